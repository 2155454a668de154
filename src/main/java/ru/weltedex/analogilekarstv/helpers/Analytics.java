package ru.weltedex.analogilekarstv.helpers;

import android.content.Context;

/** The old screens' events, handed on to the app's analytics (app.notification.Analytics). */
public class Analytics {
    public void logEvent(Context context, String tag) {
        app.notification.Analytics.logEvent(tag, null);
    }
}
