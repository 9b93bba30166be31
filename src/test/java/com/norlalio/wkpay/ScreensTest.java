/*
 * Opens every activity declared in the manifest while logged in. Each gets the same intent
 * carrying every extra any of them reads, and the test checks that none finishes itself after a
 * short idle.
 */
package com.norlalio.wkpay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.norlalio.wkpay.model.Message;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ScreensTest extends AppTestBase {

    @SuppressWarnings("unchecked")
    @Test
    public void everyDeclaredActivityOpens() throws Exception {
        logIn();
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.norlalio.wkpay", PackageManager.GET_ACTIVITIES).activities;
        // Breaks whenever an activity is added to or removed from the manifest, so this count has
        // to follow it.
        assertEquals(22, activities.length);
        for (ActivityInfo info : activities) {
            Intent intent = new Intent().putExtra("money", "12.50").putExtra("url", "about:blank").putExtra("deal_id", "10001")
                    .putExtra("shop_no", "SH80001").putExtra("message", new Message(1, "标题", "<p>内容</p>", "2026-12-17", 0));
            // The activity class is loaded by its manifest name; the unchecked cast assumes every
            // declared entry is an Activity.
            Activity activity = open((Class<? extends Activity>) Class.forName(info.name), intent);
            idleFor(100);
            assertFalse(info.name, activity.isFinishing());
        }
    }
}
