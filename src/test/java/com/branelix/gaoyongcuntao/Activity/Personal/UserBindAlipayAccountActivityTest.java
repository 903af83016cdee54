/*
 * Checks the screen that binds a payout account. Submitting stores the name and account on the
 * server under the user's id and closes the screen, and reopening fills the fields from the
 * server's lookup. A lookup answering no data leaves the fields empty without raising an RxJava
 * error. Empty or blank fields are refused before anything is stored.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.widget.EditText;

import com.branelix.gaoyongcuntao.R;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import backend.Model.Alipay;
import backend.Model.User;

import static com.branelix.gaoyongcuntao.TestSupport.clickAndWaitForToast;
import static com.branelix.gaoyongcuntao.TestSupport.loginByCookie;
import static com.branelix.gaoyongcuntao.TestSupport.newUser;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.type;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserBindAlipayAccountActivityTest {
    private User user;

    @Before
    public void logIn() throws Exception {
        user = newUser("123456");
        loginByCookie(user);
    }

    @Test
    public void bindsAccountAndShowsItAgain() throws Exception {
        UserBindAlipayAccountActivity activity = Robolectric.setupActivity(UserBindAlipayAccountActivity.class);
        type(activity, R.id.edit_accountName, "张三");
        type(activity, R.id.edit_accountNumber, "13812345678");
        // Success is reported by a toast and the screen finishes; the server record is then
        // checked field by field.
        assertEquals("提交成功", clickAndWaitForToast(activity, R.id.tv_ok));
        assertTrue(activity.isFinishing());
        Alipay bound = server().alipay.get(user.user_id);
        assertEquals("张三", bound.name);
        assertEquals("13812345678", bound.account);

        // The second screen does its own lookup; the account field fills asynchronously, so it is
        // awaited before the name is read.
        UserBindAlipayAccountActivity again = Robolectric.setupActivity(UserBindAlipayAccountActivity.class);
        EditText account = again.findViewById(R.id.edit_accountNumber);
        waitFor(() -> account.getText().toString().equals("13812345678"));
        assertEquals("张三", ((EditText) again.findViewById(R.id.edit_accountName)).getText().toString());
    }

    @Test
    public void lookupWithoutDataLeavesFieldsEmpty() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // Errors from the lookup that reach RxJava's global handler are collected, so a crash
        // shows up as a failed assertion.
        RxJavaPlugins.setErrorHandler(crashes::add);
        server().answers.put("theapi/getaccount", null);
        try {
            UserBindAlipayAccountActivity activity = Robolectric.setupActivity(UserBindAlipayAccountActivity.class);
            // The debug log line marks that the lookup answer was handled; only after it are the
            // errors and the field checked.
            waitFor(() -> ShadowLog.getLogsForTag("debug").stream().anyMatch(l -> l.msg.startsWith("用户绑定支付宝账号查看:")));
            assertEquals("[]", crashes.toString());
            assertEquals("", ((EditText) activity.findViewById(R.id.edit_accountNumber)).getText().toString());
        } finally {
            // Restored in finally so other tests get normal lookups and the default handler.
            server().answers.remove("theapi/getaccount");
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void refusesEmptyFields() throws Exception {
        UserBindAlipayAccountActivity activity = Robolectric.setupActivity(UserBindAlipayAccountActivity.class);
        type(activity, R.id.edit_accountNumber, "13812345678");
        assertEquals("账户姓名不能为空", clickAndWaitForToast(activity, R.id.tv_ok));
        type(activity, R.id.edit_accountName, "张三");
        // A single space counts as empty, so the account is trimmed before the check.
        type(activity, R.id.edit_accountNumber, " ");
        assertEquals("支付宝账户不能为空", clickAndWaitForToast(activity, R.id.tv_ok));
        // Neither refusal may have stored a binding.
        assertNull(server().alipay.get(user.user_id));
    }
}
