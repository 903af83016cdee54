/*
 * Fetches the user's customer-service WeChat ID through NetApi, shows it, and lets the user copy
 * it. A successful copy shows a toast, then calls JumpApp3.jump_app3 with code 29. When the field
 * is empty, both are skipped and a failure toast is shown instead.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Bean.cttx.UserCustomerResponseBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.JumpApp3;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;

import java.util.HashMap;
import java.util.Map;

public class CustomerActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_wechat_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        initView();
        initData();
    }

    private void initView() {
        tv_wechat_number = findViewById(R.id.tv_wechat_number);
        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }


    private void initData() {
        // The request is sent with an empty parameter map. Failures are only logged and leave the
        // field blank.
        Map<String, String> customerMap = new HashMap<>();
        NetApi.ExclusiveCustomerService(customerMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("debug", "专属客服=\n" + result);
                Gson gson = new Gson();
                UserCustomerResponseBean customerResponseBean = gson.fromJson(result, UserCustomerResponseBean.class);
                // Defaults to an empty string, so a missing data object or an empty WeChat field
                // leaves the view blank. An empty view later makes copying fail with a toast.
                String wechat_number = "";
                if (customerResponseBean.getData() != null) {
                    wechat_number = customerResponseBean.getData().getWechat();
                    if (TextUtils.isEmpty(wechat_number)) wechat_number = "";
                }
                tv_wechat_number.setText(wechat_number);
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("debug", "专属客服Err=\n" + errorMsg);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                //设置内容到剪切板
                String etContent = tv_wechat_number.getText().toString();
                // The text is read back from the view rather than from the response. Before the
                // request returns the view is empty, so a tap then shows the failure toast.
                if (!TextUtils.isEmpty(etContent)) {
                    clipboard.setText(etContent);
                    Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                    // The jump runs only after the clipboard holds the ID and the success toast
                    // has been shown.
                    JumpApp3.jump_app3(this, 29, "");
                } else {
                    Toast.makeText(this, "微信号不存在复制失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
