package com.branelix.gaoyongcuntao.Fragments.BottomNav;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Activity.Personal.ShareSelectPlatformActivity;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

import static com.branelix.gaoyongcuntao.TestSupport.clickAndWaitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteGoodfriendFragmentTest {

    @Test
    public void showsCodeCopiesAndShares() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        PrefUtils.setString(host, "inviteCode", "QW34ER");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InviteGoodfriendFragment()).commitNow();
        assertEquals("QW34ER", ((TextView) host.findViewById(R.id.tv_inviteCode)).getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.iv_back).getVisibility());

        assertEquals("复制成功!", clickAndWaitForToast(host, R.id.tv_copy));
        ClipboardManager cm = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("QW34ER", cm.getPrimaryClip().getItemAt(0).getText().toString());

        host.findViewById(R.id.tv_share).performClick();
        Intent pick = shadowOf(host).getNextStartedActivity();
        Robolectric.buildActivity(ShareSelectPlatformActivity.class, pick).setup().get()
                .findViewById(R.id.ll_wechat_circle).performClick();
        Intent send = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Bitmap poster;
        try (InputStream in = host.getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            poster = BitmapFactory.decodeStream(in);
        }
        // The tab opens on the middle poster, share_2.
        assertEquals(0xFF43A047, poster.getPixel(2, 2));
    }
}
