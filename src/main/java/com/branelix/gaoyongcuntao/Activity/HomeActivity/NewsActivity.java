package com.branelix.gaoyongcuntao.Activity.HomeActivity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.R;

/**
 * One announcement: the HTML given in extra "url" (content, not an address) in a WebView.
 */
public class NewsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The HTML is loaded with a fixed base URL, so relative image and link paths inside it resolve
     * against that host.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((WebView) findViewById(R.id.wv_content))
                .loadDataWithBaseURL("http://www.shop.example/",
                        getNewContent(getIntent().getStringExtra("url")), "text/html",
                        "utf-8", null);
    }

    /** Images fit the screen width, as elsewhere in the app. */
    public static String getNewContent(String html) {
        // A missing extra gives an empty page. The match is plain text: every "<img" gets the
        // style right after the tag name, so "<img src=a>" becomes "<img style='…' src=a>".
        return html == null ? "" : html.replace("<img", "<img style='max-width:100%;height:auto;margin-right:0%'");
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
