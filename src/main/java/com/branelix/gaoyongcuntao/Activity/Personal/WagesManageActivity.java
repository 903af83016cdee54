/*
 * Shows an operator's team income figures. On creation it lays out the screen, wires the back
 * arrow and sends one wage-management request with an empty parameter map. The success callback
 * parses the JSON reply with Gson into UserDifferentGradeIncomeBean and writes its accumulated,
 * monthly and daily amounts into three labels. A failure only logs the error and shows it as a
 * toast. Nothing asks for the figures again after that first request.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Bean.UserDifferentGradeIncomeBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;
import com.branelix.gaoyongcuntao.Utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 创收管理: the team income of an operator (total, this month, today), as wage_management answers
 * it.
 */
public class WagesManageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_accumulatedIncome, tv_mouthMoney, tv_dayMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wages_manage);
        // initView must run before initData, because the response callbacks write into the text
        // views that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_accumulatedIncome = (TextView) findViewById(R.id.tv_accumulatedIncome);
        tv_mouthMoney = (TextView) findViewById(R.id.tv_mouthMoney);
        tv_dayMoney = (TextView) findViewById(R.id.tv_dayMoney);
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        NetApi.GetWagesManage(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("debug", "创收管理=" + result);
                UserDifferentGradeIncomeBean.DataBean data = new Gson().fromJson(result, UserDifferentGradeIncomeBean.class).getData();
                // Each amount is appended as it arrives, after a yuan sign, with no rounding or
                // formatting applied here.
                tv_accumulatedIncome.setText("累计创收 ￥" + data.getAccumulated_income());
                tv_mouthMoney.setText("本月创收 ￥" + data.getMouth_money());
                tv_dayMoney.setText("今日创收 ￥" + data.getDay_money());
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("debug", "创收管理Err=" + errorMsg);
                // The error text from the request layer is shown to the user unchanged.
                UIUtils.toast(WagesManageActivity.this, errorMsg);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
