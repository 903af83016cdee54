/*
 * Checks the prompt that shows clipboard text. Its search button opens NineShipActivity as a
 * search for that text and finishes the prompt, while cancel finishes it without starting
 * anything.
 */
package com.branelix.gaoyongcuntao.Activity.HomeActivity;

import android.content.Intent;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchToastActivityTest {

    private SearchToastActivity open(String content) {
        return Robolectric.buildActivity(SearchToastActivity.class,
                new Intent().putExtra("content", content)).setup().get();
    }

    @Test
    public void searchesTheCopiedTextOrCloses() {
        SearchToastActivity toast = open("纯棉四件套");
        assertEquals("纯棉四件套", ((TextView) toast.findViewById(R.id.tv_content)).getText().toString());
        // The text goes out unchanged as keyWords with flag search, the same extras
        // NineShipActivityTest passes to open a search list.
        toast.findViewById(R.id.tv_search).performClick();
        Intent intent = shadowOf(toast).getNextStartedActivity();
        assertEquals(NineShipActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("纯棉四件套", intent.getStringExtra("keyWords"));
        assertEquals("search", intent.getStringExtra("flag"));
        assertTrue(toast.isFinishing());

        // A fresh prompt is opened because the first one has already finished.
        SearchToastActivity cancelled = open("纯棉四件套");
        cancelled.findViewById(R.id.tv_cancel).performClick();
        assertNull(shadowOf(cancelled).getNextStartedActivity());
        assertTrue(cancelled.isFinishing());
    }
}
