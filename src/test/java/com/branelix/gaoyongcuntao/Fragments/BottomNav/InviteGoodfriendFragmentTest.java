/*
 * Tests the invite tab. It shows the stored invite code, copies the code to the clipboard and
 * shares a poster image. Inside MainActivity it follows each user who logs in, and every poster's
 * QR code must decode to text that ends with that user's code. NATIVE graphics mode is needed
 * because both tests read real pixels, from the shared poster and from the QR bitmaps. The second
 * test reuses one MainActivity and one tab view for two users, so each round waits until the
 * stored code matches the new user before checking.
 */
package com.branelix.gaoyongcuntao.Fragments.BottomNav;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Activity.MainActivity;
import com.branelix.gaoyongcuntao.Activity.Personal.ShareSelectPlatformActivity;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.util.Collections;

import backend.Model.User;

import static com.branelix.gaoyongcuntao.TestSupport.clickAndWaitForToast;
import static com.branelix.gaoyongcuntao.TestSupport.loginByCookie;
import static com.branelix.gaoyongcuntao.TestSupport.newUser;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteGoodfriendFragmentTest {

    @Test
    public void showsCodeCopiesAndShares() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // The code is stored before the fragment is added, and the assert right after commitNow
        // expects the view to show it already.
        PrefUtils.setString(host, "inviteCode", "QW34ER");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InviteGoodfriendFragment()).commitNow();
        assertEquals("QW34ER", ((TextView) host.findViewById(R.id.tv_inviteCode)).getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.iv_back).getVisibility());

        assertEquals("复制成功!", clickAndWaitForToast(host, R.id.tv_copy));
        ClipboardManager cm = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must be exactly the code.
        assertEquals("QW34ER", cm.getPrimaryClip().getItemAt(0).getText().toString());

        host.findViewById(R.id.tv_share).performClick();
        // The share click starts the platform picker, which is built from that intent. Tapping
        // ll_wechat_circle then starts an intent that wraps the send intent in EXTRA_INTENT.
        Intent pick = shadowOf(host).getNextStartedActivity();
        Robolectric.buildActivity(ShareSelectPlatformActivity.class, pick).setup().get()
                .findViewById(R.id.ll_wechat_circle).performClick();
        Intent send = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Bitmap poster;
        // The poster is read back through the content resolver from the EXTRA_STREAM Uri and
        // decoded, so the check covers the image actually handed to the send intent.
        try (InputStream in = host.getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            poster = BitmapFactory.decodeStream(in);
        }
        // The tab opens on the middle poster, share_2.
        assertEquals(0xFF43A047, poster.getPixel(2, 2));
    }

    @Test
    public void showsTheCodeOfEachUserWhoLogsInAndItsPostersLinkIt() throws Exception {
        server();
        // The controller is kept so that pause and resume can be driven after each login.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Page 2 of the main pager is the invite tab; its view is taken once and reused for both
        // users.
        View tab = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp)).getAdapter()).getItem(2).getView();
        ViewPager posters = tab.findViewById(R.id.vp);
        for (User user : new User[]{newUser("secret1"), newUser("secret2")}) {
            // Logged in from the personal tab, which stores the code when the user's info has come.
            main.findViewById(R.id.rb_Personal).performClick();
            loginByCookie(user);
            controller.pause().resume();
            // Waiting for this user's own code means the second round cannot pass on the value
            // stored for the first user.
            waitFor(() -> user.invite_code.equals(PrefUtils.getString(main, "inviteCode", "")));

            main.findViewById(R.id.rb_Found).performClick();
            assertEquals(user.invite_code, ((TextView) tab.findViewById(R.id.tv_inviteCode)).getText().toString());
            clickAndWaitForToast(main, R.id.tv_copy);
            ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(user.invite_code, cm.getPrimaryClip().getItemAt(0).getText().toString());
            // All five poster pages are visited without animation, and each page's QR bitmap is
            // read back as ARGB pixels.
            for (int i = 0; i < 5; i++) {
                posters.setCurrentItem(i, false);
                ImageView qr = ((FragmentPagerAdapter) posters.getAdapter()).getItem(i).getView().findViewById(R.id.iv_qr);
                Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
                int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                // The PURE_BARCODE hint tells the reader the image holds only an unrotated code,
                // so it decodes without searching for the code's position.
                BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
                // The decoded text must end with the current user's invite code, so every poster
                // is proved to follow the second login as well as the first.
                assertEquals("http://www.poster-site.example/poster/share?invite_code=" + user.invite_code,
                        new QRCodeReader().decode(binary, Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText());
            }
        }
    }
}
