/*
 * Tests MessageActivity, a TabLayout over a ViewPager of message lists. @Before creates a fresh
 * user and logs it in by cookie. loadedPage polls until the pager's current page holds a non-empty
 * list, then measures and lays it out so text() can read rows by adapter position. Seeded messages
 * go into StandInServer under its lock before the activity is opened, and the announcements come
 * from data the server already holds.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.Activity.HomeActivity.NewsActivity;
import com.branelix.gaoyongcuntao.Adapter.Message_RecycleViewAdapter;
import com.branelix.gaoyongcuntao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Model.Message;
import backend.Model.User;
import backend.StandInServer;

import static com.branelix.gaoyongcuntao.TestSupport.loginByCookie;
import static com.branelix.gaoyongcuntao.TestSupport.newUser;
import static com.branelix.gaoyongcuntao.TestSupport.rowsBetweenHeaderAndFooter;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    private User user;

    @Before
    public void logIn() throws Exception {
        user = newUser("123456");
        loginByCookie(user);
    }

    /** The list of the pager's current page, once it holds rows. */
    private RecyclerView loadedPage(MessageActivity activity) throws Exception {
        ViewPager vp = activity.findViewById(R.id.vp);
        // The page view and its adapter both appear asynchronously, so each is checked for absence
        // before it is used.
        waitFor(() -> {
            View page = vp.getChildAt(vp.getCurrentItem());
            if (page == null) return false;
            RecyclerView rv = page.findViewById(R.id.rv_foundSchool);
            return rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
        });
        RecyclerView rv = vp.getChildAt(vp.getCurrentItem()).findViewById(R.id.rv_foundSchool);
        // Unspecified measure specs plus a fixed 1000 by 2000 layout make the RecyclerView create
        // holders for its visible rows.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    private String text(RecyclerView rv, int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsIncomeMessagesAndAnnouncements() throws Exception {
        StandInServer s = server();
        // Seeded under the server's monitor, as LikeActivityTest does.
        synchronized (s) {
            Message msg = new Message();
            msg.user_id = user.user_id;
            msg.title = "佣金到账";
            msg.content = "觅鱼笔记订单佣金已到账";
            s.messages.add(msg);
        }
        MessageActivity activity = Robolectric.setupActivity(MessageActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tl_msg);
        // Tab 0 is the income messages; tab 1 holds the announcements.
        assertEquals(2, tabs.getTabCount());
        assertEquals("收益消息", tabs.getTabAt(0).getText().toString());

        RecyclerView income = loadedPage(activity);
        assertEquals(1, income.getAdapter().getItemCount());
        assertEquals("佣金到账", text(income, 0, R.id.mm_title));
        // The shown text differs from the stored content, so this pins the screen's rewrite of the
        // text rather than a plain copy.
        assertEquals("掌上高村订单佣金已到账", text(income, 0, R.id.mm_info));
        Message_RecycleViewAdapter adapter = (Message_RecycleViewAdapter) income.getAdapter();
        // The helper adds a header and a footer through the adapter and returns the rows between
        // them. One message gives one row, and its title now sits at position 1 because the header
        // has taken position 0.
        assertEquals(1, rowsBetweenHeaderAndFooter(income, adapter::addHeaderView, adapter::addFooterView).size());
        assertEquals("佣金到账", text(income, 1, R.id.mm_title));

        tabs.getTabAt(1).select();
        // Selecting tab 1 moves the pager, so loadedPage now waits on the announcements page.
        RecyclerView news = loadedPage(activity);
        assertEquals("掌上高村上线啦", text(news, 0, R.id.tv_title));
    }

    @Test
    public void officialAnnouncementsAloneOpenTheNews() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class);
        // This flag hides the tabs and leaves the pager with a single page of announcements.
        intent.putExtra("flag", "officialAnnouncement");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.tl_msg).getVisibility());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp)).getAdapter().getCount());

        RecyclerView news = loadedPage(activity);
        // The server's announcements fill three rows.
        assertEquals(3, news.getAdapter().getItemCount());
        news.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
        // The "url" extra carries the announcement's HTML body, not an address.
        assertEquals("<p>掌上高村正式上线，领券购物更省钱。</p>", next.getStringExtra("url"));
    }
}
