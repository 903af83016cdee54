/*
 * Shows the tutorial layout with a back button that closes the screen. onCreate reads the optional
 * "flag" extra in initData before initView compares it, so the two calls must keep that order.
 */
package com.branelix.gaoyongcuntao.Activity.HomeActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.R;

/**
 * 返手教程页面
 */

public class BackhandTutorialActivity extends BaseActivity implements View.OnClickListener {
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backhand_tutorial);
        initData();
        initView();
    }

    private void initData() {
        flag = getIntent().getStringExtra("flag");
        // A missing extra becomes the empty string, so the equals check in initView never runs on
        // null.
        if(flag==null)
            flag="";
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ImageView img = findViewById(R.id.iv_img);
        if (flag.equals("99")){
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
