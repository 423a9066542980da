package com.facebook.ultralight;

/**
 * The app's ultralight ids: one for each bound type. The *Bindings classes register each id with the
 * type's key and factory.
 */
public final class UltralightIds {
    public static final int BACKGROUND_INTERVAL_RUNNER = 1;
    public static final int COLD_START_UTILS = 2;
    public static final int ERROR_REPORTER = 3;
    public static final int EVENT_BUS = 4;
    public static final int EXECUTOR_SERVICE = 5;
    public static final int FACEBOOK_UTILS = 6;
    public static final int GSON = 7;
    public static final int LISTENING_EXECUTOR_SERVICE = 8;
    public static final int MAIN_ACTIVITY_PROVIDER = 9;
    public static final int MAIN_THREAD_LISTENING_EXECUTOR_SERVICE = 10;
    public static final int MELTELIO_APP_CONSTS = 11;
    public static final int MELTELIO_INTERNAL_SETTINGS_CONTAINER = 12;
    public static final int MELTELIO_NETWORK_STATS_MANAGER = 13;
    public static final int ONE_TIME_EXECUTOR = 14;
    public static final int PACKAGE_UTILS = 15;
    public static final int PERIOD_FORMATTER = 16;
    public static final int PROCESS_UTILS = 17;
    public static final int RUNTIME_UTILS = 18;
    public static final int SIZE_FORMATTER = 19;
    public static final int SOFT_ERROR_HELPER = 20;
    public static final int THREADED_SERIAL_EXECUTOR = 21;
    public static final int USAGE_STATS_UTILS = 22;
    public static final int VERSION_SUPPORT = 23;
    public static final int MELTELIO_APP_RES = 24;
    public static final int MELTELIO_APP_TYPE = 25;
    public static final int APP_INSTALLATIONS_TABLE = 26;
    public static final int DATABASE_WRAPPER = 27;
    public static final int DB_RETRY_UTIL = 28;
    public static final int DB_STATS_GENERATOR = 29;
    public static final int PERF_INSTRUMENTATION_TABLE = 30;
    public static final int VPN_STATE_TRACKING_TABLE = 31;
    public static final int DATABASE_HELPER = 32;
    public static final int K_TABLE_PERF_INSTRUMENTATION = 33;
    public static final int DATABASE_STATS_COLLECTOR = 34;
    public static final int DB_THREAD_RUNNER = 35;
    public static final int APP_INSTALLATION_TABLE = 36;
    public static final int VPN_STATE_TABLE = 37;
    public static final int SYNC_TRAFFIC_CORRECTED_SNAPSHOT_TABLE = 38;
    public static final int SYNC_TRAFFIC_MINIMAL_APP_TRAFFIC_TABLE = 39;
    public static final int SYNC_TRAFFIC_SNAPSHOT_APP_TRAFFIC_TABLE = 40;
    public static final int THREADING_CONFIG = 41;

    private UltralightIds() {
    }
}
