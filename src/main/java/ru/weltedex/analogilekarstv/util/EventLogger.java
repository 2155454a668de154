package ru.weltedex.analogilekarstv.util;

import android.content.Context;

import app.notification.Analytics;

/** The older screens' analytics events, handed on to the app's Analytics. */
public class EventLogger {

    public void logEvent(Context context, String event) {
        Analytics.logEvent(event, null);
    }
}
