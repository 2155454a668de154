package http;

/**
 * The result of one request (http.Response) under the name app.data.ResponseCallback uses.
 */
public interface HttpResult {
}
