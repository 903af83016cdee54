/*
 * Shows the app's version name, read through APKVersionCodeUtils, after a fixed label in one text
 * view.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.os.Bundle;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.APKVersionCodeUtils;

public class AboutActivity extends BaseActivity {

    private TextView tv_versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
        initData();
    }

    private void initView() {
        tv_versionName = (TextView) findViewById(R.id.tv_versionName);
    }

    private void initData() {
        String versionName = APKVersionCodeUtils.getVerName(this);
        // initView must run first so that tv_versionName is bound. The label and the version name
        // are joined with no separator.
        tv_versionName.setText("版本号" + versionName);
    }
}
