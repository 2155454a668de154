package http;

import network.ApiResponse;

/**
 * The result of one request made through common.HttpRequests: the HTTP status and body, or the
 * error that stopped the request (statusCode -1 then). responses.ResponseBodies reads it.
 */
public final class Response implements HttpResult, ApiResponse {
    public final String url;
    public final int statusCode;
    public final String body;
    public final Exception error;

    public Response(String url, int statusCode, String body, Exception error) {
        this.url = url;
        this.statusCode = statusCode;
        this.body = body;
        this.error = error;
    }

    @Override
    public String toString() {
        return "Response(url=" + url + ", statusCode=" + statusCode + ", error=" + error + ")";
    }
}
