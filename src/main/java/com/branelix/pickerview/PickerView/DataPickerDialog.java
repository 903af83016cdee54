/*
 * Builds a bottom-anchored dialog in code: a top bar with the title and 确定, and a NumberPicker
 * wheel over the list entries. The Builder gathers data, start index, title and listener, and
 * create() builds the views and wires the clicks. 确定 dismisses and then reports the chosen entry
 * and its index; the title, back key and a tap outside cancel, which reports onCancel.
 */
package com.branelix.pickerview.PickerView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog for picking one entry of a list on a wheel. Its top bar holds the title on the
 * left, which cancels when tapped (so the app titles it 取消), and 确定 on the right.
 */
public class DataPickerDialog extends Dialog {

    public interface OnDataSelectedListener {
        void onDataSelected(String itemValue, int selection);

        void onCancel();
    }

    /**
     * Private, so dialogs come only from Builder.create().
     */
    private DataPickerDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * Starts empty, so create() works before setData; setData(null) would fail at the isEmpty
         * check in create(). The list is kept, not copied, and 确定 reads it at click time.
         */
        private List<String> data = new ArrayList<>();
        private int selection = 0;
        private String title = "";
        private OnDataSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(List<String> data) {
            this.data = data;
            return this;
        }

        /** Index of the entry the wheel starts on. */
        public Builder setSelection(int selection) {
            // Not checked here; create() clamps it into the list's range.
            this.selection = selection;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnDataSelectedListener(OnDataSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public DataPickerDialog create() {
            final DataPickerDialog dialog = new DataPickerDialog(context);
            // Sixteen dp to pixels: at density 2.0 the padding is 32 pixels.
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (16 * density);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);

            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            TextView tv_title = new TextView(context);
            tv_title.setText(title);
            tv_title.setTextColor(Color.DKGRAY);
            tv_title.setPadding(padding, padding, padding, padding);
            TextView tv_ok = new TextView(context);
            tv_ok.setText("确定");
            tv_ok.setTextColor(Color.parseColor("#FFFF5722"));
            tv_ok.setPadding(padding, padding, padding, padding);
            View space = new View(context);
            bar.addView(tv_title);
            // A zero-width spacer with weight 1 takes the free width, pushing 确定 to the right end
            // of the bar.
            bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
            bar.addView(tv_ok);
            root.addView(bar);

            final NumberPicker np_data = new NumberPicker(context);
            // Stops the wheel's inner text field from taking focus, so the entries cannot be typed
            // into and no keyboard opens.
            np_data.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            np_data.setWrapSelectorWheel(false);
            // With no entries the wheel keeps its default range and no displayed values, and 确定
            // reports nothing.
            if (!data.isEmpty()) {
                np_data.setMinValue(0);
                np_data.setMaxValue(data.size() - 1);
                np_data.setDisplayedValues(data.toArray(new String[0]));
                // Clamps the start index: selection 5 with 3 entries starts on 2, and -1 starts on
                // 0.
                np_data.setValue(Math.max(0, Math.min(selection, data.size() - 1)));
            }
            root.addView(np_data, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancel(), not dismiss(), so the cancel listener below fires and the caller
                    // hears onCancel.
                    dialog.cancel();
                }
            });
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss() does not run the cancel listener, so choosing an entry never also
                    // reports onCancel.
                    dialog.dismiss();
                    if (listener != null && !data.isEmpty()) {
                        // The wheel's value is the list index, since the range is 0 to size minus
                        // 1.
                        listener.onDataSelected(data.get(np_data.getValue()), np_data.getValue());
                    }
                }
            });
            // Back key, a tap outside and the title all end here.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });

            // Must come before setContentView; the window then needs no title area.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // Full width and only as tall as the content, so with BOTTOM gravity the dialog sits
            // as a sheet along the screen's lower edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }
    }
}
