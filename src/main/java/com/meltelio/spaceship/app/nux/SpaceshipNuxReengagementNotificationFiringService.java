/*
 * IntentService whose worker thread is named "firing"; its onHandleIntent body is empty, so each
 * delivered intent is received and dropped.
 */
package com.meltelio.spaceship.app.nux;

import android.app.IntentService;
import android.content.Intent;

public class SpaceshipNuxReengagementNotificationFiringService extends IntentService {
    public SpaceshipNuxReengagementNotificationFiringService() {
        super("firing");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
