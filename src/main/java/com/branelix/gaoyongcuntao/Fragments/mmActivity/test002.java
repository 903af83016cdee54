/*
 * Activity whose button handler requests one page of the withdrawal list through NetApi and prints
 * the Gson-parsed tixianlist_bean. The request carries the page field and two fixed values. page
 * starts at 1 and nothing in the class changes it, so every click asks for the same page. Errors
 * are ignored.
 */
package com.branelix.gaoyongcuntao.Fragments.mmActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Bean.tixianlist_bean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;

import java.util.HashMap;
import java.util.Map;

import rennevia.myTools.print;

public class test002 extends BaseActivity {
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test002);
        context = this;
    }

    public void test_click001x2(View view) {
        getDataList();


    }

    /**
     * Read by getDataList but never written, so every request sends page 1.
     */
    int page = 1;

    private void getDataList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("a1", 11);
        map.put("a2", "cc");
        // The reply is parsed and printed only; nothing is stored or shown on screen.
        NetApi.tixian_list_mm(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String json) {
                tixianlist_bean bean = new Gson().fromJson(json, tixianlist_bean.class);
                print.object(bean);
            }

            // Failures produce no output.
            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }
}
