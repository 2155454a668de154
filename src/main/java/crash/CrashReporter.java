/*
 * Keeps one shared instance that forwards each caught throwable to the Crashlytics singleton.
 */
package crash;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/** Reports caught exceptions to Firebase Crashlytics. */
public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    /**
     * report does the same as recordException, so callers can use either name.
     */
    public void report(Throwable throwable) {
        recordException(throwable);
    }
}
