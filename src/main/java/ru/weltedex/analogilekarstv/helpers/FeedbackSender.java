package ru.weltedex.analogilekarstv.helpers;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * A user's message from the old search screen (type 1: nothing was found, 2: the app-rating panel).
 * The old screens name no address for it, so it goes with the app's analytics events.
 */
public class FeedbackSender {
    public void send(String message, int type, Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("message", message);
        app.notification.Analytics.logEvent("FEEDBACK", params);
    }
}
