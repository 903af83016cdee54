/*
 * Tests the personal tab fragment, hosted in a plain FragmentActivity by openTab. Each test logs a
 * user in through the cookie before openTab, so the tab's first load already sees the session.
 * showsTheUserAndLogsOut checks the profile and earnings fields, the screens that two rows open
 * and the tab's reset after logging out through SettingActivity. clearsTheCache writes a file into
 * the cache dir and checks the size label before and after clearing. copiesTheInvitationCode
 * checks the toast and the clipboard. To reread state, the tests call pause().resume() on the
 * controller.
 */
package com.branelix.gaoyongcuntao.Fragments.BottomNav;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Activity.Personal.LikeActivity;
import com.branelix.gaoyongcuntao.Activity.Personal.UserBindAlipayAccountActivity;
import com.branelix.gaoyongcuntao.Activity.Personal.SettingActivity;
import com.branelix.gaoyongcuntao.Net.HttpMethods;
import com.branelix.gaoyongcuntao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;

import backend.Model.Goods;
import backend.Model.User;

import static com.branelix.gaoyongcuntao.TestSupport.clickAndWaitForToast;
import static com.branelix.gaoyongcuntao.TestSupport.loginByCookie;
import static com.branelix.gaoyongcuntao.TestSupport.newUser;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.text;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    /** The personal tab in a host activity that has set up the network as MainActivity does. */
    private static ActivityController<FragmentActivity> openTab() throws Exception {
        // Host.start runs here, before the activity exists: it starts the server and registers the
        // manifest's content providers.
        server();
        // setup() takes the activity through create, start and resume.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        HttpMethods.init(controller.get());
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new PersonalFragment()).commitNow();
        return controller;
    }

    @Test
    public void showsTheUserAndLogsOut() throws Exception {
        User user = newUser("secret1");
        user.true_name = "张三";
        Goods goods = server().goods.get(0);
        // One order for this goods, so the earnings fields should equal goods.earn.
        server().seedOrder(user.user_id, goods.id, "2");
        loginByCookie(user);
        ActivityController<FragmentActivity> controller = openTab();
        FragmentActivity host = controller.get();

        // setScale(2) without a rounding mode pads and never rounds: an earn of "3.5" becomes
        // "3.50", and a value with three decimals would throw ArithmeticException.
        String earned = new BigDecimal(goods.earn).setScale(2).toPlainString();
        // Once mm_money2 shows the amount, the profile answer has arrived, so the fields below are
        // read without waiting again.
        waitFor(() -> earned.equals(text(host, R.id.mm_money2)));
        assertEquals("张三", text(host, R.id.tv_name));
        assertEquals(user.invite_code, text(host, R.id.tv_invite));
        assertEquals(user.user_id, text(host, R.id.tv_userId));
        assertEquals(earned, text(host, R.id.tv_canAmountWithdrawn));
        assertEquals("VIP会员", text(host, R.id.tv_vipLevel));
        host.findViewById(R.id.ll_favorite).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the screen
        // started by the click just before it.
        assertEquals(UserBindAlipayAccountActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.ll_like).performClick();
        assertEquals(LikeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        host.findViewById(R.id.iv_set).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Robolectric does not start the next activity by itself, so SettingActivity is built from
        // the captured intent.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertEquals("退出成功", clickAndWaitForToast(settings, R.id.tv_logout));
        // Pausing and resuming the host lets the tab read the logged-out state; the four checks
        // below depend on it.
        controller.pause().resume();
        assertEquals("注册/登录", text(host, R.id.tv_name));
        assertEquals("0", text(host, R.id.mm_money2));
        assertEquals("0", text(host, R.id.tv_canAmountWithdrawn));
        // With nobody logged in, ll_order shows this toast.
        assertEquals("请登录后操作", clickAndWaitForToast(host, R.id.ll_order));
    }

    @Test
    public void clearsTheCache() throws Exception {
        loginByCookie(newUser("secret1"));
        ActivityController<FragmentActivity> controller = openTab();
        FragmentActivity host = controller.get();
        // 2048 zero bytes in the cache dir make the cache size greater than zero.
        try (FileOutputStream out = new FileOutputStream(new File(host.getCacheDir(), "cached"))) {
            out.write(new byte[2048]);
        }
        // The resume makes the tab measure the cache again, with the new file.
        controller.pause().resume();
        TextView size = host.findViewById(R.id.tv_cacheData);
        assertEquals(View.VISIBLE, size.getVisibility());

        assertEquals("清理成功", clickAndWaitForToast(host, R.id.ll_cacheData));
        // After clearing, the label reads 0.0Byte and is hidden.
        assertEquals("0.0Byte", size.getText().toString());
        assertEquals(View.GONE, size.getVisibility());
    }

    @Test
    public void copiesTheInvitationCode() throws Exception {
        User user = newUser("secret1");
        loginByCookie(user);
        FragmentActivity host = openTab().get();
        // The click must come after the code has loaded, or there would be nothing for it to copy.
        waitFor(() -> user.invite_code.equals(text(host, R.id.tv_invite)));
        assertEquals("复制成功!", clickAndWaitForToast(host, R.id.tv_copyInvitationCode));
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(user.invite_code, clipboard.getText().toString());
    }
}
