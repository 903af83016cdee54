package cc.ibooker.zviewpagerlib;

import android.content.Context;
import android.view.View;

/**
 * Stands in for zviewpagerlib's Holder: makes one page's view and fills it with its item.
 */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
