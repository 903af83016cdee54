/*
 * Tests RegistActivity in its two modes, both reached from LoginActivity: registering a new phone
 * number, and binding a ll_weChatAuth sign-in to an existing phone account. openFromLogin follows
 * the register link by replaying the intent LoginActivity started. fillAndGetCode fills the form,
 * asks for an SMS code and reads the code back with server().smsCode. Results are checked on the
 * server's user record and in the prefs, and the @After clears the UMShareAPI profile after each
 * test.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import backend.Model.User;
import backend.StandInServer;
import cn.jpush.android.api.JPushInterface;

import static com.branelix.gaoyongcuntao.TestSupport.clickAndWaitForToast;
import static com.branelix.gaoyongcuntao.TestSupport.newPhone;
import static com.branelix.gaoyongcuntao.TestSupport.newUser;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.type;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void signInCancelsAgain() {
        UMShareAPI.setProfile(null);
    }

    /** Opens the register screen from the login screen's link. */
    private RegistActivity openFromLogin() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tv_regist).performClick();
        // The started intent is captured rather than run, then used to build the activity, so it
        // gets the extras login sent.
        Intent intent = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(RegistActivity.class, intent).setup().get();
    }

    /** Fills the form and asks for the code, which the stand-in hands over. */
    private String fillAndGetCode(RegistActivity activity, String phone, String invite) throws Exception {
        type(activity, R.id.edit_mobile, phone);
        type(activity, R.id.edit_invite, invite);
        // The code only exists on the server once this request has succeeded.
        assertEquals("发送成功", clickAndWaitForToast(activity, R.id.tv_getCode));
        type(activity, R.id.edit_pwd, "secret1");
        type(activity, R.id.edit_pass, "secret1");
        // Reads the code the server issued for this phone number.
        return server().smsCode(phone);
    }

    @Test
    public void registersWithSmsCodeAndInviteCode() throws Exception {
        User inviter = newUser("secret1");
        String phone = newPhone();
        RegistActivity activity = openFromLogin();
        // The title shows the mode: "注册" here, "绑定账号" when binding.
        assertEquals("注册", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        type(activity, R.id.edit_verification, fillAndGetCode(activity, phone, inviter.invite_code));

        assertEquals("注册成功", clickAndWaitForToast(activity, R.id.tv_regist));
        User user = server().userByMobile(phone);
        // The server stores a hash, so the check compares against passwordHash of the typed
        // password.
        assertEquals(StandInServer.passwordHash("secret1"), user.password);
        // The invite code links the new user to the inviter as parent.
        assertEquals(inviter.user_id, user.parent_id);
        assertEquals(JPushInterface.getRegistrationID(context), user.jid);
    }

    @Test
    public void wrongCodeFailsWithServerMessage() throws Exception {
        User inviter = newUser("secret1");
        String phone = newPhone();
        RegistActivity activity = openFromLogin();
        String code = fillAndGetCode(activity, phone, inviter.invite_code);
        // Picks a code that must differ from the real one: if the real code is "000000" the test
        // types "111111", and any other code, for example "483920", gets "000000".
        type(activity, R.id.edit_verification, code.equals("000000") ? "111111" : "000000");

        assertEquals("验证码错误", clickAndWaitForToast(activity, R.id.tv_regist));
        assertFalse(activity.isFinishing());
        // A rejected code creates no user for the phone number.
        assertNull(server().userByMobile(phone));
    }

    @Test
    public void bindsWeChatToPhoneAccount() throws Exception {
        // The user has no openid, so the profile uid matches no account. Login then offers binding
        // in a dialog, unlike LoginActivityTest, which sets openid and logs straight in.
        User user = newUser("secret1");
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", "wx-" + user.mobile);
        profile.put("name", "微信用户");
        profile.put("iconurl", server().baseUrl() + "img/head.png");
        UMShareAPI.setProfile(profile);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.ll_weChatAuth).performClick();
        // The dialog appears only after the sign-in check returns.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button posted, so the intent to RegistActivity
        // has been started before it is read.
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(login).getNextStartedActivity();
        RegistActivity activity = Robolectric.buildActivity(RegistActivity.class, intent).setup().get();
        assertEquals("绑定账号", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Binding uses the same form, filled with the existing user's mobile and invite code.
        type(activity, R.id.edit_verification, fillAndGetCode(activity, user.mobile, user.invite_code));

        activity.findViewById(R.id.tv_regist).performClick();
        // A successful bind shows as the activity finishing, not as a toast.
        waitFor(activity::isFinishing);
        // user is the object the server holds, so its openid shows the bind on the server side.
        assertEquals("wx-" + user.mobile, user.openid);
        assertEquals(user.user_id, PrefUtils.getString(context, "userId", ""));
        assertEquals(user.openid, PrefUtils.getString(context, "openId", ""));
    }
}
