/*
 * Registers a new account by phone number, or, when a social-login data map arrives in the intent,
 * binds that login to a new phone account. The screen validates the inputs in a fixed order and
 * can request an SMS code. It then posts to one of two endpoints, sending the password as an MD5
 * hash of the password plus a fixed suffix. The presence of wechatData decides the page title, the
 * endpoint and what happens after success. setSize gives every input field a left icon sized from
 * the screen.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.CountDownTimerUtils;
import com.branelix.gaoyongcuntao.Utils.MD5Utils;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;
import com.branelix.gaoyongcuntao.Utils.PhoneUtils;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title;
    private ImageView iv_back;
    private EditText edit_mobile, edit_pwd, edit_pass, edit_invite, edit_verification;//输入手机号、密码、确认密码、邀请码、验证码
    private TextView tv_getCode, tv_regist;
    /**
     * Null for plain registration. Otherwise it holds the keys "uid", "iconurl" and "name", which
     * are forwarded as openid, head_ico and true_name.
     */
    private HashMap<String, String> wechatData;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // The map arrives as a serializable extra under "data"; when the extra is absent, the
        // value stays null and the screen runs in plain registration mode.
        wechatData = (HashMap<String, String>) getIntent().getSerializableExtra("data");
        initView();
        initData();
    }

    //初始化View
    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        edit_mobile = (EditText) findViewById(R.id.edit_mobile);
        edit_pwd = (EditText) findViewById(R.id.edit_pwd);
        edit_pass = (EditText) findViewById(R.id.edit_pass);
        edit_invite = (EditText) findViewById(R.id.edit_invite);
        edit_verification = (EditText) findViewById(R.id.edit_verification);
        tv_getCode = (TextView) findViewById(R.id.tv_getCode);
        tv_getCode.setOnClickListener(this);
        tv_regist = (TextView) findViewById(R.id.tv_regist);
        tv_regist.setOnClickListener(this);
        // The title shows "register" for plain registration and "bind account" when social-login
        // data is present.
        if (wechatData == null) {
            tv_title.setText("注册");
        } else {
            tv_title.setText("绑定账号");
        }
        setSize();
    }

    private void initData() {

    }

    //点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_getCode:
                getMsgCode();
                break;
            case R.id.tv_regist:
                getData();
                break;
        }
    }

    //获取验证码
    private void getMsgCode() {
        // The code is requested only if the phone is non-empty, passes PhoneUtils.isMobileNo and
        // an invite code is filled in; the first failing check shows its own toast.
        String phone = edit_mobile.getText().toString().trim();
        String invite = edit_invite.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            if (PhoneUtils.isMobileNo(phone)) {
                if (!TextUtils.isEmpty(invite)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("invite_code", invite);
                    params.put("mobile", phone);
                    NetApi.getMsgCode(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(String result) {
                            Log.e("debug", "注册获取验证码:" + result);
                            Toast.makeText(RegistActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                            // On success the countdown runs for 60 s and ticks each second on the
                            // get-code button.
                            new CountDownTimerUtils(tv_getCode, 60000, 1000).start();
                        }

                        @Override
                        public void onFault(String errMsg) {
                            Log.e("debug", "注册获取验证码Err:" + errMsg);
                            Toast.makeText(RegistActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                        }
                    }));
                } else {
                    Toast.makeText(this, "邀请码不能为空", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "手机号不正确", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        }

    }

    //判断提交的数据
    private void getData() {
        String mobile = edit_mobile.getText().toString().trim();
        String password = edit_pwd.getText().toString().trim();
        String passwordConfirm = edit_pass.getText().toString().trim();
        String invite = edit_invite.getText().toString().trim();
        String verification = edit_verification.getText().toString().trim();

        if (!TextUtils.isEmpty(mobile)) {
            if (PhoneUtils.isMobileNo(mobile)) {
                if (password.length() < 6) {
                    Toast.makeText(this, "密码最少6位哦~", Toast.LENGTH_SHORT).show();
                } else if (password.equals(passwordConfirm)) {
                    if (!TextUtils.isEmpty(invite)) {
                        if (!TextUtils.isEmpty(verification)) {
                            // The presence of social-login data picks the binding endpoint;
                            // without it the plain phone registration is used.
                            if (wechatData != null) {
                                registUser(mobile, password, invite, verification);
                            } else {
                                registTel(mobile, password, invite, verification);
                            }
                        } else {
                            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "邀请码不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "密码不一致", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "手机号不正确", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    //注册普通账号
    private void registTel(final String mobile, String password, String invite, String verification) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("jid", JPushInterface.getRegistrationID(RegistActivity.this));
        params.put("verify_code", verification);
        // The server receives only the MD5 of the password with the fixed suffix appended, never
        // the plain text.
        params.put("password", MD5Utils.getMd5Value(password + "QIYE"));
        params.put("pcode", invite);
        NetApi.registTel(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug", "手机号注册:" + result);

                // The catch only covers the toast and finish calls, since the result is not parsed
                // here.
                try {
                    Toast.makeText(RegistActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(RegistActivity.this, "服务器数据异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errMsg) {
                Log.e("debug", "手机号注册Err:" + errMsg);
                Toast.makeText(RegistActivity.this, TextUtils.isEmpty(errMsg) ? "error" : errMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    //注册微信账号
    private void registUser(String mobile, String password, String pcode, String verCode) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("verify_code", verCode);
        params.put("jid", JPushInterface.getRegistrationID(RegistActivity.this));
        params.put("password", MD5Utils.getMd5Value(password + "QIYE"));
        params.put("pcode", pcode);
        if (wechatData != null) {
            params.put("openid", wechatData.get("uid"));
            params.put("head_ico", wechatData.get("iconurl"));
            params.put("true_name", wechatData.get("name"));
        }
        NetApi.Login(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("reg  ", result);
                // Reads wechatData without a null check; this holds because getData calls this
                // method only when the map is non-null.
                PrefUtils.setString(RegistActivity.this, "openId", wechatData.get("uid"));
                try {
                    JSONObject parent = new JSONObject(result);
                    JSONObject children = parent.getJSONObject("data");
                    // getString throws JSONException when "data" or "user_id" is missing, and the
                    // check below treats an empty id the same way. Both cases end in the "server
                    // data error" toast with the screen left open.
                    String userId = children.getString("user_id");
                    // 没有用户ID时按服务器数据异常处理
                    if (TextUtils.isEmpty(userId)) {
                        throw new JSONException("empty user_id");
                    }

                    PrefUtils.setString(RegistActivity.this, "userId", userId);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(RegistActivity.this, "服务器数据异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errMsg) {
                Toast.makeText(RegistActivity.this, TextUtils.isEmpty(errMsg) ? "error" : errMsg, Toast.LENGTH_SHORT).show();

            }
        }));
    }

    /**
     * Sizes each left icon as a square 6% of the shorter screen side. On a 1080x1920 portrait
     * screen, w = 64 and h = 115; since the width is below the height, width = 64.
     * setCompoundDrawables draws nothing without bounds, so setBounds must come first.
     */
    private void setSize() {
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        int w = (int) (d.getWidth() * 0.06);
        int h = (int) (d.getHeight() * 0.06);
        int width = d.getWidth() >= d.getHeight() ? h : w;
        //给该输入框设置左图标：setCompoundDrawables(left,top,right,bottom)
        //1.准备图标：getDrawable(id),设置图标大小setBounds(0,0,width,height)
        Drawable drawable = getResources().getDrawable(R.drawable.mobile); //获取图片
        drawable.setBounds(0, 0, width, width); //以左上角为原点，设置上下左右的边框界线
        edit_mobile.setCompoundDrawables(drawable, null, null, null);

        Drawable pwd = getResources().getDrawable(R.drawable.pwd);
        pwd.setBounds(0, 0, width, width);
        edit_pwd.setCompoundDrawables(pwd, null, null, null);
        // Both password fields share one drawable instance and therefore the same bounds.
        edit_pass.setCompoundDrawables(pwd, null, null, null);

        Drawable invite_code = getResources().getDrawable(R.drawable.invite_code);
        invite_code.setBounds(0, 0, width, width);
        edit_invite.setCompoundDrawables(invite_code, null, null, null);

        Drawable verification = getResources().getDrawable(R.drawable.verification);
        verification.setBounds(0, 0, width, width);
        edit_verification.setCompoundDrawables(verification, null, null, null);
    }
}
