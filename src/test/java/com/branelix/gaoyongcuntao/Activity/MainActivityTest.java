/*
 * Runs the launch guide and the main screen under Robolectric, with a Toast shadow that turns null
 * text into an empty string so MainActivity can show its toasts. Most tests go through startMain,
 * which calls server() before building MainActivity. The server's versionCode field drives the
 * update check and is reset to 0 after every test, so one test's version does not carry into the
 * next. Timed behaviour, the update check and the clipboard prompt, is advanced by idling the main
 * looper for two seconds rather than waiting in real time, with waitFor used where the result
 * arrives later.
 */
package com.branelix.gaoyongcuntao.Activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.Toast;

import com.branelix.gaoyongcuntao.Activity.HomeActivity.SearchToastActivity;
import com.branelix.gaoyongcuntao.Fragments.BottomNav.HomeFragment;
import com.branelix.gaoyongcuntao.Fragments.BottomNav.InviteGoodfriendFragment;
import com.branelix.gaoyongcuntao.Fragments.BottomNav.MainOrderFragment;
import com.branelix.gaoyongcuntao.Fragments.BottomNav.PersonalFragment;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start and the main screen: guide, bottom tabs, back to exit, version check, clipboard search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ToastOfNoText.class)
public class MainActivityTest {

    /** MainActivity.showShort makes its toast with null text, then sets it; Robolectric's Toast shadow can't take null. */
    @Implements(Toast.class)
    public static class ToastOfNoText extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // Null text is swapped for an empty string before the standard shadow builds the
            // toast; any other text passes through unchanged.
            return ShadowToast.makeText(context, text == null ? "" : text, duration);
        }
    }

    @After
    public void resetVersion() throws Exception {
        // Puts versionCode back to 0 whatever value a test set.
        server().versionCode = 0;
    }

    private MainActivity startMain() throws Exception {
        // Calls server() before the activity is built, so its startup requests can reach it.
        server();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void guideOpensMainFromItsLastPageOnlyAndIsSkippedNextTime() throws Exception {
        server();
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity guide = controller.get();
        ViewPager vp = guide.findViewById(R.id.vp);
        // The guide has three pages, indexes 0 to 2.
        assertEquals(3, vp.getAdapter().getCount());

        // On the first page a tap on ll_all starts nothing.
        guide.findViewById(R.id.ll_all).performClick();
        assertNull(shadowOf(guide).getNextStartedActivity());

        // Only on the last page, index 2, does the same tap open MainActivity, finish the guide
        // and store gotoMain as the string true.
        vp.setCurrentItem(2);
        guide.findViewById(R.id.ll_all).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertEquals("true", PrefUtils.getString(guide, "gotoMain", ""));
        // After destroy, the static context field of GuideActivity is null.
        controller.destroy();
        assertNull(ReflectionHelpers.getStaticField(GuideActivity.class, "context"));

        // With gotoMain stored, a new guide goes straight to MainActivity and finishes without any
        // tap.
        GuideActivity second = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void bottomTabsAndPagesFollowEachOther() throws Exception {
        MainActivity main = startMain();
        ViewPager vp = main.findViewById(R.id.vp);
        Class<?>[] pages = {HomeFragment.class, MainOrderFragment.class, InviteGoodfriendFragment.class, PersonalFragment.class};
        int[] buttons = {R.id.rb_Home, R.id.rb_Class, R.id.rb_Found, R.id.rb_Personal};
        // Buttons are tapped from last to first so each tap moves the pager away from the page the
        // previous tap chose. Starting with Home would pass trivially, since page 0 is already
        // current.
        for (int i = buttons.length - 1; i >= 0; i--) {
            ((RadioButton) main.findViewById(buttons[i])).performClick();
            assertEquals(i, vp.getCurrentItem());
            // getItem(i) of the FragmentPagerAdapter must give the fragment class expected at each
            // index.
            assertTrue(pages[i].isInstance(((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(i)));
        }
        // The link runs the other way too: setting the pager checks the matching radio button.
        vp.setCurrentItem(3);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_Personal)).isChecked());
        vp.setCurrentItem(1);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_Class)).isChecked());
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishesEveryActivity() throws Exception {
        MainActivity main = startMain();
        // The first back press shows the exit hint and leaves the activity running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press straight away, well within two seconds, finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerVersionAsksForTheInstallPermissionThenOffersTheUpdate() throws Exception {
        // versionCode 1 is not treated as newer. After the two-second delay, the 500 ms sleep
        // gives the version answer time to arrive before the looper is idled again, so the absence
        // of a dialog is not just a check made too early.
        server().versionCode = 1;
        startMain();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // versionCode 2 counts as newer. Without the install permission, the first dialog asks for
        // that permission.
        server().versionCode = 2;
        MainActivity main = startMain();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本,您没有开启应用程序更新下载app的权限,需要自行开启!", shadowOf(ask).getMessage().toString());
        // Declining shows the cancel toast and finishes MainActivity.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("您取消了权限的设置", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());

        // Once the package manager reports that installs may be requested, the dialog offered is
        // the update itself, with a title starting 发现新版本.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // Clears the earlier dialog so waitFor sees only the one this start opens.
        ShadowAlertDialog.reset();
        startMain();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().startsWith("发现新版本"));
    }

    @Test
    public void clipboardTextOpensTheSearchPromptOnceAfterTwoSeconds() throws Exception {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has surrounding spaces; the prompt must receive the text trimmed.
        cm.setPrimaryClip(ClipData.newPlainText("", "  连衣裙 "));
        server();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Nothing starts at once; the prompt waits for the two-second delay.
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchToastActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("连衣裙", intent.getStringExtra("content"));

        // Back from the prompt: the same text is not offered again, a new one is.
        controller.pause().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(main).getNextStartedActivity());
        // A different clip is offered after the next resume.
        cm.setPrimaryClip(ClipData.newPlainText("", "T恤"));
        controller.pause().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("T恤", shadowOf(main).getNextStartedActivity().getStringExtra("content"));
    }
}
