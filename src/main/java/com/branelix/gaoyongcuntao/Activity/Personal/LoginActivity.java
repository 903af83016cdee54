/*
 * Signs the user in either with phone number and password or through WeChat authorization obtained
 * via the Umeng share SDK, then stores returned user data with PrefUtils and finishes. The phone
 * path validates the inputs, hashes the password and posts it with the JPush registration ID. The
 * WeChat path runs through callbacks in order: onClick requests WEIXIN platform info,
 * authListener.onComplete hands the profile map to isRegist, and the server's answer leads either
 * to showDialog, which offers registration, or to login, which posts profile fields.
 * onActivityResult forwards results to UMShareAPI so the SDK can finish the authorization.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Bean.Login_user_info;
import com.branelix.gaoyongcuntao.Bean.UserInfoBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MD5Utils;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;
import com.branelix.gaoyongcuntao.Utils.PhoneUtils;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rennevia.myTools.print;

/*
*
*登录页面：手机号登录或微信登录
*
* */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText edit_account;//手机号
    private EditText edit_pwd;
    private TextView tv_regist;
    private TextView tv_findPwd;//忘记密码
    private TextView tv_tbAuth;//手机号登录
    private LinearLayout ll_weChatAuth;//微信授权
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        initData();
    }

    private void initView() {
        edit_account = (EditText) findViewById(R.id.edit_account);
        edit_pwd = (EditText) findViewById(R.id.edit_pwd);
        tv_tbAuth = (TextView) findViewById(R.id.tv_tbAuth);
        tv_tbAuth.setOnClickListener(this);
        ll_weChatAuth = (LinearLayout) findViewById(R.id.ll_weChatAuth);
        ll_weChatAuth.setOnClickListener(this);
        tv_regist = (TextView) findViewById(R.id.tv_regist);
        tv_regist.setOnClickListener(this);
        tv_findPwd = (TextView) findViewById(R.id.tv_findPwd);
        tv_findPwd.setOnClickListener(this);
        setIconSize();

    }

    /**
     * Sizes the left-hand icons of both input fields to 6% of the shorter screen side, so they
     * scale the same in portrait and landscape. On a 1080x1920 display this gives 1080 * 0.06 =
     * 64.8, truncated to 64 pixels. setBounds is required because setCompoundDrawables draws each
     * drawable with the bounds it already has.
     */
    private void setIconSize() {
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();

        int mheight;

        if (width > height){
            mheight = height;
        }else{
            mheight = width;
        }

        /*设置图片的宽高*/
        int icon_width = (int) (mheight * 0.06);
        int icon_height = (int) (mheight * 0.06);
        /*给左侧设置图片*/
        Drawable drawable_account = getResources().getDrawable(R.drawable.account);
        drawable_account.setBounds(0, 0, icon_width, icon_height);
        edit_account.setCompoundDrawables(drawable_account,null,null,null);
        Drawable drawable_pwd = getResources().getDrawable(R.drawable.pwd);
        drawable_pwd.setBounds(0,0,icon_width,icon_height);
        edit_pwd.setCompoundDrawables(drawable_pwd,null,null,null);
    }

    /**
     * Empty; onCreate still calls it after initView.
     */
    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tbAuth://手机号登录
                phoneLogin();
                break;

            case R.id.ll_weChatAuth://拉起微信登录并在授权成功后获取信息同步
                Log.e("debug","设置每次登录拉取确认界面");
                // The config is set on the UMShareAPI instance before getPlatformInfo, so this
                // request already runs with it.
                UMShareConfig umShareConfig = new UMShareConfig();
                umShareConfig.isNeedAuthOnGetUserInfo(true);
                UMShareAPI umShareAPI = UMShareAPI.get(this);
                umShareAPI.setShareConfig(umShareConfig);
                print.string("----------");
                // The call returns at once. The outcome arrives later through authListener, which
                // relies on the activity result being forwarded in onActivityResult.
                umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;

            case R.id.tv_regist:

                Intent intent = new Intent(this, RegistActivity.class);
                startActivity(intent);

                break;

            case R.id.tv_findPwd:
                Intent intent1 = new Intent(this,FindPasswordActivity.class);
                startActivity(intent1);
                break;
        }
    }

    //手机号登录
    private void phoneLogin() {
        String phone = edit_account.getText().toString();
        String pwd = edit_pwd.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            if (PhoneUtils.isMobileNo(phone)) {
                if (!TextUtils.isEmpty(pwd)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("mobile", phone);
                    map.put("jid", JPushInterface.getRegistrationID(this));
                    // MD5Utils hashes the typed text with "QIYE" appended, so typing abc hashes
                    // the string abcQIYE. The map carries the hash, not the typed password.
                    map.put("password", MD5Utils.getMd5Value(pwd + "QIYE"));
                    NetApi.phoneLogin(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(String result) {
                            print.string("__"+result);
                            UserInfoBean userInfoBean = new Gson().fromJson(result, UserInfoBean.class);
                            // Only the user id is stored on phone login, whereas the WeChat path
                            // also stores head image, name and openId.
                            PrefUtils.setString(LoginActivity.this, "userId", userInfoBean.getData().getUser_id());
                            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                            finish();

                        }

                        @Override
                        public void onFault(String result) {
                            if(!TextUtils.isEmpty(result) ){

                            }
                            // Every fault shows the same toast, so wrong credentials and network
                            // errors look alike to the user.
                            Toast.makeText(LoginActivity.this, "账号密码不匹配,或检查您的网络情况", Toast.LENGTH_SHORT).show();
                        }
                    }));
                } else {
                    Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(LoginActivity.this, "手机号不正确", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(LoginActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    //微信授权回调，获取微信用户的信息
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            print.string("----------");
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The SDK's profile map is passed on whole. isRegist reads its uid key, and login
                // and the registration screen reuse the same map.
                isRegist(data);
            print.string("----------");
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            print.string("----------");
            // If the throwable has no message, the toast shows the text null after the prefix.
            Toast.makeText(LoginActivity.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            print.string("----------");
            Toast.makeText(LoginActivity.this, "取消了", Toast.LENGTH_LONG).show();

        }
    };

    /**
     * Asks the server whether the WeChat uid is already bound, sending it as openid. A non-empty
     * data value in the reply logs the user straight in, and an empty one opens the registration
     * dialog. On fault the user sees nothing and stays on this screen.
     */
    private void isRegist(final Map<String, String> data){
        Map<String, String> map = new HashMap<>();
        map.put("openid", data.get("uid"));
        Log.e("debug","微信登录是否已注册openid:" + data.get("uid"));
        NetApi.isRegist(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                 Log.e("debug","微信登录是否已注册:" +  result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when data is missing; that case is only
                    // printed below, leaving the screen unchanged.
                    String massgae = jsonObject.getString("data");
                    print.string(massgae);
                    if(TextUtils.isEmpty(massgae)){//需要注册绑定手机号
                        showDialog(data);
                    }else{//直接登录
                        login(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String result) {
                print.string(result);
                Log.e("debug","微信登录是否已注册:" +  result);
            }
        }));
    }

    /**
     * On confirm, the WeChat profile map is passed to RegistActivity as the data extra, cast to
     * Serializable, and this activity finishes right after launching it. Cancel only closes the
     * dialog.
     */
    private void showDialog(final Map<String, String> data){
        new AlertDialog.Builder(this)
                .setMessage("\n您还没有注册或未绑定微信哦~\n请绑定或注册登录到设置中心进行绑定")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(LoginActivity.this,RegistActivity.class);
                        intent.putExtra("data",(Serializable)data);
                        startActivityForResult(intent,1);
                        finish();
                        dialog.dismiss();
                    }
                }).create()
                .show();
    }

    //微信自动登录
    private void login(final Map<String, String> data){
        Map<String, String> map = new HashMap<>();
        map.put("openid", data.get("uid"));
        map.put("head_ico", data.get("iconurl"));
        map.put("jid", JPushInterface.getRegistrationID(this));
        map.put("true_name", data.get("name"));
        NetApi.Login(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("login resylt",result);
                Log.e("debug","微信登录:" +  result);
                print.string(result);
                Login_user_info userInfoBean = new Gson().fromJson(result, Login_user_info.class);
                PrefUtils.setString(LoginActivity.this, "userId", userInfoBean.getData().getUser_id());
                PrefUtils.setString(LoginActivity.this, "userHead", userInfoBean.getData().getHead_ico());
                PrefUtils.setString(LoginActivity.this, "userName", userInfoBean.getData().getTrue_name());
                PrefUtils.setString(LoginActivity.this, "openId", data.get("uid"));
                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onFault(String result) {
                Log.e("debug","微信登录Err:" +  result);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI has to receive activity results for the WeChat authorization to reach
        // authListener, so this call stays after super.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
