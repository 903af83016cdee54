/*
 * Runs a withdrawal through three screens in one activity, selected by status: 0 shows the amount,
 * 1 asks for an SMS code sent to the masked bound phone, and 2 shows the result. initData reads
 * the amount, phone, name, account and identity group from Intent extras. It must run after
 * initView, because createStatusUi(0) writes into the views. tv_button moves from 0 to 1, submits
 * through NetApi.shenqing_tixian at 1, and closes at 2; either reply to the submit leads to status
 * 2. Requesting a code starts a 60-step countdown, driven by handler messages, that blocks further
 * requests until it ends.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Bean.common_info;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;
import com.branelix.gaoyongcuntao.Utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class TiXianGetValidateCodeActivity extends Activity implements View.OnClickListener {
    private View ll_all;
    private ImageView iv_close;
    private TextView tv_button;

    private View content_status0,content_status1,content_status2;
    private TextView tv_tianxian_money,tv_jishu_money,tv_realityDaoZhang_money,tv_tel;
    private TextView tv_send_code;
    private EditText et_code;

    private TextView tv_tixian_result;

    private String userSwitchIdentityGroupId,xingming,zhifubao;
    private String money,tel;
    /**
     * Current screen, 0 to 2; only createStatusUi writes it, and onClick dispatches tv_button on
     * it.
     */
    private int status = 0;

    /**
     * Steps left before another code may be requested; isGetCode stays false while this countdown
     * runs.
     */
    private int getCodeCountdown = 60;
    private boolean isGetCode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_xian_get_validate_code);
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        userSwitchIdentityGroupId=intent.getStringExtra("userSwitchIdentityGroupId");
        money=intent.getStringExtra("money");
        tel=intent.getStringExtra("tel");
        xingming=intent.getStringExtra("xingming");
        zhifubao=intent.getStringExtra("zhifubao");

        createStatusUi(0);
    }

    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        tv_button= (TextView) findViewById(R.id.tv_button);
        tv_button.setOnClickListener(this);
        ll_all=findViewById(R.id.ll_all);
        ll_all.setOnClickListener(this);

        content_status0=findViewById(R.id.content_status0);
        content_status1=findViewById(R.id.content_status1);
        content_status2=findViewById(R.id.content_status2);

        tv_tianxian_money=(TextView)findViewById(R.id.tv_tianxian_money);
        tv_jishu_money=(TextView)findViewById(R.id.tv_jishu_money);
        tv_realityDaoZhang_money=(TextView)findViewById(R.id.tv_realityDaoZhang_money);
        tv_tel=(TextView)findViewById(R.id.tv_tel);
        et_code=(EditText)findViewById(R.id.et_code);
        tv_send_code=(TextView)findViewById(R.id.tv_send_code);
        tv_send_code.setOnClickListener(this);
        tv_tixian_result = (TextView) findViewById(R.id.tv_tixian_result);

    }

    /**
     * Shows exactly one of the three content panels and sets the close icon and button label to
     * match. On status 0 both amount fields show the money extra unchanged.
     */
    private void createStatusUi(int status){
        this.status=status;
        switch (this.status){
            case 0:
                iv_close.setVisibility(View.GONE);
                tv_button.setText("确定");
                content_status0.setVisibility(View.VISIBLE);
                content_status1.setVisibility(View.GONE);
                content_status2.setVisibility(View.GONE);

                tv_tianxian_money.setText(money);
                tv_realityDaoZhang_money.setText("实际到账金额:￥"+money);
                break;
            case 1:
                iv_close.setVisibility(View.VISIBLE);
                tv_button.setText("提交");
                content_status0.setVisibility(View.GONE);
                content_status1.setVisibility(View.VISIBLE);
                content_status2.setVisibility(View.GONE);

                // Masks the middle four digits of an 11-character number: 12345678901 becomes 123
                // + **** + 8901. A null tel or any other length shows a toast and closes the
                // activity, with status already set to 1.
                if (tel != null && tel.length()==11){
                    tv_tel.setText(tel.substring(0,3)+"****"+tel.substring(7));
                }else{
                    Toast.makeText(this,"您绑定的手机号存在异常,请重新登录后在试!",Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case 2:
                iv_close.setVisibility(View.GONE);
                tv_button.setText("确定");
                content_status0.setVisibility(View.GONE);
                content_status1.setVisibility(View.GONE);
                content_status2.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
            case R.id.ll_all://出去可点击区域点击--关闭页面
                finish();
                break;
            case R.id.tv_button:
                switch (status){
                    case 0:
                        createStatusUi(1);
                        break;
                    case 1:
                        tixian_submit();
                        break;
                    case 2:
                        finish();
                        break;
                }
                break;
            case R.id.tv_send_code:
                getMsgCodeBefore();
                break;
        }
    }

    /**
     * Requires a non-empty code, checked before trimming. It then sends the money, the name and
     * account joined by a full-width comma as title, hh_yys taken from the identity group, and the
     * trimmed code.
     */
    private void tixian_submit(){
        String code=et_code.getText().toString();
        if (TextUtils.isEmpty(code)){
            Toast.makeText(this,"手机验证码不能空",Toast.LENGTH_SHORT).show();
            return;
        }
        code=code.trim();

        Map<String, String> map = new HashMap<>();
        map.put("money",money);//总金额
        map.put("title",xingming+"，"+zhifubao);//真实姓名，支付宝账号
        // hh_yys is "1" only when the identity group extra is exactly "1"; any other value sends
        // "2".
        map.put("hh_yys",userSwitchIdentityGroupId.equals("1")?"1":"2");
        map.put("verify_code",code);//验证码
        MyLogUtils.e("debug","Tixian用户等级身份状态="+userSwitchIdentityGroupId);
        // One withdrawal per tap: the button stays off until this request is answered.
        tv_button.setEnabled(false);
        NetApi.shenqing_tixian(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String json) {
                MyLogUtils.e("debug","tixianGetCode tixian_submit=" + json);
                // Both callbacks re-enable the button before handling the reply, so the user can
                // close the result screen.
                tv_button.setEnabled(true);
                common_info data = new Gson().fromJson(json, common_info.class);
                // Only a return_code of "success" counts as a withdrawal. Any other code shows the
                // failure text plus the server's return_message as a toast, while a transport
                // fault shows the failure text without a toast.
                if (data.getReturn_code().equals("success")){
                    tv_tixian_result.setText("提现成功,请查看支付宝账户");
                    createStatusUi(2);
                }else {
                    tv_tixian_result.setText("提现失败");
                    createStatusUi(2);
                    UIUtils.toast(TiXianGetValidateCodeActivity.this,data.getReturn_message());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("debug","tixianGetCode tixian_submitErr="+errorMsg);
                tv_button.setEnabled(true);
                tv_tixian_result.setText("提现失败");
                createStatusUi(2);
            }
        }));
    }

    /**
     * Message 0 is the countdown tick, and each handled tick posts at most one next tick, so a
     * single chain runs at a time.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    codeCountdown();
                    break;
            }
        }
    };

    /**
     * 获取手机验证码
     */
    private void getMsgCodeBefore(){
        // The first tick is scheduled before the request is sent, so the countdown runs whatever
        // the request's outcome.
        if (!isGetCode)return;
        handler.sendEmptyMessageDelayed(0, 1000);
        isGetCode = false;

        getMsgCode(tel);
    }
    /**
     * 获取手机验证码接口
     */
    private void getMsgCode(String tel){
        //网络获取手机验证码
        Map<String, String> map = new HashMap<>();
        map.put("mobile",tel);

        // The reply body is only logged; success or failure reaches the user as a toast and does
        // not stop the countdown.
        NetApi.bandNewTelGetCode(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug", "提现 getMsgCode=" + result);
                Toast.makeText(TiXianGetValidateCodeActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFault(String errorMsg) {
                Log.e("debug", "提现 getMsgCodeErr=" + errorMsg);
                Toast.makeText(TiXianGetValidateCodeActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Starting at 60, the first tick after one second shows 59 and the 59th shows 1. The 60th tick
     * reaches 0, restores the label, resets the count to 60 and allows getMsgCodeBefore again
     * without posting another tick.
     */
    private void codeCountdown() {
        getCodeCountdown--;
        if (getCodeCountdown <= 0) {
            getCodeCountdown = 60;
            tv_send_code.setText("获取验证码");
            isGetCode = true;
        } else {
            tv_send_code.setText(getCodeCountdown+"");
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }
}
