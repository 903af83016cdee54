/*
 * Checks the upgrade-progress screen. Each test seeds referral chains on the server, logs in, and
 * waits for the level text before comparing counts and targets. Direct fans are the user's own
 * referrals, and community fans also include referrals of those, as the seeded numbers show. For a
 * user with group_id 2, the same counts are made over users with group_id 2 only.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import com.branelix.gaoyongcuntao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import backend.Model.User;

import static com.branelix.gaoyongcuntao.TestSupport.loginByCookie;
import static com.branelix.gaoyongcuntao.TestSupport.newPhone;
import static com.branelix.gaoyongcuntao.TestSupport.newUser;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.text;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VipUpActivityTest {

    @Test
    public void showsProgressOfTheUsersLevel() throws Exception {
        User user = newUser("secret1");
        // seedUser's last argument is the referrer: fan is a direct referral and the next user is
        // fan's referral, giving 1 direct fan and 2 in the community.
        User fan = server().seedUser(newPhone(), "secret1", user.user_id);
        server().seedUser(newPhone(), "secret1", fan.user_id);
        loginByCookie(user);

        VipUpActivity activity = Robolectric.setupActivity(VipUpActivity.class);
        waitFor(() -> !text(activity, R.id.tv_level).isEmpty());
        assertEquals("升级运营商可享更多权益", text(activity, R.id.tv_level));
        // With targets of 10 and 50, the remainders are 10 − 1 = 9 direct and 50 − 2 = 48
        // community.
        assertEquals("您现在已经直接推荐粉丝1人，社群粉丝 2人，距离升级还差直接推荐粉丝9人，社群粉丝 48 人 ，加油哦！",
                text(activity, R.id.tv_data));
        assertEquals("50人可升级", text(activity, R.id.tv_Community));
        assertEquals("10人可升级", text(activity, R.id.tv_Fans));
        assertEquals("   VIP", text(activity, R.id.tv_level_right_top));
    }

    @Test
    public void missingLevelCountsAsFirstLevel() throws Exception {
        loginByCookie(newUser("secret1"));
        // The upgrade answer is replaced by one without a level field, so the screen must treat
        // the user as the first level.
        server().answers.put("theapi/upgrade", Collections.singletonMap("team_upgradenum", 50));
        try {
            VipUpActivity activity = Robolectric.setupActivity(VipUpActivity.class);
            waitFor(() -> !text(activity, R.id.tv_level).isEmpty());
            assertEquals("升级运营商可享更多权益", text(activity, R.id.tv_level));
            assertEquals("   VIP", text(activity, R.id.tv_level_right_top));
        } finally {
            server().answers.remove("theapi/upgrade");
        }
    }

    @Test
    public void operatorCountsOperators() throws Exception {
        User user = newUser("secret1");
        // group_id 2 is set on the user objects after seeding, and the screen's answer must
        // reflect it.
        user.group_id = 2;
        User operator = server().seedUser(newPhone(), "secret1", user.user_id);
        operator.group_id = 2;
        // This plain referral has no group 2 and must not be counted: the user has 1 direct
        // operator despite referring 2 users.
        server().seedUser(newPhone(), "secret1", user.user_id);
        // The operator's own referral, also in group 2, brings the community operators to 2, so 50
        // − 2 = 48 remain.
        server().seedUser(newPhone(), "secret1", operator.user_id).group_id = 2;
        loginByCookie(user);

        VipUpActivity activity = Robolectric.setupActivity(VipUpActivity.class);
        waitFor(() -> !text(activity, R.id.tv_level).isEmpty());
        assertEquals("您现在已经直接推荐运营商1人，社群运营商2人，距离升级还差直接推荐运营商9人，社群运营商 48 人 ，加油哦！",
                text(activity, R.id.tv_data));
    }
}
