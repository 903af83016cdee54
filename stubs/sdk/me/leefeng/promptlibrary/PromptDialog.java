package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stands in for PromptDialog (me.leefeng.promptlibrary): a small dialog that shows a loading
 * prompt (a spinner and its text) or a success prompt (a tick and its text). A success prompt
 * closes itself after a moment; a loading prompt stays until dismissed, or closes after the
 * builder's loadingDuration when one is set.
 */
public class PromptDialog {

    private static final long SUCCESS_DURATION = 1500;

    private final Activity activity;
    private final Builder builder = new Builder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private ProgressBar pb_loading;
    private TextView tv_icon, tv_text;

    private final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            dismissImmediately();
        }
    };

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public Builder getDefaultBuilder() {
        return builder;
    }

    public void showLoading(String text) {
        show(true, text, builder.loadingDuration);
    }

    public void showSuccess(String text) {
        show(false, text, SUCCESS_DURATION);
    }

    public void dismissImmediately() {
        handler.removeCallbacks(dismiss);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void show(boolean loading, String text, long duration) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            createDialog();
        }
        pb_loading.setVisibility(loading ? View.VISIBLE : View.GONE);
        tv_icon.setVisibility(loading ? View.GONE : View.VISIBLE);
        tv_text.setText(text);
        dialog.setCanceledOnTouchOutside(builder.touchAble);
        handler.removeCallbacks(dismiss);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        if (duration > 0) {
            handler.postDelayed(dismiss, duration);
        }
    }

    private void createDialog() {
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(0xCC, 0x22, 0x22, 0x22));
        background.setCornerRadius(builder.round * density);
        layout.setBackground(background);

        pb_loading = new ProgressBar(activity);
        layout.addView(pb_loading);
        tv_icon = new TextView(activity);
        tv_icon.setText("✓");
        tv_icon.setTextColor(Color.WHITE);
        tv_icon.setTextSize(28);
        layout.addView(tv_icon);
        tv_text = new TextView(activity);
        tv_text.setTextColor(Color.WHITE);
        tv_text.setPadding(0, padding / 2, 0, 0);
        layout.addView(tv_text);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The prompt's settings: touchAble lets a touch outside close it, round is the corner radius
     * in dp, loadingDuration (ms, 0 for none) closes a loading prompt by itself.
     */
    public static class Builder {
        private boolean touchAble;
        private float round = 8;
        private long loadingDuration;

        public Builder touchAble(boolean touchAble) {
            this.touchAble = touchAble;
            return this;
        }

        public Builder round(float round) {
            this.round = round;
            return this;
        }

        public Builder loadingDuration(long loadingDuration) {
            this.loadingDuration = loadingDuration;
            return this;
        }
    }
}
