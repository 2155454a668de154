/*
 * Static pass-throughs to ResponseBodies. bodyOf casts its argument to http.Response, so any other
 * HttpResult implementation throws ClassCastException.
 */
package network;

import http.HttpResult;
import http.Response;

import responses.ResponseBodies;

/**
 * responses.ResponseBodies under the names app.data.ResponseCallback uses.
 */
public final class NetUtils {
    private NetUtils() {
    }

    public static String bodyOf(HttpResult result) {
        return ResponseBodies.readBody((Response) result);
    }

    public static void logError(String message) {
        ResponseBodies.logError(message);
    }
}
