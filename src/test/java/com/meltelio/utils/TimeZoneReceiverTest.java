package com.meltelio.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.facebook.inject.FbInjector;
import com.meltelio.spaceship.app.SpaceshipApplicationHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeZoneReceiverTest {
    private final TimeZone original = TimeZone.getDefault();
    private final List<Integer> diffs = new ArrayList<>();

    @Subscribe
    public void onTimeZoneChanged(TimeZoneReceiver.TimeZoneChangedEvent event) {
        diffs.add(event.getDiffMillis());
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(original);
    }

    @Test
    public void theManifestReceiverPostsTheOffsetChange() {
        Context context = RuntimeEnvironment.getApplication();
        FbInjector injector = FbInjector.create(context, SpaceshipApplicationHelper.getModules());
        EventBus bus = UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(injector);
        bus.register(this);

        TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"));
        context.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, diffs.size());

        TimeZone.setDefault(TimeZone.getTimeZone("GMT+04:00"));
        context.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, diffs.size());
        assertEquals(3 * 3600 * 1000, (int) diffs.get(0));
        bus.unregister(this);
    }
}
