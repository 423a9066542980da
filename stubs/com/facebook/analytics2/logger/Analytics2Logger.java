// Stand-in for Facebook's analytics2 Analytics2Logger: makes the app's events, keeps the ones that are
// logged with their parameters, and uploads them by itself: a minute after an event is logged, it hands the
// pending ones, in batches of JSON, to an instance of the app's uploader class, on a thread of its own. It
// has no network of its own.
package com.facebook.analytics2.logger;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Analytics2Logger {
    /** How long the logger gathers the events that follow a logged one before it uploads them. */
    public static final long UPLOAD_DELAY_MILLIS = 60_000;
    private static final int UPLOAD = 1;
    private static final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "analytics2-upload");
        thread.setDaemon(true);
        return thread;
    });
    private final Context context;
    private final AnalyticsConfig analyticsConfig;
    private final SessionManager sessionManager;
    private final AppInfoProvider appInfoProvider;
    private final DeviceIdProvider deviceIdProvider;
    private final Class<? extends Uploader> uploaderClass;
    private final LoggerConfig loggerConfig;
    private final Random random = new Random();
    private final List<EventBuilder> pendingEvents = new ArrayList<>();
    private final Handler uploadHandler = new Handler(Looper.getMainLooper(), message -> {
        uploadExecutor.execute(this::upload);
        return true;
    });
    // One upload at a time; the events are logged meanwhile (the uploader's calls are not made under the lock)
    private final Object uploadLock = new Object();
    private Uploader uploader;
    private int batchSequence;

    Analytics2Logger(Analytics2LoggerBuilder builder) {
        this.context = builder.context;
        this.analyticsConfig = builder.analyticsConfig;
        this.sessionManager = builder.sessionManager;
        this.appInfoProvider = builder.appInfoProvider;
        this.deviceIdProvider = builder.deviceIdProvider;
        this.uploaderClass = builder.uploaderClass;
        this.loggerConfig = builder.loggerConfig;
    }

    public EventBuilder createEvent(EventConfig config) {
        return new EventBuilder(this, config, shouldSample(config));
    }

    public EventBuilder acquireEvent(EventConfig config) {
        return createEvent(config);
    }

    public EventBuilder newEvent(EventConfig config) {
        return createEvent(config);
    }

    private boolean shouldSample(EventConfig config) {
        if (!config.isSampled()) {
            return true;
        }
        int rate = analyticsConfig.getSamplingRate(config.getModuleName(), config.getEventName());
        if (rate <= 0) {
            return false;
        }
        synchronized (random) {
            return random.nextInt(rate) == 0;
        }
    }

    synchronized void onEventLogged(EventBuilder event) {
        pendingEvents.add(event);
        if (!uploadHandler.hasMessages(UPLOAD)) {
            uploadHandler.sendEmptyMessageDelayed(UPLOAD, UPLOAD_DELAY_MILLIS);
        }
    }

    /** The logged events that are not uploaded yet, oldest first. */
    public synchronized List<EventBuilder> getPendingEvents() {
        return new ArrayList<>(pendingEvents);
    }

    /**
     * Hands the pending events to the uploader, high-priority ones first, in batches of the logger config's
     * size. A batch that the uploader fails to send stays pending with the ones after it, until the upload that
     * the next logged event brings.
     *
     * @return whether every event that was pending when it began was sent
     */
    public boolean upload() {
        synchronized (uploadLock) {
            List<EventBuilder> queue = new ArrayList<>();
            synchronized (this) {
                for (EventBuilder event : pendingEvents) {
                    if (event.getConfig().isHighPriority()) {
                        queue.add(event);
                    }
                }
                for (EventBuilder event : pendingEvents) {
                    if (!event.getConfig().isHighPriority()) {
                        queue.add(event);
                    }
                }
            }
            int batchSize = Math.max(1, loggerConfig.getMaxEventsPerBatch());
            for (int start = 0; start < queue.size(); start += batchSize) {
                List<EventBuilder> batch = queue.subList(start, Math.min(queue.size(), start + batchSize));
                try {
                    getUploader().upload(toJson(batch).toString());
                } catch (IOException e) {
                    return false;
                }
                synchronized (this) {
                    pendingEvents.removeAll(batch);
                }
            }
            return true;
        }
    }

    private JsonObject toJson(List<EventBuilder> events) {
        JsonObject batch = new JsonObject();
        batch.addProperty("seq", batchSequence++);
        batch.addProperty("time", System.currentTimeMillis() / 1000.0);
        batch.addProperty("app_id", appInfoProvider.getAppId());
        batch.addProperty("app_ver", appInfoProvider.getAppVersionName());
        batch.addProperty("build_num", appInfoProvider.getAppVersionCode());
        batch.addProperty("device_id", deviceIdProvider.getDeviceId());
        batch.addProperty("session_id", sessionManager.getSessionId());
        batch.addProperty("uid", sessionManager.getUserId());
        JsonArray data = new JsonArray();
        for (EventBuilder event : events) {
            JsonObject json = new JsonObject();
            json.addProperty("name", event.getConfig().getEventName());
            json.addProperty("module", event.getConfig().getModuleName());
            json.addProperty("time", event.getTime() / 1000.0);
            json.addProperty("log_type", event.getConfig().getLogType().getProtocolValue());
            json.add("extra", event.getParams().toJson());
            data.add(json);
        }
        batch.add("data", data);
        return batch;
    }

    private Uploader getUploader() {
        if (uploader == null) {
            try {
                try {
                    uploader = uploaderClass.getConstructor(Context.class).newInstance(context);
                } catch (NoSuchMethodException e) {
                    uploader = uploaderClass.getConstructor().newInstance();
                }
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("The uploader " + uploaderClass.getName() + " failed to start",
                        e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("The uploader " + uploaderClass.getName() + " cannot be made", e);
            }
        }
        return uploader;
    }
}
