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
    public static final int CORRECTED_SNAPSHOT_APP_TRAFFIC_TABLE = 42;
    public static final int MINIMAL_APP_TRAFFIC_TABLE = 43;
    public static final int SNAPSHOT_APP_TRAFFIC_TABLE = 44;
    public static final int SYNCABLE_APP_TRAFFIC = 45;
    public static final int EXTREME_APP_TRAFFIC_TABLE = 46;
    public static final int TRAFFIC_TABLE_HELPER = 47;
    public static final int BATTERY_CHANGED_LISTENER = 48;
    public static final int JOB_SCHEDULER_EXPERIMENT_VALUES = 49;
    public static final int MELTELIO_ALARM_SCHEDULER = 50;
    public static final int MELTELIO_JOB_SCHEDULER = 51;
    public static final int MELTELIO_SERVICES_MANAGER = 52;
    public static final int SERVICES_MANAGER_EXPERIMENTS = 53;
    public static final int MELTELIO_SERVICES_RUNNER = 54;
    public static final int SCREEN_STATE_MONITOR = 55;
    public static final int BACKGROUND_SERVICE_BASE_INITIALIZER = 56;
    public static final int SYNC_PARAMS_PLUGINS_FACTORY = 57;
    public static final int ATTRIBUTION_ID_REPORTER = 58;
    public static final int PING_SCHEDULED_SERVICE = 59;
    public static final int INTERNAL_SETTINGS_COMMAND_RECEIVER = 60;
    public static final int ANALYTICS2_LOGGER = 61;
    public static final int APPLICATION_STILL_INSTALLED_SENDER = 62;
    public static final int EVENTER_INTERFACE = 63;
    public static final int FUNNEL_LOGGER_MANAGER = 64;
    public static final int HANDSET_DATA_REPORTER = 65;
    public static final int PERF_VPN_STATE_INTERFACE = 66;
    public static final int DEVICE_BATTERY_COLLECTOR = 67;
    public static final int PERF_INSTRUMENTATION_REPORTER = 68;
    public static final int MEMORY_COLLECTOR = 69;
    public static final int SERVICE_STARTED_COLLECTOR = 70;
    public static final int CLIENT_ANALYTICS = 71;
    public static final int RESEARCH_VERSION_UPDATER = 72;
    public static final int OS_VERSION_UPDATER = 73;
    public static final int URL_SETTINGS = 74;
    public static final int CLIENT_REGISTRATION_SETTINGS = 75;
    public static final int JSON_PARSER = 76;
    public static final int REGISTRATION_MANAGER = 77;
    public static final int SERVER_DEVICE_ID_MANAGER = 78;
    public static final int WEB_API = 79;
    public static final int WEB_API_IMPL = 80;
    public static final int OK_HTTP_CLIENT = 81;
    public static final int SYNC_PARAMS_TASK = 82;
    public static final int VPN_SETTINGS = 83;
    public static final int UDP_ERROR_HANDLER = 84;
    public static final int NETWORK_TYPE = 85;
    public static final int SESSION_PROVIDER = 86;
    public static final int EXECUTOR = 87;
    public static final int LOCAL_VPN_SERVICE_DELEGATE = 88;
    public static final int ACCESS_CONTROL = 89;
    public static final int VPN_FEATURES = 90;
    public static final int RULE_MANAGER = 91;
    public static final int PACKAGE_CACHE = 92;
    public static final int APP_RESOLVER = 93;
    public static final int STRUCTURED_ANALYTICS_LOGGER = 94;

    private UltralightIds() {
    }
}
