/*
 * Lets the user view and set the Alipay account tied to their user id. Once the views are built,
 * seeUserBindAlipayAccount fetches any current binding and pre-fills the name and account fields.
 * Tapping confirm runs getData, which checks both trimmed fields and passes them to submit. Both
 * requests send the userId kept in PrefUtils, and a successful submit closes the screen.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Bean.cttx.UserSeeBindAlipayAccountBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class UserBindAlipayAccountActivity extends BaseActivity implements View.OnClickListener{

    private ImageView iv_back;
    private EditText edit_accountName,edit_accountNumber;
    private TextView tv_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bind_alipayaccount);

        initView();
        initData();
    }

    private void initData() {

    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        edit_accountName = (EditText) findViewById(R.id.edit_accountName);
        edit_accountNumber = (EditText) findViewById(R.id.edit_accountNumber);

        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);

        // The fetch starts only after both EditTexts are bound, because its callback writes into
        // them.
        seeUserBindAlipayAccount();
    }

    /**
     * Only the first empty field is reported, name before account, and nothing is sent until both
     * are non-empty.
     */
    private void getData() {
        String name = edit_accountName.getText().toString().trim();
        String number = edit_accountNumber.getText().toString().trim();

        if (TextUtils.isEmpty(name)){
            Toast.makeText(UserBindAlipayAccountActivity.this, "账户姓名不能为空", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(number)){
            Toast.makeText(UserBindAlipayAccountActivity.this, "支付宝账户不能为空", Toast.LENGTH_SHORT).show();
        }else {
            submit(name,number);
        }
    }

    private void submit(String name,String number) {
        Map<String,String> map = new HashMap<>();
        // With no stored userId the request goes out with an empty user_id.
        map.put("user_id", PrefUtils.getString(this,"userId",""));
        map.put("user_name",name);
        map.put("user_account",number);

        NetApi.userBindAlipayAccount(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug", "用户绑定支付宝账号添加:"+result);
                Toast.makeText(UserBindAlipayAccountActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFault(String errorMsg) {
                // A null or empty server message is shown as "error", so the toast never shows
                // blank text.
                String errMsg = TextUtils.isEmpty(errorMsg)?"error":errorMsg;
                Toast.makeText(UserBindAlipayAccountActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                Log.e("debug", "用户绑定支付宝账号添加err:"+errMsg);
            }
        }));
    }

    private void seeUserBindAlipayAccount() {
        Map<String,String> map = new HashMap<>();
        map.put("user_id",PrefUtils.getString(this,"userId",""));
        NetApi.userSeeBindAlipayAccount(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug", "用户绑定支付宝账号查看:"+result);

                Gson gson = new Gson();
                // Gson fills the bean from the raw response; fields absent from the JSON stay
                // null.
                UserSeeBindAlipayAccountBean bean = gson.fromJson(result, UserSeeBindAlipayAccountBean.class);
                // A response with no data object (no binding yet) leaves the fields empty.
                if (bean == null || bean.getData() == null) return;

                String name = bean.getData().getName();
                String number = bean.getData().getAccount();

                // Null or empty values become empty strings before they reach setText.
                name = TextUtils.isEmpty(name)?"":name;
                number = TextUtils.isEmpty(number)?"":number;

                edit_accountName.setText(name);
                edit_accountNumber.setText(number);
            }

            @Override
            public void onFault(String errorMsg) {
                // A failed fetch is only logged, so the fields keep whatever they hold, empty
                // unless the user has typed.
                Log.e("debug", "用户绑定支付宝账号查看err:"+errorMsg);
            }
        }));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back: {
                finish();
                break;
            }

            case R.id.tv_ok: {
                getData();
                break;
            }
        }
    }
}
