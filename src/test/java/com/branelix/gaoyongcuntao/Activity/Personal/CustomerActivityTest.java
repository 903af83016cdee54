/*
 * Checks that the service contact id, read from the server's config under kefu_wechat, appears on
 * CustomerActivity once loaded. It also checks that tapping the copy icon shows 复制成功 and puts that
 * exact id on the clipboard.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.branelix.gaoyongcuntao.TestSupport.clickAndWaitForToast;
import static com.branelix.gaoyongcuntao.TestSupport.loginByCookie;
import static com.branelix.gaoyongcuntao.TestSupport.newUser;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomerActivityTest {

    @Test
    public void copiesTheServiceWeChatId() throws Exception {
        loginByCookie(newUser("secret1"));
        String wechat = server().config.get("kefu_wechat").getAsString();
        CustomerActivity activity = Robolectric.setupActivity(CustomerActivity.class);
        TextView number = activity.findViewById(R.id.tv_wechat_number);
        // The id arrives from the server after setup, so the text is polled rather than read at
        // once.
        waitFor(() -> wechat.equals(number.getText().toString()));

        // The returned toast text is not used; showedToast below looks for the message among all
        // toasts shown.
        clickAndWaitForToast(activity, R.id.iv_copy);
        assertTrue(ShadowToast.showedToast("复制成功"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(wechat, clipboard.getText().toString());
    }
}
