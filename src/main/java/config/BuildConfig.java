package config;

/**
 * The debug-log switch: while a log sink is set, the app also hands its log lines to the crash
 * reporter log (ReminderRepository.logMessage). Callers test it under these field names; the
 * release build sets none of them, so all stay null.
 */
public final class BuildConfig {
    public static Object logger;
    public static Object logSink;
    public static Object output;
    public static Object DEBUG;
    public static Object ALPHA_VERSION_SETTINGS;
    public static Object ENABLE_DEBUG_FEATURES;
    public static Object LOG_KEY;
    public static Object logTarget;
    public static Object debugLogger;
    public static Object fileLogger;
    public static Object remoteLogger;
    public static Object logWriter;
    public static Object logTag;
    public static Object logReceiver;
    public static Object logHandler;
    public static Object debugLog;
    public static Object instance;
    public static Object target;
    public static Object current;

    private BuildConfig() {
    }
}
