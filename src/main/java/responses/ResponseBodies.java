package responses;

import http.Response;

import java.util.logging.Logger;

/**
 * Reads a request's result the way the parsers expect: the body of a 2xx reply, else null.
 */
public final class ResponseBodies {
    private ResponseBodies() {
    }

    public static String readBody(Response response) {
        if (response.error != null || response.statusCode < 200 || response.statusCode > 299) {
            return null;
        }
        return response.body;
    }

    /** Logs a reply that could not be parsed. */
    public static void logError(String message) {
        Logger.getLogger("Fuel").severe(message);
    }
}
