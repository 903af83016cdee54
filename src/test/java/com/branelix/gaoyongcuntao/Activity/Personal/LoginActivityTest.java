/*
 * Tests LoginActivity's phone-and-password sign-in and its ll_weChatAuth sign-in against
 * StandInServer. The tests drive the screen by typing and clicking, and read back the toast shown
 * after the request. Success is judged by the activity finishing, the userId and openId prefs, the
 * session cookie and fields on the server's user record. UMShareAPI.setProfile supplies the
 * profile the social sign-in receives, and the @After clears it so no test leaks a profile into
 * the next.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.content.Context;

import com.branelix.gaoyongcuntao.Net.CookieUtil;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import backend.Model.User;
import cn.jpush.android.api.JPushInterface;

import static com.branelix.gaoyongcuntao.TestSupport.clickAndWaitForToast;
import static com.branelix.gaoyongcuntao.TestSupport.loginByScreen;
import static com.branelix.gaoyongcuntao.TestSupport.newUser;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The application context reads the same prefs the activity writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void signInCancelsAgain() {
        // Runs after every test, including failed ones.
        UMShareAPI.setProfile(null);
    }

    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        User user = newUser("secret1");
        LoginActivity activity = loginByScreen(user.mobile, "secret1");

        assertEquals("登录成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(user.user_id, PrefUtils.getString(context, "userId", ""));
        // The session cookie stored after login is what the other tests' loginByCookie relies on.
        assertTrue(CookieUtil.getCookie().contains("PHPSESSID="));
        // The login request sends the device's push registration id, and the server records it on
        // the user as jid.
        assertEquals(JPushInterface.getRegistrationID(context), user.jid);
    }

    @Test
    public void phoneLoginChecksPhoneAndPassword() throws Exception {
        User user = newUser("secret1");
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // With both fields empty, the phone check fails before any request is made.
        assertEquals("手机号不能为空", clickAndWaitForToast(activity, R.id.tv_tbAuth));

        type(activity, R.id.edit_account, user.mobile);
        type(activity, R.id.edit_pwd, "wrong1");
        assertEquals("账号密码不匹配,或检查您的网络情况", clickAndWaitForToast(activity, R.id.tv_tbAuth));
        assertFalse(activity.isFinishing());
        // Reading the default shows that a failed login stored no user id.
        assertEquals("", PrefUtils.getString(context, "userId", ""));
    }

    @Test
    public void logsInWithWeChat() throws Exception {
        User user = newUser("secret1");
        // Setting openid on the server's user lets the profile uid match this account, so sign-in
        // completes. RegistActivityTest leaves it unset and gets a binding dialog instead.
        user.openid = "wx-" + user.mobile;
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", user.openid);
        profile.put("name", "微信用户");
        // Points the avatar at an image path on the same server.
        profile.put("iconurl", server().baseUrl() + "img/head.png");
        UMShareAPI.setProfile(profile);
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

        assertEquals("登录成功", clickAndWaitForToast(activity, R.id.ll_weChatAuth));
        assertTrue(activity.isFinishing());
        assertEquals(user.user_id, PrefUtils.getString(context, "userId", ""));
        assertEquals(user.openid, PrefUtils.getString(context, "openId", ""));
    }
}
