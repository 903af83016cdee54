package com.branelix.gaoyongcuntao;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.branelix.gaoyongcuntao.Activity.Personal.LoginActivity;
import com.branelix.gaoyongcuntao.Net.SPCookieStore;
import com.branelix.gaoyongcuntao.Utils.PrefUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.Model.User;
import backend.StandInServer;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the job tests: waiting for answers from the backend stand-in, and users on it.
 */
public class TestSupport {
    /**
     * Unseeded, so the phone numbers differ from run to run.
     */
    private static final Random RANDOM = new Random();

    /** The backend stand-in, started with the rest of the host if it is not yet running. */
    public static StandInServer server() throws Exception {
        // Each call also registers the content providers again.
        Host.start();
        return (StandInServer) Host.server();
    }

    /** Idles the main looper until the condition holds; fails after 5 seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, and the condition is checked once more after it before
        // failing.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Idling runs what answers have posted to the main thread.
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // The sleep gives the network threads time to answer.
            Thread.sleep(20);
        }
    }

    /** A new user on the stand-in, with a phone number no other user has. */
    public static User newUser(String password) throws Exception {
        return server().seedUser(newPhone(), password, null);
    }

    /** A phone number that no user on the stand-in has. */
    public static String newPhone() throws Exception {
        String phone;
        do {
            // "137" plus 8 zero-padded digits, e.g. 4521 gives "13700004521", 11 digits in all.
            phone = "137" + String.format("%08d", RANDOM.nextInt(100000000));
        } while (server().userByMobile(phone) != null);
        return phone;
    }

    /** Logs the app in as the user as a login would leave it: the session cookie and userId. */
    public static void loginByCookie(User user) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HttpUrl url = HttpUrl.parse(context.getString(R.string.base_url));
        // The cookie is stored for the base_url host, where the app's requests go.
        new SPCookieStore(context).saveCookie(url,
                Collections.singletonList(Cookie.parse(url, server().loginCookie(user.user_id))));
        PrefUtils.setString(context, "userId", user.user_id);
    }

    /** Logs in on the login screen and returns it once the answer has come (toast shown). */
    public static LoginActivity loginByScreen(String phone, String password) throws Exception {
        server();
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        type(activity, R.id.edit_account, phone);
        type(activity, R.id.edit_pwd, password);
        clickAndWaitForToast(activity, R.id.tv_tbAuth);
        return activity;
    }

    /** Clicks the view with this id and waits for the next toast, which it returns. */
    public static String clickAndWaitForToast(Activity activity, int id) throws InterruptedException {
        // The count is taken before the click, so an earlier toast is not taken for this one.
        int shown = ShadowToast.shownToastCount();
        activity.findViewById(id).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Swipes over the refresh view from one height to another: up at the list's end loads more, down at its top refreshes. */
    public static void swipe(XRefreshView refresh, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        // Only a down and an up, 100 ms apart at x 10, with no moves in between.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    /** Swipes up at the end of the list: the refresh view's load-more. */
    public static void swipeUp(XRefreshView refresh) {
        ViewGroup scroll = (ViewGroup) refresh.getChildAt(0);
        // Scrolling to the content's height puts the list at its end, where an up swipe loads
        // more.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        swipe(refresh, 400, 100);
    }

    /** Lays the list out 1000 wide and as tall as all its rows, and returns it. */
    public static RecyclerView laidOut(RecyclerView rv) {
        // With an unspecified height every row gets a view holder; rows off screen would give null
        // below.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1000, rv.getMeasuredHeight());
        return rv;
    }

    /** The text of the TextView with this id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types into the EditText with this id. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Adds a header and a footer through the adapter's own methods, lays the list out, checks that
     * they show at its two ends and returns the rows between them.
     */
    public static List<View> rowsBetweenHeaderAndFooter(RecyclerView rv, Consumer<View> addHeader,
                                                        Consumer<View> addFooter) {
        View header = new TextView(rv.getContext());
        View footer = new TextView(rv.getContext());
        addHeader.accept(header);
        addFooter.accept(footer);
        laidOut(rv);
        // The header is at 0 and the footer at last, e.g. 5 items give 3 rows, 1 to 3.
        int last = rv.getAdapter().getItemCount() - 1;
        assertSame(header, rv.findViewHolderForAdapterPosition(0).itemView);
        assertSame(footer, rv.findViewHolderForAdapterPosition(last).itemView);
        List<View> rows = new ArrayList<>();
        for (int i = 1; i < last; i++) {
            rows.add(rv.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /** Lays the goods list out and returns the name (tv_goodsName) of each of its rows. */
    public static List<String> goodsNames(RecyclerView rv) {
        laidOut(rv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView name = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_goodsName);
            // Names are trimmed, so spaces around them do not count.
            names.add(name.getText().toString().trim());
        }
        return names;
    }
}
