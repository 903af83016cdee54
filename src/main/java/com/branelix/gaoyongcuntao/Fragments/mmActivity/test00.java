/*
 * Activity that shows the test00 layout and keeps itself as context; its only handler,
 * test_click001, has an empty body.
 */
package com.branelix.gaoyongcuntao.Fragments.mmActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.branelix.gaoyongcuntao.Global.BaseActivity;
import com.branelix.gaoyongcuntao.R;

public class test00 extends BaseActivity {
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test00);
        context = this;
    }

    /**
     * Has the public void (View) signature that a layout onClick attribute needs, but does
     * nothing.
     */
    public void test_click001(View view) {



    }


}
