/*
 * Checks the invite sharing screen: the invite code stored in preferences is displayed and can be
 * copied, the invite link can be copied, and the poster on the selected pager page is shared
 * through the platform picker. The shared image is read back from its content URI; one pixel is
 * checked, and the QR code is decoded and compared with the invite link. Native graphics mode
 * gives bitmaps real pixel data, which the QR decoding needs. Each test stores the same invite
 * code first.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

import static com.branelix.gaoyongcuntao.TestSupport.clickAndWaitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    @Before
    public void storeInviteCode() {
        // Both tests expect this exact code in the screen text, the clipboard and the poster's QR
        // link.
        PrefUtils.setString(RuntimeEnvironment.getApplication(), "inviteCode", "AB12CD");
    }

    /**
     * Returns the text of the first item of the primary clip; if nothing was copied,
     * getPrimaryClip gives null and this throws.
     */
    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void copiesInviteCodeAndLink() throws Exception {
        ShareActivity activity = Robolectric.setupActivity(ShareActivity.class);
        assertEquals("AB12CD", ((TextView) activity.findViewById(R.id.tv_inviteCode)).getText().toString());

        assertEquals("复制成功!", clickAndWaitForToast(activity, R.id.tv_copy));
        assertEquals("AB12CD", clip());
        assertEquals("邀请链接已复制", clickAndWaitForToast(activity, R.id.tv_copyUrl));
        // The clipboard text is passed as the failure message. The link must carry the invite_code
        // parameter, and the copied text must end with the code line.
        assertTrue(clip(), clip().contains("invite_code=AB12CD") && clip().endsWith("邀请码：AB12CD"));
    }

    @Test
    public void sharesCurrentPoster() throws Exception {
        ShareActivity activity = Robolectric.setupActivity(ShareActivity.class);
        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(4);
        // The share tap only starts the platform picker. That picker is then built from the
        // recorded intent and its WeChat row is tapped.
        activity.findViewById(R.id.tv_share).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        ShareSelectPlatformActivity picker = Robolectric.buildActivity(ShareSelectPlatformActivity.class, pick).setup().get();
        picker.findViewById(R.id.ll_wechat).performClick();

        // The chooser is the next started intent recorded after the WeChat tap.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The SEND intent wrapped in the chooser carries the poster as a stream URI, which is
        // opened through the content resolver.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap poster;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            poster = BitmapFactory.decodeStream(in);
        }
        // The poster for pager page 4 is expected to have this exact ARGB value at pixel (2, 2).
        assertEquals(0xFF8E24AA, poster.getPixel(2, 2));
        assertEquals("http://www.promo-host.example/haibao/gaoyong?invite_code=AB12CD", readQr(poster));
    }

    /** The text of the QR code on the poster: its dark grey to black pixels, read on a white ground. */
    private static String readQr(Bitmap poster) throws Exception {
        // Copies the whole bitmap into a row-major int array whose stride equals the width.
        int w = poster.getWidth(), h = poster.getHeight();
        int[] pixels = new int[w * h];
        poster.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // A pixel turns black only if all three channels are below 128. For example, (100,
            // 120, 90) has a maximum of 120 and becomes black, while (200, 40, 40) has a maximum
            // of 200 and becomes white, so strongly coloured areas drop out even when they are
            // dark.
            pixels[i] = Math.max(Color.red(p), Math.max(Color.green(p), Color.blue(p))) < 128 ? Color.BLACK : Color.WHITE;
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        // decode throws if no QR code is found in the thresholded image, which fails the test.
        return new QRCodeReader().decode(image).getText();
    }
}
