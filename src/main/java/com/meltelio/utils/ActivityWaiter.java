/*
 * Records which Activity class is expected and receives the Activity instance once it exists;
 * setActivity stores it and releases a one-count latch for any waiting thread.
 */
package com.meltelio.utils;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.CountDownLatch;

import javax.annotation.Nullable;

public class ActivityWaiter {

    private final CountDownLatch latch = new CountDownLatch(1);
    private Activity activity;
    private final Class<? extends Activity> activityClass;
    @Nullable
    private Intent intent;

    public ActivityWaiter(Class<? extends Activity> clazz) {
        activityClass = clazz;
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
        // The count starts at one, so only the first call releases waiters.
        latch.countDown();
    }

    public final Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    public final void setIntent(Intent intent) {
        this.intent = intent;
    }
}
