/*
 * Tests resetting a password by SMS code, both from the login screen and while logged in.
 * changePassword types the phone number and asks for a code, then waits until the server holds a
 * code for that number. It then types the code and the new password twice and expects the success
 * toast. The forgotten-password test then logs in through the login screen with the old and new
 * passwords, while the logged-in test checks the result code and the hash the server stored.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.content.Intent;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Model.User;
import backend.StandInServer;

import static com.branelix.gaoyongcuntao.TestSupport.clickAndWaitForToast;
import static com.branelix.gaoyongcuntao.TestSupport.loginByCookie;
import static com.branelix.gaoyongcuntao.TestSupport.loginByScreen;
import static com.branelix.gaoyongcuntao.TestSupport.newUser;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.type;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {

    /** Asks for the code, then sends it with the new password. */
    private void changePassword(FindPasswordActivity activity, String phone, String password) throws Exception {
        type(activity, R.id.edit_mobile, phone);
        activity.findViewById(R.id.tv_getCode).performClick();
        // server() declares Exception, which the waitFor condition can't throw, so any failure is
        // rethrown unchecked.
        waitFor(() -> {
            try {
                return server().smsCode(phone) != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The code is read back from the server, as the user would read it from the SMS.
        type(activity, R.id.edit_verification, server().smsCode(phone));
        type(activity, R.id.edit_pwd, password);
        // Both password fields get the same value, so the match check passes.
        type(activity, R.id.edit_pass, password);
        assertEquals("修改完成，请重新登录！", clickAndWaitForToast(activity, R.id.tv_editPwd));
    }

    @Test
    public void recoversForgottenPassword() throws Exception {
        User user = newUser("oldpass1");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Opened from the login screen's link, the screen is titled 找回密码.
        login.findViewById(R.id.tv_findPwd).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        FindPasswordActivity activity = Robolectric.buildActivity(FindPasswordActivity.class, intent).setup().get();
        assertEquals("找回密码", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        changePassword(activity, user.mobile, "newpass1");
        // The old password no longer logs in; only the new one does.
        loginByScreen(user.mobile, "oldpass1");
        assertEquals("账号密码不匹配,或检查您的网络情况", ShadowToast.getTextOfLatestToast());
        loginByScreen(user.mobile, "newpass1");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changesPasswordWhileLoggedIn() throws Exception {
        User user = newUser("oldpass1");
        loginByCookie(user);
        FindPasswordActivity activity = Robolectric.setupActivity(FindPasswordActivity.class);
        // Opened while logged in, the same screen is titled 修改密码.
        assertEquals("修改密码", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        changePassword(activity, user.mobile, "newpass1");
        // Result code 1 is left for the caller once the change succeeds.
        assertEquals(1, shadowOf(activity).getResultCode());
        // The server keeps a hash, so the stored value is compared with passwordHash of the new
        // password.
        assertEquals(StandInServer.passwordHash("newpass1"), user.password);
    }
}
