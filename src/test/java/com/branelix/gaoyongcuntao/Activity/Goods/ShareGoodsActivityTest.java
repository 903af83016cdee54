/*
 * Robolectric tests of the share screen, reached as a user would: a logged-in user opens goods 1
 * with a share_url and taps 分享赚 on the detail screen, and the intent it starts builds the share
 * activity. Most tests wait for the generated poster in iv_0 and then check its text and QR code,
 * the clipboard, and the send intents wrapped in choosers. The last test builds the screen
 * directly with one image that cannot download, to check that empty slots are neither saved nor
 * shared.
 */
package com.branelix.gaoyongcuntao.Activity.Goods;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.branelix.gaoyongcuntao.Activity.Goods.GoodsDetailActivityTest.open;
import static com.branelix.gaoyongcuntao.TestSupport.clickAndWaitForToast;
import static com.branelix.gaoyongcuntao.TestSupport.loginByCookie;
import static com.branelix.gaoyongcuntao.TestSupport.newUser;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics makes the poster a real bitmap, so its QR code can be decoded from the pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareGoodsActivityTest {
    /**
     * Handed to the detail as share_url and expected back from the poster's QR code.
     */
    private static final String SHARE_URL = "https://uland.taobao.com/coupon/edetail?itemId=6000000000001&activityId=c1001";
    private ShareGoodsActivity activity;

    /** From the goods detail's 分享赚, once the poster is made. */
    @Before
    public void openFromDetail() throws Exception {
        // Logged out, the 分享赚 button opens login instead of the share screen.
        loginByCookie(newUser("123456"));
        GoodsDetailActivity detail = open("id", "1", "share_url", SHARE_URL);
        detail.findViewById(R.id.ll_comGetBuy).performClick();
        // Reuses the intent the detail started, so the share screen gets the same extras.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        activity = Robolectric.buildActivity(ShareGoodsActivity.class, intent).setup().get();
        waitFor(() -> poster() != null);
    }

    private Bitmap poster() {
        BitmapDrawable d = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_0)).getDrawable();
        // No drawable yet means the poster is not made, which the setup wait relies on.
        return d == null ? null : d.getBitmap();
    }

    @Test
    public void posterCarriesGoodsAndItsLink() throws Exception {
        assertEquals("法式碎花连衣裙 春夏新款", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        String content = ((TextView) activity.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(content, content.startsWith("【在售价】129.00元\n【券后价】89.00元\n【下载掌上高村再省】6.40元"));

        Bitmap poster = poster();
        int[] pixels = new int[poster.getWidth() * poster.getHeight()];
        poster.getPixels(pixels, 0, poster.getWidth(), 0, 0, poster.getWidth(), poster.getHeight());
        // Decodes the QR code from the poster's full pixel grid with ZXing.
        String qr = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(poster.getWidth(), poster.getHeight(), pixels)))).getText();
        assertEquals(SHARE_URL, qr);
    }

    @Test
    public void copiesText() throws Exception {
        assertEquals("已复制成功", clickAndWaitForToast(activity, R.id.ll_copy));
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(((TextView) activity.findViewById(R.id.tv_content)).getText().toString(), cm.getText().toString());
    }

    @Test
    public void sharesOneImageToMoments() throws Exception {
        // The poster starts out selected: one tap leaves nothing chosen and sharing is refused, a
        // second tap chooses it again.
        activity.findViewById(R.id.rl_bigImg).performClick();
        assertEquals("您还没有选择任何图片", clickAndWaitForToast(activity, R.id.ll_friend));

        activity.findViewById(R.id.rl_bigImg).performClick();
        activity.findViewById(R.id.ll_friend).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share is wrapped in a chooser, so the real send intent is the chooser's
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void sharesChosenImagesToWechatFriends() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Reads the private list of loaded images and waits for the second slot, so it is ready
        // before being chosen.
        List<?> bitmaps = ReflectionHelpers.getField(activity, "bitmapList");
        waitFor(() -> bitmaps.get(1) != null);
        // Added to the already chosen poster, giving the two images below.
        activity.findViewById(R.id.rl_1).performClick();
        activity.findViewById(R.id.ll_wechat).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing to friends targets the WeChat package directly.
        assertEquals("com.tencent.mm", send.getPackage());
        List<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        // Each image is shared as a media store item; the trailing numeric id is stripped before
        // comparing.
        assertEquals("content://media/external/images/media", uris.get(0).toString().replaceFirst("/\\d+$", ""));
        assertNotEquals(uris.get(0), uris.get(1));
    }

    /** The first image fails, so there is no poster: every slot keeps its own image, a missing one is not saved or shared. */
    @Test
    public void slotsKeepTheirImagesWhenADownloadFails() throws Exception {
        // The first address cannot be reached, so its download fails; the second comes from the
        // test server.
        ArrayList<String> imgs = new ArrayList<>(Arrays.asList("http://127.0.0.1:1/none.png", server().baseUrl() + "img/goods1.png"));
        activity = Robolectric.buildActivity(ShareGoodsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShareGoodsActivity.class).putStringArrayListExtra("imgList", imgs)).setup().get();
        List<?> bitmaps = ReflectionHelpers.getField(activity, "bitmapList");
        // Waits on the last slot, since the first will never fill.
        waitFor(() -> bitmaps.get(bitmaps.size() - 1) != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Saving is refused while any slot has no image.
        assertEquals("图片还未加载完成", clickAndWaitForToast(activity, R.id.ll_save));

        activity.findViewById(R.id.rl_bigImg).performClick();
        activity.findViewById(R.id.rl_1).performClick();
        // Sharing is refused while the chosen images include the slot whose download failed.
        assertEquals("图片还未加载完成", clickAndWaitForToast(activity, R.id.ll_friend));
        activity.findViewById(R.id.rl_1).performClick();
        activity.findViewById(R.id.rl_2).performClick();
        // With that slot unchosen and rl_2 chosen, only loaded images are chosen, so the share
        // goes through.
        activity.findViewById(R.id.ll_friend).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
