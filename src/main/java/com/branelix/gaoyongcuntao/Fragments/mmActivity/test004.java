/*
 * Activity of button handlers for manual network checks. One logs in with a fixed mobile number,
 * the device's JPush registration id and an MD5 hash of a fixed password, then prints the parsed
 * UserInfoBean. Another fetches user info and prints the bean, its return message and mobile, and
 * shows a toast when the failure message is "0". Two more print and remove the cookie held by
 * CookieUtil. The handlers share no state beyond context, so they can be pressed in any order.
 */
package com.branelix.gaoyongcuntao.Fragments.mmActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Bean.UserInfoBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.CookieUtil;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

import rennevia.myTools.print;

public class test004 extends BaseActivity {
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test004);
        context = this;

    }


    /**
     * Click entry point for the login request.
     */
    public void test_click00x1(View view) {
        user_login();
    }

    //用户登录
    private void user_login() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", "13800000000");
        // Sends the JPush registration id of this device as jid along with the credentials.
        map.put("jid", JPushInterface.getRegistrationID(this));
        // The password is sent as an MD5 hash made by MD5Utils, not as plain text.
        map.put("password", MD5Utils.getMd5Value("PASSWORD_PLACEHOLDER"));

        NetApi.user_login(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String json) {

                UserInfoBean bean = new Gson().fromJson(json, UserInfoBean.class);
                // The login reply is parsed and printed only; nothing is saved or shown.
                print.object(bean);
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }

    /**
     * Click entry point for the user-info request.
     */
    public void test_click00x2(View view) {
        get_user_info();
    }

    //显示本地cookie
    public void test_click00x3(View view) {
        // Prints whatever cookie CookieUtil currently holds, so it can be compared before and
        // after the login and clear buttons.
        print.string("local_cookie=" + CookieUtil.getCookie());
    }

    //清除本地cookie
    public void test_click00x4(View view) {
        // Removes the locally held cookie through CookieUtil.
        CookieUtil.removeCookie();
    }

    //获取用户信息
    void get_user_info() {
        Map<String, Object> map = new HashMap<>();
        map.put("a1","111");
        map.put("a2","222");
        // Same request and printing as the success path in test001, but failures are printed and
        // "0" gets a toast.
        NetApi.getUserInfo_mm(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String json) {
                UserInfoBean bean = new Gson().fromJson(json, UserInfoBean.class);
                print.object(bean);
                print.object(bean.getReturn_message());
                print.object(bean.getData().getMobile());

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // Only the exact message "0" shows a toast; any other failure is printed and
                // nothing more.
                if (errorMsg.equals("0")) {// json转换失败
                    Toast.makeText(context, "json格式错误", Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }
}
