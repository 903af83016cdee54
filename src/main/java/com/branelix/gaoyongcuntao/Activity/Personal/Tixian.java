/*
 * Withdrawal screen: it shows the balance, fills the Alipay name and account from a lookup of the
 * bound account, checks the entered amount against the shown balance, and then passes everything
 * to the verification-code screen. onCreate wires the views and starts a handler loop that
 * restyles the submit button every second until onDestroy. onResume refreshes the bound account
 * and the balance each time the screen is shown. The mm_money text is both the display and the
 * number that tixian_submit parses, so get_user_info and tixian_submit share it.
 * userSwitchIdentityGroupId "1" selects getBalance, and any other value selects getBalance2.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Bean.TiXianBaseInfoBean;
import com.branelix.gaoyongcuntao.Bean.UserInfoBean;
import com.branelix.gaoyongcuntao.Bean.cttx.UserSeeBindAlipayAccountBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;
import com.branelix.gaoyongcuntao.Utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现页面
 */
public class Tixian extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this activity for the Toast and Intent calls made inside callbacks and onClick.
     */
    private Context context;
    private EditText et_xingming;
    private EditText et_jine;
    private TextView tv_submit;
    private TextView tv_money;
    /**
     * Read from the launching intent and forwarded to the list and verification-code screens; it
     * also picks which balance field is shown.
     */
    private String userSwitchIdentityGroupId;
    private TextView tv_alipay_icon_right;
    private EditText et_zhifubao;
    /**
     * Its click listener is set or removed by seeUserBindAlipayAccount, depending on whether an
     * account is bound.
     */
    private View rl_addAlipayAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_forward);
        context = this;
        userSwitchIdentityGroupId = getIntent().getStringExtra("userSwitchIdentityGroupId");
        et_xingming = (EditText) findViewById(R.id.xingming);
        et_zhifubao = (EditText) findViewById(R.id.zhifubao);
        et_jine = (EditText) findViewById(R.id.jine);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_alipay_icon_right = (TextView) findViewById(R.id.tv_alipay_icon_right);
        rl_addAlipayAccount = findViewById(R.id.rl_addAlipayAccount);
        rl_addAlipayAccount.setOnClickListener(this);
        tv_money = (TextView) findViewById(R.id.mm_money);
        // Starts the one-second loop: handleMessage posts message 0 again each time, so the loop
        // runs until onDestroy removes it.
        handler.sendEmptyMessageDelayed(0, 1000);
        // The first balance comes from the caller's "money" extra; get_user_info in onResume later
        // overwrites it with the fetched value.
        tv_money.setText("￥" + getIntent().getStringExtra("money"));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on return from the bind-account or code screens, so a newly bound
        // account or a changed balance shows up.
        seeUserBindAlipayAccount();//用户绑定支付宝账号查看
        get_user_info();//余额,提现后返回时刷新
    }

    public void go_list(View view) {
        Intent intent = new Intent(this, TixianList.class);
        intent.putExtra("userSwitchIdentityGroupId", userSwitchIdentityGroupId);
        // Forwards the "money" extra received at launch, not the balance refreshed by
        // get_user_info.
        intent.putExtra("money", getIntent().getStringExtra("money"));
        startActivity(intent);
    }

    /**
     * Checks run in order, and the first one that fails shows a toast and returns without going
     * further.
     */
    public void tixian_submit(View view) {

        //1、支付宝户主姓名
        String xingming = ((EditText) findViewById(R.id.xingming)).getText().toString().trim();
        //2、支付宝账号
        String zhifubao = ((EditText) findViewById(R.id.zhifubao)).getText().toString().trim();
        // Both fields are filled by seeUserBindAlipayAccount, so either one being empty means no
        // account is bound, and both cases get the same message.
        if (xingming.isEmpty()) {
            UIUtils.toast(Tixian.this, "您还没有添加支付宝账户,请先添加支付宝账户");
            return;
        }
        if (zhifubao.isEmpty()) {
            UIUtils.toast(Tixian.this, "您还没有添加支付宝账户,请先添加支付宝账户");
            return;
        }
        //3、提取金额
        String jine = ((EditText) findViewById(R.id.jine)).getText().toString();
        if (jine.isEmpty()) {
            UIUtils.toast(Tixian.this, "请输入金额");
            return;
        }

        //4、获取账户余额
        double yue_d;
        try {
            // Recovers the balance from the display text by stripping "￥" and spaces, so "￥12.50"
            // gives 12.50; any text that is not a number fails here.
            String yue = tv_money.getText().toString().trim().replace("￥", "").replace(" ", "");
            yue_d = Double.parseDouble(yue);
        } catch (Exception e) {
            UIUtils.toast(Tixian.this, "账户余额获取失败,提交失败");
            return;
        }

        //5、检查提取现金是否大于账户余额
        double jine_d;
        try {
            jine_d = Double.parseDouble(jine);
        } catch (Exception e) {
            UIUtils.toast(Tixian.this, "提现金额格式不正确,请重新输入");
            return;
        }
        // For example, an amount of "20" against a balance of 12.5 is rejected here.
        if (jine_d > yue_d) {
            UIUtils.toast(Tixian.this, "提现金额大于账户余额,请重新输入");
            return;
        }
        //6、提现金额是0,也不允许提交
        if (jine_d == 0) {
            UIUtils.toast(Tixian.this, "提现金额不能为0,请重新输入");
            return;
        }

        //7、提交,如果有手机号码就提交
        String tel = PrefUtils.getString(this, "mobile", "");

        // The phone number comes from the stored "mobile" preference; without it nothing is sent
        // on.
        if (TextUtils.isEmpty(tel)) {
            Toast.makeText(context, "您绑定的手机号存在异常,请重新登录后在试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Tixian.this, TiXianGetValidateCodeActivity.class);
        // The "" + concatenation turns a null group id into the string "null".
        intent.putExtra("userSwitchIdentityGroupId", "" + userSwitchIdentityGroupId);
        // Sends the raw amount text as typed, not the parsed double.
        intent.putExtra("money", "" + jine);
        intent.putExtra("tel", "" + tel);
        intent.putExtra("xingming", xingming);
        intent.putExtra("zhifubao", zhifubao);
        startActivity(intent);

    }

    //获取用户信息
    void get_user_info() {
        HashMap<String, String> map = new HashMap<>();
        NetApi.getUserInfo(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // The whole response is parsed and the group id chooses between the two balance
                // fields.
                UserInfoBean bean = new Gson().fromJson(result, UserInfoBean.class);

                String s_money = "";
                if (userSwitchIdentityGroupId.equals("1")) {
                    s_money = bean.getData().getBalance();
                } else {
                    s_money = bean.getData().getBalance2();
                }

                ((TextView) findViewById(R.id.mm_money)).setText("￥" + s_money);
            }

            // On failure, the balance already shown stays in place.
            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    /**
     * Requests the withdraw endpoint with type "base", then writes text_pre followed by the chosen
     * balance into tv; on failure it writes text_pre followed by "0".
     */
    public static void getTiXianBaseInfo(final String userSwitchIdentityGroupId, final TextView tv, final String text_pre) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "base");
        NetApi.withdraw(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MyLogUtils.e("debug", "getTiXianBaseInfo=" + result);
                TiXianBaseInfoBean bean = new Gson().fromJson(result, TiXianBaseInfoBean.class);
                String s_money = "";
                if (userSwitchIdentityGroupId.equals("1")) {
                    s_money = bean.getData().getBalance();
                } else {
                    s_money = bean.getData().getBalance2();
                }

                tv.setText(text_pre + s_money);
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("debug", "getTiXianBaseInfoErr=" + errorMsg);
                tv.setText(text_pre + "0");
            }
        }));
    }

    /**
     * Created without a Looper, so it binds to the thread that builds the activity. Message 0
     * styles the button red on white only when name, account and amount are all non-empty; the
     * look changes but tixian_submit does its own checks.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (TextUtils.isEmpty(et_xingming.getText()) || TextUtils.isEmpty(et_zhifubao.getText()) || TextUtils.isEmpty(et_jine.getText())) {
                    tv_submit.setBackgroundResource(R.drawable.shape_my_border113);
                    tv_submit.setTextColor(Color.BLACK);
                } else {
                    tv_submit.setBackgroundResource(R.drawable.tixian_submit_button_redbg);
                    tv_submit.setTextColor(Color.WHITE);
                }

                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending message 0 so the loop stops once the activity is gone.
        handler.removeMessages(0);
    }


    private void seeUserBindAlipayAccount() {

        Map<String, Object> map = new HashMap<>();
        // Uses the stored "userId" preference, with "" when none is stored.
        map.put("user_id", PrefUtils.getString(this, "userId", ""));
        NetApi.userSeeBindAlipayAccount(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug", "用户绑定支付宝账号查看:" + result);
                UserSeeBindAlipayAccountBean bean = new Gson().fromJson(result, UserSeeBindAlipayAccountBean.class);
                // A missing bean or data body returns early and leaves the fields as they were.
                if (bean == null || bean.getData() == null) {
                    return;
                }
                String name = bean.getData().getName();
                String account = bean.getData().getAccount();
                // Null or empty values become "" so the length check and setText below work.
                if (TextUtils.isEmpty(name)) {
                    name = "";
                }
                if (TextUtils.isEmpty(account)) {
                    account = "";
                }
                et_xingming.setText(name);
                et_zhifubao.setText(account);


                String sub_account;
                // Accounts longer than seven characters keep the first three and last four, so
                // "abcdefghijk" shows as "abc****hijk".
                if (account.length() > 7) {
                    String pre = account.substring(0, 3);
                    String sub = account.substring(account.length() - 4);
                    sub_account = pre + "****" + sub;
                } else {
                    // Accounts of seven characters or fewer, including an empty one, are shown
                    // unmasked.
                    sub_account = account;
                }
                tv_alipay_icon_right.setText(sub_account);


                // Once an account is bound, the row stops opening the bind screen; an empty account
                // keeps it open for adding one, as onFault does.
                rl_addAlipayAccount.setOnClickListener(account.isEmpty() ? Tixian.this : null);
            }

            @Override
            public void onFault(String errorMsg) {
                Log.e("debug", "用户绑定支付宝账号查看err:" + errorMsg);
                // Clearing both fields makes tixian_submit stop at the missing-account toast.
                tv_alipay_icon_right.setText("还没有支付宝账户,去添加");
                et_xingming.setText("");
                et_zhifubao.setText("");
                rl_addAlipayAccount.setOnClickListener(Tixian.this);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Only the add-account row is handled here; any other view falls through the empty
        // default.
        switch (v.getId()) {
            case R.id.rl_addAlipayAccount:
                startActivity(new Intent(context, UserBindAlipayAccountActivity.class));
                break;
            default:
        }
    }
}
