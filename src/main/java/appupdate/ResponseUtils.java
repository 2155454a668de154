/*
 * Static pass-throughs to responses.ResponseBodies, and the private constructor keeps the class
 * from being instantiated.
 */
package appupdate;

import http.Response;

import network.ApiResponse;

import responses.ResponseBodies;

/**
 * responses.ResponseBodies under the names app.notification.ActionHandler uses.
 */
public final class ResponseUtils {
    private ResponseUtils() {
    }

    public static String bodyOf(ApiResponse response) {
        // Throws ClassCastException if the ApiResponse is not an http.Response.
        return ResponseBodies.readBody((Response) response);
    }

    public static void logError(String message) {
        ResponseBodies.logError(message);
    }
}
