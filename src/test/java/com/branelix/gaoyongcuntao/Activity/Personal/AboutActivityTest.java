/*
 * Checks that AboutActivity shows the manifest's version name, here 1.0.0, after the 版本号 prefix.
 */
package com.branelix.gaoyongcuntao.Activity.Personal;

import android.widget.TextView;

import com.branelix.gaoyongcuntao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheManifestVersionName() {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        TextView version = activity.findViewById(R.id.tv_versionName);
        assertEquals("版本号1.0.0", version.getText().toString());
    }
}
