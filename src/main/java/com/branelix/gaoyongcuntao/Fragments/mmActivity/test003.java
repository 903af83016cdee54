/*
 * Activity whose button handler sends an address update through NetApi for a fixed record id with
 * fixed region codes, address and phone number. Only the recipient name changes, by adding a
 * counter that goes up on each click, which makes each update's effect visible. The raw JSON reply
 * is printed as a string, and failures are ignored.
 */
package com.branelix.gaoyongcuntao.Fragments.mmActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;

import java.util.HashMap;
import java.util.Map;

import rennevia.myTools.print;

public class test003 extends BaseActivity {
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test003);
        context = this;
    }

    public void test_click001q(View view) {
        updateAddress();

    }
    /**
     * Click counter appended to the recipient name; it starts at 0 and is raised before use, so
     * the first request sends "张三1" and the second "张三2".
     */
    int index_num = 0;
    private void updateAddress() {
        index_num++;
        Map<String, Object> map = new HashMap<>();
        // The whole record is sent on every call, with only accept_name varying between calls.
        map.put("id", 92);
        map.put("accept_name", "张三" + index_num);
        map.put("province", 120000);
        map.put("city", 120200);
        map.put("area", 120223);
        map.put("address", "我是张三,我骄傲");
        map.put("mobile", "13800000000");

        NetApi.mm_updateAddress(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String json) {
                // The reply is printed as raw text and not parsed.
                print.string(json);
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }
}
