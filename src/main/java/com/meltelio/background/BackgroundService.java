package com.meltelio.background;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.meltelio.utils.AndroidVersionUtils;
import com.meltelio.utils.MeltelioExecutors;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundService extends Service {

    /**
     * Work that the service does once it is created, after its tasks (the initializers of the 002 code,
     * which names this class BackgroundServiceBase).
     */
    public interface BackgroundServiceInitializer {
        void initialize();
    }

    protected List<Task> getTasks() { return Collections.emptyList(); }

    protected List<BackgroundServiceInitializer> getInitializers() {
        return Collections.emptyList();
    }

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
        if (AndroidVersionUtils.isAPILevelGreaterOrEqual(Build.VERSION_CODES.O)) {
            Notification.Builder notificationBuilder = new Notification.Builder(this);
            startForeground(1, notificationBuilder.build());
        }
        return Service.START_STICKY;
    }

    private void startTasks() {
        MeltelioExecutors.CACHED_EXECUTOR.execute(new TaskRunner(this));
    }
}
