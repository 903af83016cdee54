/*
 * Lets the user search goods by a typed keyword or by one chosen from a list of hot keywords sent
 * by the server. onCreate normalises the flag extra, binds the back and search buttons, and
 * requests the hot keywords. Each keyword in the reply becomes a tappable label added to a
 * CustomLayout. The search button and a label tap both go through search(). search() refuses an
 * empty keyword with a toast; otherwise it starts the results screen chosen by the flag, passing
 * the keyword and a search mode flag.
 */
package com.branelix.gaoyongcuntao.Activity.Search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.branelix.gaoyongcuntao.Activity.HomeActivity.NineShipActivity;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.Net.NetApi;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultListener;
import com.branelix.gaoyongcuntao.Net.OnSuccessAndFaultSub;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.MyLogUtils;
import com.branelix.gaoyongcuntao.View.CustomLayout;
import com.branelix.gaoyongcuntao.pdd.PddGoodsListTestActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Keyword search: a keyword box and the hot keywords. The results open in the list screen the
 * caller belongs to: PddGoodsListTestActivity for flag "pdd", else NineShipActivity, both in
 * "search" mode.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private String flag;
    private EditText et_search;
    private CustomLayout cl_hot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        flag = getIntent().getStringExtra("flag");
        // A missing extra becomes an empty string, so the equals check in search() never sees
        // null; an empty flag selects the non-pdd results screen.
        if (flag == null) {
            flag = "";
        }
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        et_search = findViewById(R.id.et_search);
        cl_hot = findViewById(R.id.cl_hot);
    }

    /**
     * 热搜关键词
     */
    private void initData() {
        NetApi.hotKeywords(new HashMap(), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Keywords are added one at a time, so if parsing fails part-way the labels
                    // already added stay and the rest are dropped; the failure is only logged.
                    JSONArray data = new JSONObject(result).getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        // optString returns an empty string when the keyword field is missing;
                        // such a label shows no text, and tapping it ends in the empty-keyword
                        // toast.
                        addHotKeyword(data.getJSONObject(i).optString("keyword"));
                    }
                } catch (JSONException e) {
                    MyLogUtils.e("debug", "hotKeywords=" + e);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                MyLogUtils.e("debug", "hotKeywords=" + errorMsg);
            }
        }));
    }

    private void addHotKeyword(final String keyword) {
        // Inflating with cl_hot as the parent but without attaching keeps the layout parameters of
        // item_hot_keyword's root; that root must be a TextView for the cast to succeed.
        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_hot_keyword, cl_hot, false);
        tv.setText(keyword);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(keyword);
            }
        });
        cl_hot.addView(tv);
    }

    private void search(String keyWords) {
        if (TextUtils.isEmpty(keyWords)) {
            Toast.makeText(this, "您还没有输入宝贝名称或关键字", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, flag.equals("pdd") ? PddGoodsListTestActivity.class : NineShipActivity.class);
        intent.putExtra("keyWords", keyWords);
        intent.putExtra("flag", "search");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // Trimming first means that input made only of spaces counts as empty and is
                // refused.
                search(et_search.getText().toString().trim());
                break;
            default:
                break;
        }
    }
}
