/*
 * Runnable that hands the CrashEvent to the coordinator's persistence, keyed by the session id,
 * and passes the boolean flag through. It first writes a debug line when the FirebaseCrashlytics
 * tag is loggable.
 */
package app.crashlytics.work;

import android.util.Log;

import model.CrashEvent;

import app.drug.binding.SessionEventWriter;

import reporting.ReportingCoordinator;

import sessions.SessionInfo;

public final class PersistNonFatalTask implements Runnable {
    public final ReportingCoordinator handler;
    public final CrashEvent eventStore;
    public final SessionInfo event;
    public final boolean logNonFatal;

    public PersistNonFatalTask(ReportingCoordinator schedulerRegistry, CrashEvent repository, SessionInfo buffer, boolean collectionEnabled) {
        this.handler = schedulerRegistry;
        this.eventStore = repository;
        this.event = buffer;
        this.logNonFatal = collectionEnabled;
    }

    @Override
    public final void run() {
        ReportingCoordinator r = this.handler;
        // Throws NullPointerException before any logging if handler is null.
        r.getClass();
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "disk worker: log non-fatal event to persistence", null);
        }
        // persistence must be a SessionEventWriter, or this cast throws ClassCastException.
        SessionEventWriter w = (SessionEventWriter) r.persistence;
        String k2 = this.event.sessionId;
        w.recordEvent(this.eventStore, k2, this.logNonFatal);
    }
}
