/*
 * Lets the user claim an order by its number and shows server-supplied help text below the form.
 * submit checks that the trimmed input is longer than 10 characters, then sends it with the stored
 * user id and a fixed state of "2"; success closes the screen. bottomContentGet fetches an HTML
 * fragment, rewrites its image tags and renders it in a WebView with JavaScript enabled.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Bean.cttx.UserOrderZhaoHuiBottomContentBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class UserOrderZhaoHuiActivity extends BaseActivity implements View.OnClickListener{

    private EditText et_input;
    private WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_order_zhaohui);

        initData();
        initView();
    }

    private void initView() {
        et_input = (EditText) findViewById(R.id.et_input);

        findViewById(R.id.tv_ok).setOnClickListener(this);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        wv = (WebView) findViewById(R.id.wv);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;//由WebView自行加载
            }
        });

        bottomContentGet();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_ok) {
            submit();
        }
    }

    private void submit() {
        String inputStr = et_input.getText().toString().trim();
        if (TextUtils.isEmpty(inputStr)) {
            Toast.makeText(this, "您还没有输入订单号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The bound is exclusive: a 10-character number is rejected and an 11-character one
        // accepted.
        if (inputStr.length() <= 10) {
            Toast.makeText(this, "您填写的村淘订单号不能小于11位", Toast.LENGTH_SHORT).show();
            return;
        }

        String uid = PrefUtils.getString(this,"userId","");
        // This screen always sends state "2" with the order number.
        String state = "2";
        Map<String,String> map = new HashMap<>();
        map.put("uid",uid);
        map.put("oid",inputStr);
        map.put("state",state);
        NetApi.createOrder(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                String resultTmp = TextUtils.isEmpty(result)?"":result;
                Log.e("debug", "找回订单=" + resultTmp);

                //提交成功的后续处理
                Toast.makeText(UserOrderZhaoHuiActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFault(String errorMsg) {
                // A null or empty message becomes "error", which the next line then shows as the
                // "order number already exists" toast; any other message is shown as received.
                String errMsg = TextUtils.isEmpty(errorMsg)?"error":errorMsg;

                Toast.makeText(UserOrderZhaoHuiActivity.this, errMsg.equals("error")?"该单号已存在":errMsg, Toast.LENGTH_SHORT).show();

            }
        }));
    }

    /**
     * 找回订单底部文本网络请求
     */
    private  void bottomContentGet(){
        // The request carries no parameters.
        Map<String,String> map = new HashMap<>();
        NetApi.userOrderZhaoHuiBottomContent(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                UserOrderZhaoHuiBottomContentBean bean = gson.fromJson(result, UserOrderZhaoHuiBottomContentBean.class);
                // A response without data, or with empty content, leaves the WebView blank.
                if (bean.getData() ==null) {return;}
                String bottomContent = bean.getData().getContent();
                if (TextUtils.isEmpty(bottomContent))return;

                //补全图片地址并限制图片宽度
                bottomContent = bottomContent.replace("src=\"", "src=\"http://www.shop.example//")
                        .replace("<img", "<img style='max-width:100%;height:auto;margin-right:0%'");
                // Every src=" gets the fixed host prefixed, so src="a.png" becomes the host plus
                // "//a.png", and every <img gets a style capping width at 100% so images fit the
                // view; the empty base URL and null history URL give the page no origin.
                wv.loadDataWithBaseURL("", bottomContent, "text/html", "utf-8", null);
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    private void initData() {

    }
}
