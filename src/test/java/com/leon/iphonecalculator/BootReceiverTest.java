/*
 * Sends the boot-completed broadcast to the app and lets the main looper run. It then checks, from
 * the messages logged under the Airpush tag, that the app's boot receiver asked for the smart wall
 * ad and then the app wall, in that order.
 */
package com.leon.iphonecalculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    @Test
    public void bootStartsBothAdWallsThroughTheManifestReceiver() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Robolectric delivers broadcasts on the main looper, so it must be idled before the log
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Airpush")) {
            messages.add(item.msg);
        }
        // The list must match exactly, so a missing, repeated or reordered request fails.
        assertEquals(List.of("asked to start the smart wall ad", "asked to start the app wall"), messages);
    }
}
