/*
 * Checks the manifest registration for the Huawei push broadcasts: for both the token action and
 * the push action, the package manager resolves exactly one receiver, HuaweiPushReceiver, and that
 * receiver is exported.
 */
package com.meldavia.weather.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.huawei.android.pushagent.PushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HuaweiPushReceiverTest {

    @Test
    public void theTokenAndMessageBroadcastsOfThePushServiceReachTheReceiver() {
        for (String action : new String[]{PushReceiver.ACTION_TOKEN, PushReceiver.ACTION_PUSH}) {
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryBroadcastReceivers(new Intent(action), 0);
            assertEquals(1, found.size());
            assertEquals(HuaweiPushReceiver.class.getName(), found.get(0).activityInfo.name);
            // It must be exported because these broadcasts come from the push service, which is
            // another app, and a receiver that is not exported does not get broadcasts from other
            // apps.
            assertTrue(found.get(0).activityInfo.exported);
        }
    }
}
