/*
 * Tests the screen that claims a lost order by its number. A new number is stored on the server
 * under the logged-in user and the screen closes, while blank, too-short and already-claimed
 * numbers are refused with a toast.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import com.branelix.gaoyongcuntao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

import backend.Model.Order;
import backend.Model.User;

import static com.branelix.gaoyongcuntao.TestSupport.clickAndWaitForToast;
import static com.branelix.gaoyongcuntao.TestSupport.loginByCookie;
import static com.branelix.gaoyongcuntao.TestSupport.newUser;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserOrderZhaoHuiActivityTest {
    private User user;
    /**
     * A 14-digit number, 20000000000000 plus up to 999999999, chosen at random so repeated runs
     * against the same server are unlikely to hit an existing order.
     */
    private final String oid = String.valueOf(20000000000000L + new Random().nextInt(1000000000));

    @Before
    public void logIn() throws Exception {
        user = newUser("123456");
        loginByCookie(user);
    }

    /**
     * A fresh screen is opened on each call, so each submission starts from an empty field.
     */
    private String submit(String number) throws Exception {
        UserOrderZhaoHuiActivity activity = Robolectric.setupActivity(UserOrderZhaoHuiActivity.class);
        type(activity, R.id.et_input, number);
        return clickAndWaitForToast(activity, R.id.tv_ok);
    }

    @Test
    public void retrievesLostOrder() throws Exception {
        UserOrderZhaoHuiActivity activity = Robolectric.setupActivity(UserOrderZhaoHuiActivity.class);
        type(activity, R.id.et_input, oid);
        assertEquals("提交成功", clickAndWaitForToast(activity, R.id.tv_ok));
        assertTrue(activity.isFinishing());
        Order stored = null;
        // The server's order list is scanned while holding its monitor; the last match wins.
        synchronized (server()) {
            for (Order o : server().orders) if (o.oid.equals(oid)) stored = o;
        }
        assertEquals(user.user_id, stored.uid);
    }

    @Test
    public void refusesEmptyShortAndKnownNumbers() throws Exception {
        // Two spaces count as no input, and 1234567890 has 10 digits, one below the 11-digit
        // minimum.
        assertEquals("您还没有输入订单号", submit("  "));
        assertEquals("您填写的村淘订单号不能小于11位", submit("1234567890"));
        assertEquals("提交成功", submit(oid));
        // Submitting the same number a second time is refused because it already exists.
        assertEquals("该单号已存在", submit(oid));
        synchronized (server()) {
            // The too-short number must never have reached the server.
            assertFalse(server().orders.stream().anyMatch(o -> o.oid.equals("1234567890")));
        }
    }
}
