/*
 * Runs a two-step phone rebinding screen. In status 0 the user requests an SMS code for the stored
 * old number and verifies it, and on success createUi(1) switches the same views to status 1,
 * where a new number is typed, checked and bound with a fresh code. A single Handler loop drives
 * the 60-second resend countdown, shared by both steps through getCodeCountdown and isGetCode.
 * Back, from the toolbar icon or the hardware key, leaves the screen in status 0 but returns from
 * status 1 to status 0, and a successful bind ends the activity with result code 1.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;

import java.util.HashMap;
import java.util.Map;

public class UpdateTelActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tv_tel_left,tv_tel,tv_get_code,tv_ok;
    private EditText et_tel,et_code;
    /**
     * Seconds left before another code may be requested; codeCountdown decrements it once per tick
     * and restores 60 when it runs out.
     */
    private int getCodeCountdown = 60;//获取验证码时间
    /**
     * Blocks overlapping code requests in getMsgCodeBefore; it is false from the moment a code is
     * requested until the countdown ends.
     */
    private boolean isGetCode = true;//是否可以获取验证码
    private int status = 0;//0：解绑当前手机，验证手机；1：绑定新手机
    private String userOldTel;//用户原手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_tel);

        initView();
        initData();
    }

    /**
     * 验证码倒计时处理
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only what 0 is ever posted, by getMsgCodeBefore and codeCountdown, and each such
            // message stands for one elapsed second.
            if (msg.what==0){

                codeCountdown();
            }
        }
    };

    private void initData() {
        // The caller must pass the old number under the "userPhoneStr" extra.
        userOldTel = getIntent().getStringExtra("userPhoneStr");
        // Masks the middle digits: for 12345678901, substring(0,3) gives 123 and substring(7)
        // gives 8901, shown as 123****8901.
        tv_tel.setText(userOldTel.substring(0,3)+"****"+userOldTel.substring(7));
    }

    /**
     * Records status, which getMsgCodeBefore and bandTel read to choose the number and the
     * request, then swaps the label, the visible phone view and the button text for that step.
     */
    private void createUi(int status) {
        this.status = status;
        if (this.status == 0){
            //重置获取验证码时间
            if (!isGetCode){
                // Setting 0 while a countdown runs makes the next tick go to -1, take the reset
                // branch in codeCountdown and re-enable the button, so a code can be requested at
                // once in the new step.
                getCodeCountdown = 0;
            }
            tv_tel_left.setText("原手机号");
            tv_tel.setVisibility(View.VISIBLE);
            et_tel.setVisibility(View.GONE);
            tv_ok.setText("验证后绑定手机号");
        }else if (this.status == 1){
            //重置获取验证码时间
            if (!isGetCode){
                getCodeCountdown = 0;
            }
            tv_tel_left.setText("新手机号");
            tv_tel.setVisibility(View.GONE);
            et_tel.setVisibility(View.VISIBLE);
            // Clears any number left from an earlier visit to step 1.
            et_tel.setText("");
            tv_ok.setText("确定绑定");
        }
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_tel_left = (TextView) findViewById(R.id.tv_tel_left);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        et_tel = (EditText) findViewById(R.id.et_tel);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        tv_get_code.setOnClickListener(this);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
    }

    private void getMsgCodeBefore(){
        String tel = "";
        // Status 0 always uses the stored old number; status 1 reads the typed one untrimmed, so
        // spaces count toward the 11 characters.
        if (status == 0){
            tel = userOldTel;
        }else if (status == 1){
            tel = et_tel.getText().toString();
            if (TextUtils.isEmpty(tel)){
                Toast.makeText(UpdateTelActivity.this, "您输入的手机号不能为空", Toast.LENGTH_SHORT).show();
                return;
            }else if (tel.length() != 11){
                Toast.makeText(UpdateTelActivity.this, "数据异常,您的手机号格式不对", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Validation toasts still appear during a countdown; only the request itself is blocked
        // here.
        if (!isGetCode){
            return;
        }

        // The first tick is scheduled before the request is sent, so the countdown runs whether or
        // not the request succeeds.
        handler.sendEmptyMessageDelayed(0,1000);
        isGetCode = false;

        getMsgCode(tel);
    }

    /**
     * 获取验证码
     * @param tel
     */
    private void getMsgCode(String tel) {
        Map<String,String> map = new HashMap<>();
        map.put("mobile",tel);

        NetApi.bandNewTelGetCode(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug", "绑定手机号获取验证码="+result);
                Toast.makeText(UpdateTelActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFault(String errorMsg) {
                Log.e("debug", "绑定手机号获取验证码Err="+errorMsg);
                Toast.makeText(UpdateTelActivity.this, ""+errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void bandTel() {
        String code = et_code.getText().toString();
        if (TextUtils.isEmpty(code)){
            Toast.makeText(UpdateTelActivity.this, "您输入的验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        code = code.trim();

        // Step 0 sends only verify_code, with no number, and moves the screen to step 1 on
        // success.
        if (status == 0){
            //验证原手机号
            Map<String,String> map = new HashMap<>();
            map.put("verify_code",code);
            NetApi.bandNewTelStatus1(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    Log.e("debug", "验证后绑定手机号="+result);
                    Toast.makeText(UpdateTelActivity.this, "请输入新手机号", Toast.LENGTH_SHORT).show();
                    createUi(1);
                }

                @Override
                public void onFault(String errorMsg) {
                    MyLogUtils.e("debug", "验证后绑定手机号Err="+errorMsg);
                    Toast.makeText(UpdateTelActivity.this, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }));
        }else if (status == 1 ){
            //判断是否输改过手机号
            String tel = et_tel.getText().toString().trim();
            if (TextUtils.isEmpty(tel)){
                Toast.makeText(UpdateTelActivity.this, "您输入的手机号不能为空,请重新输入!", Toast.LENGTH_SHORT).show();
                return;
            }else if (tel.length() != 11){
                Toast.makeText(UpdateTelActivity.this, "您输入的手机号格式不正确,请重新输入!", Toast.LENGTH_SHORT).show();
                return;
            }else if (tel.equals(userOldTel)){
                Toast.makeText(UpdateTelActivity.this, "您输入的手机号和原手机号一致,请重新输入!", Toast.LENGTH_SHORT).show();
                return;
            }

            Map<String,String> map = new HashMap<>();
            map.put("mobile",tel);
            map.put("verify_code",code);
            NetApi.bandNewTelStatus2(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    Log.e("debug", "绑定新手机号="+result);
                    Intent intent = new Intent();
                    // Result code 1 with an empty Intent lets the starting activity know the bind
                    // went through.
                    setResult(1,intent);
                    finish();
                }

                @Override
                public void onFault(String errorMsg) {
                    MyLogUtils.e("debug", "绑定新手机号Err="+errorMsg);
                    Toast.makeText(UpdateTelActivity.this, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                if (status == 0) {
                    finish();
                } else if (status == 1) {
                    createUi(0);
                }

                break;
            }

            case R.id.tv_get_code: {
                getMsgCodeBefore();
                break;
            }

            case R.id.tv_ok:{
                bandTel();
                break;
            }
        }
    }

    /**
     * At 60 the first tick shows 59; the tick that brings the count to 0 restores 60, resets the
     * button text and sets isGetCode without reposting, which ends the loop.
     */
    private void codeCountdown() {
        getCodeCountdown--;
        if (getCodeCountdown <= 0){
            getCodeCountdown = 60;
            tv_get_code.setText("获取验证码");
            isGetCode = true;
            return;
        }

        tv_get_code.setText(""+getCodeCountdown);

        handler.sendEmptyMessageDelayed(0,1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key so the default back handling is skipped; status then
        // decides between finishing and going back to step 0, as the iv_back click does.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            moveTaskToBack(false);
            if (status == 0) {
                finish();
            } else if (status == 1) {
                createUi(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
