package com.meltelio.periodic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.meltelio.scheduling.BatteryStatus;
import com.meltelio.scheduling.SchedulingTestSupport;
import com.meltelio.utils.NetworkType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PeriodicServicesTest {

    @Test
    public void theUserPingIsLoggedThenWaitsItsInterval() {
        Context context = RuntimeEnvironment.getApplication();
        Analytics2Logger logger = SchedulingTestSupport.newLogger(context);
        PingScheduledService ping = new PingScheduledService(logger, new SchedulingTestSupport.TestAppConsts(), context);

        assertTrue(ping.shouldRunNow(NetworkType.MOBILE, BatteryStatus.MEDIUM));
        assertFalse(ping.shouldRunNow(NetworkType.MOBILE, BatteryStatus.EXTREMELY_LOW));
        ping.run();

        assertEquals(1, logger.getPendingEvents().size());
        assertEquals("user_ping", logger.getPendingEvents().get(0).getConfig().getEventName());
        assertFalse(ping.shouldRunNow(NetworkType.WIFI, BatteryStatus.MEDIUM));
        assertFalse(ping.shouldRunNow(NetworkType.MOBILE, BatteryStatus.CHARGING));
    }
}
