/*
 * Activity with one button handler that requests user info through NetApi with two fixed
 * parameters. It parses the JSON reply into a UserInfoBean with Gson and prints the bean, its
 * return message and its mobile number through the print helper. A failed request is ignored.
 */
package com.branelix.gaoyongcuntao.Fragments.mmActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Bean.UserInfoBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;

import java.util.HashMap;
import java.util.Map;

import rennevia.myTools.print;

public class test001 extends BaseActivity {
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test001);
        context = this;
    }

    /**
     * Click entry point; each click sends a new, independent request.
     */
    public void test_click001x(View view) {
        get_user_info();

    }


    //获取用户信息
    void get_user_info(){
        // The request always carries the same fixed a1 and a2 values.
        Map<String, Object> map = new HashMap<>();
        map.put("a1","111");
        map.put("a2","222");
        NetApi.getUserInfo_mm(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String json) {
                UserInfoBean bean=new Gson().fromJson(json,UserInfoBean.class);


                print.object(bean);
                print.object(bean.getReturn_message());
                // getData() is dereferenced, so a reply without a data object would throw here.
                print.object(bean.getData().getMobile());

            }

            // Failures are dropped: nothing is shown or printed.
            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }
}
