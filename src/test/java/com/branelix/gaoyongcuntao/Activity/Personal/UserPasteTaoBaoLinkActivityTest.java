/*
 * Checks the paste-a-link screen. Once the server's account list arrives as two chips, an empty
 * submit is refused. After the second chip is chosen, a padded link opens the conversion screen
 * with the trimmed link, that chip's account id and a buy type.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.branelix.gaoyongcuntao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.branelix.gaoyongcuntao.TestSupport.clickAndWaitForToast;
import static com.branelix.gaoyongcuntao.TestSupport.server;
import static com.branelix.gaoyongcuntao.TestSupport.type;
import static com.branelix.gaoyongcuntao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserPasteTaoBaoLinkActivityTest {

    @Test
    public void pastedLinkOpensConversionForChosenAccount() throws Exception {
        // The server is obtained before the screen is set up, so the screen's startup request can
        // be answered.
        server();
        UserPasteTaoBaoLinkActivity activity = Robolectric.setupActivity(UserPasteTaoBaoLinkActivity.class);
        RecyclerView chips = activity.findViewById(R.id.recyclerView);
        waitFor(() -> chips.getAdapter() != null && chips.getAdapter().getItemCount() == 2);
        // A manual measure and layout give the chips positions, so view holders exist for them.
        chips.measure(0, 0);
        chips.layout(0, 0, 1000, 200);
        RecyclerView.ViewHolder second = chips.findViewHolderForAdapterPosition(1);
        assertEquals("东村服务站", ((TextView) second.itemView.findViewById(R.id.text)).getText().toString());

        // Submitting with no text is refused and starts nothing.
        assertEquals("内容不能为空", clickAndWaitForToast(activity, R.id.tv_ok));
        assertNull(shadowOf(activity).getNextStartedActivity());

        second.itemView.performClick();
        String link = "https://item.taobao.com/item.htm?spm=a1z10&id=6000000000001&price=89.00";
        // Spaces around the link must be trimmed before it is passed on, since the extra must
        // equal the bare link.
        type(activity, R.id.et_input, " " + link + " ");
        activity.findViewById(R.id.tv_ok).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserQRCodeGoodDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(link, intent.getStringExtra("tb_text_link"));
        // Choosing the second chip passes account id 2.
        assertEquals("2", intent.getStringExtra("account_id"));
        assertEquals("2", intent.getStringExtra("buyType"));
    }
}
