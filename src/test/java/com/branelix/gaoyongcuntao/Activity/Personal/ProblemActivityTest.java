/*
 * Tests the help screens. ProblemActivity lists question groups from StandInServer, and clicking a
 * question starts ProblemDetailsActivity. The test builds that activity from the captured intent
 * and checks its titles and the HTML loaded into its WebView.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProblemActivityTest {

    @Test
    public void showsQuestionsAndAnAnswer() throws Exception {
        // Called only for what it sets up; the returned server is not used.
        server();
        ProblemActivity activity = Robolectric.setupActivity(ProblemActivity.class);
        RecyclerView rv = activity.findViewById(R.id.rv_question);
        // The groups arrive asynchronously, so the adapter stays null until they have loaded.
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // Position 1 is the second group, whose questions fill ll_list.
        ViewGroup row = (ViewGroup) rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("提现问题", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        ViewGroup questions = row.findViewById(R.id.ll_list);
        assertEquals("如何绑定支付宝？", ((TextView) questions.getChildAt(1)).getText().toString());

        questions.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Building from the captured intent carries the group and question extras through to the
        // details screen.
        ProblemDetailsActivity details = Robolectric.buildActivity(ProblemDetailsActivity.class, intent).setup().get();
        assertEquals("提现问题", ((TextView) details.findViewById(R.id.tv_activityTitle)).getText().toString());
        assertEquals("如何绑定支付宝？", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        WebView content = details.findViewById(R.id.wv_content);
        // The shadow records the last loadDataWithBaseURL call, whose data holds the answer's
        // HTML.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("添加支付宝账户"));
    }
}
