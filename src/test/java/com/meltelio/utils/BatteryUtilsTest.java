package com.meltelio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryUtilsTest {

    @Test
    public void readsLevelAndPlugFromTheStickyBatteryBroadcast() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(-1f, BatteryUtils.getBatteryLevel(context), 0f);

        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30)
                .putExtra(BatteryManager.EXTRA_SCALE, 120)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));

        assertEquals(0.25f, BatteryUtils.getBatteryLevel(context), 0.0001f);
        assertTrue(BatteryUtils.isPlugged(context));
        assertFalse(BatteryUtils.isPlugged(new Intent().putExtra(BatteryManager.EXTRA_PLUGGED, 0)));
    }
}
