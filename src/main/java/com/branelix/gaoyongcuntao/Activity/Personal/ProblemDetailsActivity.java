/*
 * Shows one FAQ entry: a header title, an item title and HTML content rendered in a WebView. All
 * three come from intent extras that initData reads before initView fills the views.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Activity.HomeActivity.NewsActivity;
import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.R;

public class ProblemDetailsActivity extends BaseActivity implements View.OnClickListener {
    private String activityTitle;
    private String title;
    private String content;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_details);
        // initData must run before initView, because initView reads the three fields; the other
        // order would display nulls.
        initData();
        initView();
    }

    /**
     * The content goes through NewsActivity.getNewContent and is loaded as UTF-8 HTML against a
     * fixed base URL, so relative references in it resolve there. The history URL is null.
     */
    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_activityTitle)).setText(activityTitle);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((WebView) findViewById(R.id.wv_content))
                .loadDataWithBaseURL("http://www.shop.example/",
                        NewsActivity.getNewContent(content), "text/html",
                        "utf-8", null);
    }

    private void initData() {
        Intent intent = getIntent();
        // Each extra is null when the launching intent did not supply it.
        activityTitle = intent.getStringExtra("activityTitle");
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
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
