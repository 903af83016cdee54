/*
 * Drives the settings screen under Robolectric against the test server and checks that each action
 * there reaches the server-side user record and shows the expected toast: editing the name and
 * sex, uploading an avatar (and failing to), binding and unbinding WeChat, changing the phone
 * number, and logging out. Before each test a fresh user is created and logged in by cookie, and
 * openSettings waits until that user's phone number is displayed before anything is touched.
 * Server replies arrive asynchronously, so each step polls with waitFor. Toast checks first record
 * how many toasts have been shown, so only the toast caused by the action counts. The WeChat
 * profile put on UMShareAPI is cleared after every test so it cannot carry over.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Net.CookieUtil;
import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import backend.Model.User;

import static android.os.Looper.getMainLooper;
import static com.branelix.gaoyongcuntao.TestSupport.clickAndWaitForToast;
import static com.branelix.gaoyongcuntao.TestSupport.loginByCookie;
import static com.branelix.gaoyongcuntao.TestSupport.loginByScreen;
import static com.branelix.gaoyongcuntao.TestSupport.newPhone;
import static com.branelix.gaoyongcuntao.TestSupport.newUser;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.type;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Application context, used for the cache directory that holds the picked avatar and for
     * reading preferences after logout.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Recreated before every test; the assertions read its fields after each action, so
     * server-side changes must show up on this same object.
     */
    private User user;

    @Before
    public void logIn() throws Exception {
        // The password is needed again in changesPhoneNumber, which logs back in with the new
        // number.
        user = newUser("secret1");
        loginByCookie(user);
    }

    @After
    public void signInCancelsAgain() {
        // Runs after every test, including ones that never set a profile, so a profile set by
        // bindsAndUnbindsWeChat cannot leak into the next test.
        UMShareAPI.setProfile(null);
    }

    /** The settings screen once the profile has loaded. */
    private SettingActivity openSettings() throws Exception {
        // setupActivity takes the activity through resume, but the profile still loads in the
        // background; the phone field is the signal that it has arrived.
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        TextView phone = activity.findViewById(R.id.edit_phone);
        waitFor(() -> user.mobile.equals(phone.getText().toString()));
        return activity;
    }

    /**
     * Depth-first search of the view tree that returns the first TextView whose text equals the
     * given string exactly, or null if none does. It reaches dialog buttons that are looked up by
     * caption rather than by id.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The argument is the toast count taken before the action. For example, if 3 toasts were shown
     * before, this waits for a 4th and returns the text of the newest one.
     */
    private static String waitForToast(int shown) throws Exception {
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void editsNameAndSex() throws Exception {
        SettingActivity activity = openSettings();
        // A new user's sex label starts as 男.
        assertEquals("男", ((TextView) activity.findViewById(R.id.tv_sex)).getText().toString());

        EditText name = activity.findViewById(R.id.edit_name);
        // The padding is deliberate: the assertion below expects the stored name to come back
        // trimmed.
        name.setText("  小王  ");
        int shown = ShadowToast.shownToastCount();
        // The DONE editor action is what submits the name; no save button is pressed.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("修改成功", waitForToast(shown));
        assertEquals("小王", user.true_name);

        activity.findViewById(R.id.ll_sex).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        shown = ShadowToast.shownToastCount();
        // Confirms the picker without changing its selection, and the assertions expect sex "2"
        // and the label 女 as a result.
        findText(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("修改成功", waitForToast(shown));
        assertEquals("2", user.sex);
        assertEquals("女", ((TextView) activity.findViewById(R.id.tv_sex)).getText().toString());
    }

    /** Taps the avatar and picks a small image in the picker; returns the image's bytes. */
    private byte[] pickAvatar(SettingActivity activity) throws Exception {
        // Granting these permissions up front lets the avatar tap go straight to the image picker
        // instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.civ_head).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Copies a bundled drawable into the cache so the picker result can point to it through a
        // file URI.
        File picked = new File(context.getCacheDir(), "avatar.png");
        byte[] image = new byte[4096];
        try (InputStream in = context.getResources().openRawResource(R.drawable.found_head);
             FileOutputStream out = new FileOutputStream(picked)) {
            // A single read into a 4096-byte buffer, trimmed to the number of bytes it returned,
            // so the array equals exactly what is written to the file and returned to the caller.
            image = Arrays.copyOf(image, in.read(image));
            out.write(image);
        }
        // Delivers the picker's result with the original request intent, as if the user had chosen
        // the cached file.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        return image;
    }

    @Test
    public void uploadsPickedAvatar() throws Exception {
        // Clearing the avatar path means the wait below passes only once a new upload has set it.
        user.head_ico = "";
        SettingActivity activity = openSettings();
        ImageView head = activity.findViewById(R.id.civ_head);
        byte[] image = pickAvatar(activity);

        // Uploaded avatars are stored under "upload/head/" followed by the user id.
        waitFor(() -> user.head_ico.startsWith("upload/head/" + user.user_id));
        // The server records upload bytes keyed by the stored path, so this proves the file went
        // up unchanged.
        assertArrayEquals(image, server().uploads.get(user.head_ico));
        // Picasso hands decoded images on in batches after a delay of the (paused) clock.
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            // The check uses the simple class name, so it passes only once the view holds
            // Picasso's drawable.
            return head.getDrawable() != null && head.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
    }

    @Test
    public void failedAvatarUploadIsTold() throws Exception {
        SettingActivity activity = openSettings();
        // Requests to this endpoint fail on the shared server until the path is removed; the
        // finally block makes sure later tests upload normally again.
        server().failing.add("theapi/user_head");
        try {
            int shown = ShadowToast.shownToastCount();
            pickAvatar(activity);
            assertEquals("网络错误，请稍后再试", waitForToast(shown));
        } finally {
            server().failing.remove("theapi/user_head");
        }
    }

    @Test
    public void bindsAndUnbindsWeChat() throws Exception {
        // The uid is derived from the unique mobile number, so the openid asserted later can be
        // traced back to this user.
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", "wx-" + user.mobile);
        profile.put("name", "微信用户");
        profile.put("iconurl", server().baseUrl() + "img/wx.png");
        UMShareAPI.setProfile(profile);
        SettingActivity activity = openSettings();
        TextView label = activity.findViewById(R.id.tv_bindWechat);
        // With no openid stored yet, the row offers to bind.
        assertEquals("绑定微信", label.getText().toString());

        // The first tap binds: the label switches to unbind and the profile uid becomes the user's
        // openid.
        activity.findViewById(R.id.ll_bindWechat).performClick();
        waitFor(() -> "解绑微信".equals(label.getText().toString()));
        assertEquals("wx-" + user.mobile, user.openid);

        // A second tap on the same row unbinds, clearing the openid and restoring the bind label.
        assertEquals("解绑成功", clickAndWaitForToast(activity, R.id.ll_bindWechat));
        assertEquals("", user.openid);
        assertEquals("绑定微信", label.getText().toString());
    }

    @Test
    public void changesPhoneNumber() throws Exception {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.ll_phone).performClick();
        // The captured request intent is reused both to build UpdateTelActivity with the same
        // extras and later to deliver its result back to settings.
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        UpdateTelActivity activity = Robolectric.buildActivity(UpdateTelActivity.class, started.intent).setup().get();
        String oldPhone = user.mobile;

        // The first code is sent to the current number.
        assertEquals("发送成功", clickAndWaitForToast(activity, R.id.tv_get_code));
        type(activity, R.id.et_code, "wrong");
        // A wrong code produces only the generic network error toast, and the screen stays on the
        // original-number step.
        assertEquals("网络错误，请稍后再试", clickAndWaitForToast(activity, R.id.tv_ok));
        assertEquals("原手机号", ((TextView) activity.findViewById(R.id.tv_tel_left)).getText().toString());
        // Looks up the code the server sent to the old number.
        type(activity, R.id.et_code, server().smsCode(oldPhone));
        // The correct code moves on to the new-number step, where submitting with an empty number
        // is rejected.
        assertEquals("请输入新手机号", clickAndWaitForToast(activity, R.id.tv_ok));

        type(activity, R.id.et_tel, oldPhone);
        // Entering the current number again is refused.
        assertEquals("您输入的手机号和原手机号一致,请重新输入!", clickAndWaitForToast(activity, R.id.tv_ok));

        String newPhone = newPhone();
        type(activity, R.id.et_tel, newPhone);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("发送成功", clickAndWaitForToast(activity, R.id.tv_get_code));
        type(activity, R.id.et_code, server().smsCode(newPhone));
        activity.findViewById(R.id.tv_ok).performClick();
        // Success finishes the screen with result code 1 and updates the number on the server.
        waitFor(activity::isFinishing);
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals(newPhone, user.mobile);

        // Hands result code 1 back to settings by hand; settings then shows its toast and starts
        // LoginActivity.
        shadowOf(settings).receiveResult(started.intent, 1, new Intent());
        assertEquals("修改成功,与手机信息关联失效请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Logs in again with the new number and the password set in logIn.
        loginByScreen(newPhone, "secret1");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logsOut() throws Exception {
        SettingActivity activity = openSettings();

        // Logout must clear the stored user id and the cookie, and close the screen.
        assertEquals("退出成功", clickAndWaitForToast(activity, R.id.tv_logout));
        assertEquals("", PrefUtils.getString(context, "userId", ""));
        assertEquals("", CookieUtil.getCookie());
        assertTrue(activity.isFinishing());
    }
}
