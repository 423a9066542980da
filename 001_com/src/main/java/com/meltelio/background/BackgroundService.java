package com.meltelio.background;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.meltelio.utils.AndroidVersion;
import com.meltelio.utils.AppExecutors;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundService extends Service {

    protected abstract List<Task> getTasks();

    // Cleared on destroy, so isRunning() stays false from then on.
    @Nullable private static AtomicBoolean running = new AtomicBoolean(false);

    @Override
    public void onCreate() {
        super.onCreate();
        if (running != null) {
            running.set(true);
        }
        startTasks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = null;
    }

    public static boolean isRunning() {
        return running != null && running.get();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if (AndroidVersion.isForegroundRequired()) {
            Notification.Builder notificationBuilder = new Notification.Builder(this);
            startForeground(1, notificationBuilder.build());
        }
        return Service.START_STICKY;
    }

    private void startTasks() {
        AppExecutors.BACKGROUND.execute(new TaskRunner(this));
    }
}
