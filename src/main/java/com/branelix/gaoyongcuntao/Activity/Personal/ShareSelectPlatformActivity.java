/*
 * Shows a sheet of share targets, turns each tap into an int code for a listener set through a
 * static setter, and then finishes. Because the listener is held in a static field, it must be set
 * before this activity opens, and it stays in place until it is replaced. If no listener is set,
 * taps only close the screen. The codes are 0 for ll_wechat, 1 for ll_wechat_circle, and -1 for
 * cancel, the v_other area or Back.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.branelix.gaoyongcuntao.R;

/**
 * The platform picker: it reports the user's choice to a static listener
 * and then always closes itself.
 */
public class ShareSelectPlatformActivity extends Activity implements View.OnClickListener {


    /**
     * Static, so a single listener is shared by every instance of this activity and outlives any
     * one of them.
     */
    private static OnSelectPlatformListener onSelectPlatformListener;

    public static void setOnSelectPlatformListener(OnSelectPlatformListener onSelectPlatformListener) {
        ShareSelectPlatformActivity.onSelectPlatformListener = onSelectPlatformListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (onSelectPlatformListener != null) {
                    onSelectPlatformListener.onSelectPlatformListener(-1);
                }
                finish();
                break;
            case R.id.ll_wechat:
                if (onSelectPlatformListener != null) {
                    onSelectPlatformListener.onSelectPlatformListener(0);
                }
                finish();
                break;
            case R.id.ll_wechat_circle:
                if (onSelectPlatformListener != null) {
                    onSelectPlatformListener.onSelectPlatformListener(1);
                }
                finish();
                break;
            // A tap on the v_other area reports the same -1 as cancel.
            case R.id.v_other:
                if (onSelectPlatformListener != null) {
                    onSelectPlatformListener.onSelectPlatformListener(-1);
                }
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_select_platform);
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.ll_wechat).setOnClickListener(this);
        findViewById(R.id.ll_wechat_circle).setOnClickListener(this);
        findViewById(R.id.v_other).setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the task to the background, reports -1 and finishes. Returning true keeps the
        // default Back handling from running as well.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            moveTaskToBack(false);
            if (onSelectPlatformListener != null) {
                onSelectPlatformListener.onSelectPlatformListener(-1);
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public interface OnSelectPlatformListener {
        /**
         * @param position -1 取消
         *                 0 微信
         *                 1 朋友圈
         */
        void onSelectPlatformListener(int position);
    }
}
