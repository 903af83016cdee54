/*
 * Lets the user set a new password by mobile number and SMS verification code. The stored `userId`
 * chooses the mode: if it is non-empty the title is "修改密码" and `editPwd` is used, otherwise "找回密码"
 * and `findPwd`. `getMsgCode` starts a 60-second countdown on the code button and requests a code
 * for the entered number. `submit` checks the inputs in order and sends only when every check
 * passes. `setSize` scales the icons on the left of the input fields to the screen size.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.CountDownTimerUtils;
import com.branelix.gaoyongcuntao.Utils.MD5Utils;
import com.branelix.gaoyongcuntao.Utils.PhoneUtils;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private EditText edit_mobile;
    private EditText edit_verification;
    private TextView tv_getCode;
    private EditText edit_pwd;
    private EditText edit_pass;
    private TextView tv_editPwd;
    private TextView tv_title;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);

        // Read before `initView` and `initData` because the title and the endpoint chosen in
        // `submit` both depend on it. An empty default means the find-password mode.
        userId = PrefUtils.getString(this, "userId", "");
        initView();
        initData();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        edit_mobile = (EditText) findViewById(R.id.edit_mobile);
        edit_verification = (EditText) findViewById(R.id.edit_verification);
        edit_pwd = (EditText) findViewById(R.id.edit_pwd);
        edit_pass = (EditText) findViewById(R.id.edit_pass);
        tv_getCode = (TextView) findViewById(R.id.tv_getCode);
        tv_getCode.setOnClickListener(this);
        tv_editPwd = (TextView) findViewById(R.id.tv_editPwd);
        tv_editPwd.setOnClickListener(this);
        setSize();
    }

    private void initData() {
        if (!TextUtils.isEmpty(userId)) {
            tv_title.setText("修改密码");
        } else {
            tv_title.setText("找回密码");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_editPwd:
                submit();
                break;
            case R.id.tv_getCode:
                getMsgCode();
                break;
        }
    }

    private void submit() {
        String mobile = edit_mobile.getText().toString().trim();
        String code = edit_verification.getText().toString().trim();
        String pwd = edit_pwd.getText().toString().trim();
        String pass = edit_pass.getText().toString()
                .trim();

        // Checks run in this order: mobile not empty, mobile valid per `PhoneUtils`, password at
        // least 6 characters after trimming, confirmation equal to password, code not empty. The
        // first failing check shows its toast and no request is made.
        if (!TextUtils.isEmpty(mobile)) {
            if (PhoneUtils.isMobileNo(mobile)) {
                if (pwd.length() >= 6) {
                    if (pwd.equals(pass)) {
                        if (!TextUtils.isEmpty(code)) {
                            if (!TextUtils.isEmpty(userId)) {
                                editPwd(mobile, pwd, code);
                            } else
                                findPwd(mobile, pwd, code);
                        } else Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    } else Toast.makeText(this, "密码不一致", Toast.LENGTH_SHORT).show();
                } else Toast.makeText(this, "密码最少6位哦~",
                        Toast.LENGTH_SHORT).show();
            } else Toast.makeText(this, "手机号不正确", Toast.LENGTH_SHORT).show();
        } else Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();

    }

    //找回密码
    private void findPwd(String mobile, String pwd, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("verify_code", code);
        // The request carries only the MD5 of the password followed by a fixed suffix, not the
        // password as typed; `editPwd` hashes it the same way.
        params.put("password", MD5Utils.getMd5Value(pwd + "QIYE"));
        NetApi.findPwd(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Toast.makeText(FindPasswordActivity.this, "修改完成，请重新登录！", Toast
                        .LENGTH_SHORT)
                        .show();
                finish();
            }

            // The listener does nothing on failure, so the screen stays open with its inputs.
            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    //修改密码
    private void editPwd(String mobile, String pwd, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("verify_code", code);
        params.put("password", MD5Utils.getMd5Value(pwd + "QIYE"));
        NetApi.editPwd(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Toast.makeText(FindPasswordActivity.this, "修改完成，请重新登录！", Toast
                        .LENGTH_SHORT)
                        .show();
                // Only this change-password path reports result code 1 to a caller that started
                // this screen for a result; `findPwd` just finishes.
                setResult(1);
                finish();
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    //获取验证码
    private void getMsgCode() {
        String mobile = edit_mobile.getText().toString().trim();
        if (!TextUtils.isEmpty(mobile)) {
            if (PhoneUtils.isMobileNo(mobile)) {
                // The 60000 ms countdown with 1000 ms ticks starts before the request is sent and
                // is not cancelled, whatever the outcome. Both callbacks are empty.
                new CountDownTimerUtils(tv_getCode, 60000, 1000).start();
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                NetApi.getMsg(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onFault(String errorMsg) {

                    }
                }));
            } else Toast.makeText(this, "手机号不正确", Toast.LENGTH_SHORT).show();
        } else Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
    }

    //设置图片
    private void setSize() {
        int widthPixels = getWindowManager().getDefaultDisplay().getWidth();
        int heightPixels = getWindowManager().getDefaultDisplay().getHeight();
        // The icon side is 6% of the smaller screen dimension, truncated. For example, on
        // 1080×1920 that is 1080×0.06 = 64.8, so 64 px.
        int iconSize = (int) ((widthPixels < heightPixels
                ? widthPixels : heightPixels) * 0.06);
        Drawable nav_up = getResources().getDrawable(R.drawable.mobile);
        nav_up.setBounds(0, 0, iconSize, iconSize);//第一0是距左边距离，第二0是距上边距离，iconSize分别是长宽
        edit_mobile.setCompoundDrawables(nav_up, null, null, null);//只放左边

        Drawable nav_up1 = getResources().getDrawable(R.drawable.pwd);
        nav_up1.setBounds(0, 0, iconSize, iconSize);//第一0是距左边距离，第二0是距上边距离，iconSize分别是长宽
        edit_pwd.setCompoundDrawables(nav_up1, null, null, null);//只放左边
        // The same drawable instance, with the same bounds, is set on both password fields.
        edit_pass.setCompoundDrawables(nav_up1, null, null, null);//只放左边

        Drawable nav_up2 = getResources().getDrawable(R.drawable.verification);
        nav_up2.setBounds(0, 0, iconSize, iconSize);//第一0是距左边距离，第二0是距上边距离，iconSize分别是长宽
        edit_verification.setCompoundDrawables(nav_up2, null, null, null);//只放左边
    }

}
