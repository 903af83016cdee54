/*
 * Exercises the withdrawal flow: the amount screen, the code screen it launches and the
 * bind-account screen reached from it. logIn creates a user with a 50.00 balance and stores the
 * mobile number in preferences, and bindAlipay puts a bound account on the server. open starts the
 * amount screen and waits until the account row shows the lookup result, keeping the controller so
 * tests can pause and resume the screen to make it look things up again. The tests cover a full
 * withdrawal with an SMS code, the amount refusals, lookups answering empty or no data, and
 * refusals on the code screen.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.content.Intent;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.R;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import backend.Model.Alipay;
import backend.Model.User;
import backend.StandInServer;

import static com.branelix.gaoyongcuntao.TestSupport.clickAndWaitForToast;
import static com.branelix.gaoyongcuntao.TestSupport.loginByCookie;
import static com.branelix.gaoyongcuntao.TestSupport.newUser;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.type;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TixianTest {
    private User user;
    /**
     * Set by open; pause().resume() on it makes the screen repeat its account and balance lookups,
     * which two tests rely on.
     */
    private ActivityController<Tixian> controller;

    @Before
    public void logIn() throws Exception {
        user = newUser("123456");
        loginByCookie(user);
        // The user's mobile is saved in preferences before any screen opens; the SMS code is later
        // fetched from the server for this same number.
        PrefUtils.setString(RuntimeEnvironment.getApplication(), "mobile", user.mobile);
        StandInServer s = server();
        synchronized (s) {
            // 50.00 matches the money extra that open passes, so the amount screen and the server
            // start from the same balance.
            user.balance = new BigDecimal("50.00");
        }
    }

    private void bindAlipay(String name, String account) throws Exception {
        Alipay a = new Alipay();
        a.name = name;
        a.account = account;
        StandInServer s = server();
        synchronized (s) {
            // Keyed by user id; an entry with an empty name and account is still stored, which
            // emptyBindingKeepsTheBindRow uses.
            s.alipay.put(user.user_id, a);
        }
    }

    /** The withdraw screen as the personal centre opens it, once the bound account has been asked for. */
    private Tixian open(String expectedAccountRow) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Tixian.class);
        intent.putExtra("userSwitchIdentityGroupId", "1");
        // The amount checks compare against this extra, so 50.01 is one cent above it in the
        // refusal test.
        intent.putExtra("money", "50.00");
        controller = Robolectric.buildActivity(Tixian.class, intent).setup();
        Tixian activity = controller.get();
        TextView row = activity.findViewById(R.id.tv_alipay_icon_right);
        // Waiting for the account row ensures the lookup answer has been applied before any
        // typing; otherwise submit could still see the unbound state.
        waitFor(() -> row.getText().toString().equals(expectedAccountRow));
        return activity;
    }

    @Test
    public void withdrawsWithSmsCode() throws Exception {
        bindAlipay("张三", "13812345678");
        Tixian tixian = open("138****5678");
        type(tixian, R.id.jine, "12.50");
        tixian.findViewById(R.id.tv_submit).performClick();
        // Submitting does not withdraw; it starts the code screen, which is built here from the
        // captured intent because Robolectric only records the start.
        Intent next = shadowOf(tixian).getNextStartedActivity();
        TiXianGetValidateCodeActivity dialog = Robolectric.buildActivity(TiXianGetValidateCodeActivity.class, next).setup().get();
        // The code screen shows the full 12.50 as arriving, so no fee is taken from this amount.
        assertEquals("实际到账金额:￥12.50", ((TextView) dialog.findViewById(R.id.tv_realityDaoZhang_money)).getText().toString());

        // A first tap on the button is needed before the code can be submitted;
        // refusesEmptyOrWrongCode shows that only the second tap validates the code.
        dialog.findViewById(R.id.tv_button).performClick();
        dialog.findViewById(R.id.tv_send_code).performClick();
        // The SMS is issued asynchronously, so the server is polled until it holds a code for this
        // mobile; the checked exception is wrapped because the lambda cannot throw it.
        waitFor(() -> {
            try {
                return server().smsCode(user.mobile) != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        type(dialog, R.id.et_code, server().smsCode(user.mobile));
        dialog.findViewById(R.id.tv_button).performClick();
        // One withdrawal per tap: submit is off until the answer comes.
        assertFalse(dialog.findViewById(R.id.tv_button).isEnabled());
        TextView result = dialog.findViewById(R.id.tv_tixian_result);
        waitFor(() -> result.getText().length() > 0);
        assertEquals("提现成功,请查看支付宝账户", result.getText().toString());
        assertTrue(dialog.findViewById(R.id.tv_button).isEnabled());
        // 50.00 − 12.50 = 37.50, so the server deducted exactly the amount withdrawn.
        assertEquals(new BigDecimal("37.50"), user.balance);
        // Pausing and resuming the amount screen makes it reload the balance, which must now show
        // the new value.
        controller.pause().resume();
        waitFor(() -> ((TextView) tixian.findViewById(R.id.mm_money)).getText().toString().equals("￥37.50"));
        // The newest withdrawal record carries the full bound account, not the masked form shown
        // in the row.
        assertEquals("13812345678", server().withdrawals.get(server().withdrawals.size() - 1).account);
    }

    @Test
    public void refusesWithdrawalsTheRulesForbid() throws Exception {
        // With nothing bound, the row shows the prompt to add an account, and submit is refused
        // before any amount check.
        Tixian unbound = open("还没有支付宝账户,去添加");
        type(unbound, R.id.jine, "10");
        assertEquals("您还没有添加支付宝账户,请先添加支付宝账户", clickAndWaitForToast(unbound, R.id.tv_submit));
        unbound.findViewById(R.id.rl_addAlipayAccount).performClick();
        assertEquals(UserBindAlipayAccountActivity.class.getName(),
                shadowOf(unbound).getNextStartedActivity().getComponent().getClassName());

        bindAlipay("张三", "13812345678");
        Tixian tixian = open("138****5678");
        // The refusals come in this order: an empty amount, 50.01 (one cent above the 50.00
        // balance), then zero.
        assertEquals("请输入金额", clickAndWaitForToast(tixian, R.id.tv_submit));
        type(tixian, R.id.jine, "50.01");
        assertEquals("提现金额大于账户余额,请重新输入", clickAndWaitForToast(tixian, R.id.tv_submit));
        type(tixian, R.id.jine, "0");
        assertEquals("提现金额不能为0,请重新输入", clickAndWaitForToast(tixian, R.id.tv_submit));
        // None of the refused submits may start the code screen.
        assertNull(shadowOf(tixian).getNextStartedActivity());
    }

    /**
     * Counts the account lookups answered so far through the debug line written for each response,
     * so a test can wait for one specific reload.
     */
    private static long bindLookups() {
        return ShadowLog.getLogsForTag("debug").stream().filter(l -> l.msg.startsWith("用户绑定支付宝账号查看:")).count();
    }

    /** A lookup answering an empty binding, or no data at all, leaves the row opening the bind screen. */
    @Test
    public void emptyBindingKeepsTheBindRow() throws Exception {
        // A binding with empty fields makes the row show an empty string instead of the add
        // prompt.
        bindAlipay("", "");
        StandInServer s = server();
        Tixian tixian = open("");
        waitFor(() -> bindLookups() == 1);
        List<Throwable> crashes = new ArrayList<>();
        // Errors reaching RxJava's global handler are collected instead of crashing, and the list
        // must stay empty.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // A null answer makes the server reply with no data to the lookup triggered by the next
        // resume.
        s.answers.put("theapi/getaccount", null);
        try {
            controller.pause().resume();
            waitFor(() -> bindLookups() == 2);
            // Comparing toString with "[]" puts any collected error into the failure message.
            assertEquals("[]", crashes.toString());
        } finally {
            s.answers.remove("theapi/getaccount");
            // Both overrides are undone in finally so they do not carry into other tests.
            RxJavaPlugins.reset();
        }
        // After both lookups, the row must still open the bind screen.
        tixian.findViewById(R.id.rl_addAlipayAccount).performClick();
        assertEquals(UserBindAlipayAccountActivity.class.getName(),
                shadowOf(tixian).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingPhoneClosesTheCodeScreen() throws Exception {
        // Without a tel extra, the first tap shows the toast and finishes the screen at once,
        // before any code entry.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TiXianGetValidateCodeActivity.class).putExtra("money", "10");
        TiXianGetValidateCodeActivity dialog = Robolectric.buildActivity(TiXianGetValidateCodeActivity.class, intent).setup().get();
        assertEquals("您绑定的手机号存在异常,请重新登录后在试!", clickAndWaitForToast(dialog, R.id.tv_button));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void refusesEmptyOrWrongCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TiXianGetValidateCodeActivity.class);
        intent.putExtra("userSwitchIdentityGroupId", "1");
        intent.putExtra("money", "10");
        intent.putExtra("tel", user.mobile);
        intent.putExtra("xingming", "张三");
        intent.putExtra("zhifubao", "13812345678");
        TiXianGetValidateCodeActivity dialog = Robolectric.buildActivity(TiXianGetValidateCodeActivity.class, intent).setup().get();
        // The first tap does not validate; the second, with the field still empty, gives the
        // toast.
        dialog.findViewById(R.id.tv_button).performClick();
        assertEquals("手机验证码不能空", clickAndWaitForToast(dialog, R.id.tv_button));

        // A code the server never issued makes the withdrawal fail; the result is shown on the
        // screen and the 50.00 balance stays untouched.
        type(dialog, R.id.et_code, "000000");
        dialog.findViewById(R.id.tv_button).performClick();
        TextView result = dialog.findViewById(R.id.tv_tixian_result);
        waitFor(() -> result.getText().length() > 0);
        assertEquals("提现失败", result.getText().toString());
        assertEquals(new BigDecimal("50.00"), user.balance);
    }
}
