/*
 * onCreate inflates activity_free_subsidy and then calls initView and initData. Neither has any
 * statements, so the screen sets up no listeners and loads no data.
 */
package com.branelix.gaoyongcuntao.Activity.HomeActivity;

import android.os.Bundle;

import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.R;

public class FreeSubsidyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_subsidy);
        initView();
        initData();

    }

    private void initView() {

    }

    private void initData() {
    }
}
