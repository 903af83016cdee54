/*
 * Takes pasted text from et_input, lets the user pick an account type, and opens
 * UserQRCodeGoodDetailsActivity with both. initView binds the views and starts two requests. One
 * fetches the type list, preselects its first entry, keeps that entry's id in account_id and
 * renders its HTML in webView. The other fetches an explanation text and renders it in wv. Tapping
 * a type moves the selection and swaps account_id and webView's HTML, and the two submit buttons
 * both go through submit, differing only in the buyType extra.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.branelix.gaoyongcuntao.Adapter.TypeRecycleAdapter;
import com.branelix.gaoyongcuntao.Bean.TypeRecycleBean;
import com.branelix.gaoyongcuntao.Bean.cttx.UserPasteTaoBaoLinkShuoMingBean;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.PictureUtils;
import com.branelix.gaoyongcuntao.View.CenterLayoutManager;
import com.branelix.gaoyongcuntao.View.ProgressWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserPasteTaoBaoLinkActivity extends BaseActivity implements View.OnClickListener{


    private EditText et_input;
    private ProgressWebView webView;
    private RecyclerView recyclerView;
    /**
     * Replaced by the adapter built in getTypeData; only that later adapter is ever attached to
     * recyclerView.
     */
    private TypeRecycleAdapter mAdapter;
    /**
     * Shows the explanation HTML from shuoMingGet, while webView shows the HTML of the currently
     * selected type.
     */
    private WebView wv;
    /**
     * Id of the selected type, forwarded by submit; it stays null until getTypeData's request
     * succeeds, so an early submit passes null.
     */
    private String account_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_paste_taobao_link);

        // initData has an empty body, so calling it before initView changes nothing.
        initData();
        initView();


    }

    private void initView() {
        et_input = (EditText) findViewById(R.id.et_input);
        TextView tvOk = (TextView) findViewById(R.id.tv_ok);
        TextView shopkeeperOk = (TextView)findViewById(R.id.shopkeeper_ok);
        shopkeeperOk.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        CenterLayoutManager manager = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        mAdapter = new TypeRecycleAdapter(this, null);
        webView = (ProgressWebView) findViewById(R.id.webView);
        // Caps the type description view at a height computed from 140 by
        // PictureUtils.dpConversionPx.
        webView.setMaxHeight(PictureUtils.dpConversionPx(this, 140));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load tapped links itself instead of handing
                // them to another app.
                return false;
            }
        });

        // Called after webView is bound, because its callback writes to webView; wv is bound below
        // and is used only by shuoMingGet's callback.
        getTypeData();


        wv = (WebView) findViewById(R.id.wv);
        wv.getSettings().setJavaScriptEnabled(true);

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        tvOk.setOnClickListener(this);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        // Runs last, once wv is bound and configured, since its callback loads into wv.
        shuoMingGet();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // tv_ok sends buyType "2" and shopkeeper_ok sends "1"; the next screen reads it
                // under the key "buyType".
                submit("2");
                break;
            case R.id.shopkeeper_ok:
                submit("1");
                break;
        }
    }

    private void submit(String buyType) {
        // Trimming makes input of only spaces count as empty, so it shows the toast and stays on
        // this screen.
        String link = et_input.getText().toString().trim();
        if (TextUtils.isEmpty(link)) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(UserPasteTaoBaoLinkActivity.this, UserQRCodeGoodDetailsActivity.class);
        intent.putExtra("tb_text_link",link);
        intent.putExtra("account_id",account_id);
        intent.putExtra("buyType",buyType);
        startActivity(intent);
    }


    private void shuoMingGet(){
        HashMap<String,Object> params = new HashMap<>();
        NetApi.userPasteTaoBaoLinkShuoMing(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                UserPasteTaoBaoLinkShuoMingBean bean = gson.fromJson(result, UserPasteTaoBaoLinkShuoMingBean.class);

                // A response without data or with empty content leaves wv blank.
                if (bean.getData() == null){return;}

                String content = bean.getData().getContent();

                if (TextUtils.isEmpty(content)){return;}

                content = content.replace("src=\"", "src=\"http://www.shop.example//");
                // The inline style limits each image to the view's width and keeps its aspect
                // ratio.
                content = content.replace("<img", "<img style='max-width:100%;height:auto;margin-right:0%'");

                wv.loadDataWithBaseURL("", content, "text/html", "utf-8", null);

            }

            // Failures are ignored; wv simply stays empty.
            @Override
            public void onFault(String errorMsg) {

            }
        }));



    }


    private void getTypeData() {
        HashMap<String, Object> params = new HashMap<>();
        NetApi.GetMyType(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                TypeRecycleBean bean = gson.fromJson(result, TypeRecycleBean.class);
                // The copied list is shared by the new adapter's data and by the click listener's
                // account_id lookup.
                final List<TypeRecycleBean.DataBean> list = new ArrayList<>();
                list.addAll(bean.getData());

                // Preselects the first entry so a type and account_id exist before any tap.
                list.get(0).setSelect(true);

                account_id = list.get(0).getId();

                mAdapter = new TypeRecycleAdapter(UserPasteTaoBaoLinkActivity.this, list);
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                mAdapter.setOnItemClickListener(new TypeRecycleAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        // Clears every flag before setting the tapped one, so exactly one item
                        // stays highlighted.
                        for (int i = 0; i < mAdapter.getDataList().size(); i++) {
                            mAdapter.getDataList().get(i).setSelect(false);
                        }
                        mAdapter.getDataList().get(position).setSelect(true);
                        mAdapter.notifyDataSetChanged();
                        recyclerView.smoothScrollToPosition(position);

                        // Follows the tapped position, so submit always sends the type shown as
                        // selected.
                        account_id = list.get(position).getId();

                        String content = list.get(position).getText();
                        // If the tapped type has no text, the selection and account_id still
                        // change but webView keeps the previous page.
                        if (TextUtils.isEmpty(content)){return;}
                        content= content.replace("src=\"", "src=\"http://www.shop.example//");
                        content= content.replace("<img", "<img style='max-width:100%;height:auto;margin-right:0%'");
                        webView.loadDataWithBaseURL("", content, "text/html", "utf-8", null);

                    }
                });

                //默认会显示第一个
                String content = list.get(0).getText();
                // Same rewrite as on tap; an empty first entry leaves webView blank.
                if (TextUtils.isEmpty(content)){return;}
                content = content.replace("src=\"", "src=\"http://www.shop.example//");
                content = content.replace("<img", "<img style='max-width:100%;height:auto;margin-right:0%'");
                webView.loadDataWithBaseURL("", content, "text/html", "utf-8", null);

            }

            // Failures are ignored, so the list stays empty and account_id stays null.
            @Override
            public void onFault(String errorMsg) {

            }
        }));

    }

    private void initData() {

    }


}
