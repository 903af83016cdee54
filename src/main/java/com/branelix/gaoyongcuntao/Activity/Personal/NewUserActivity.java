/*
 * Shows the activity_new_user layout. onCreate calls initView and then initData, and both are
 * empty, so nothing is bound or loaded.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.os.Bundle;

import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.R;

//新人专享
public class NewUserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user);
        initView();
        initData();
    }

    private void initData() {

    }

    private void initView() {

    }
}
