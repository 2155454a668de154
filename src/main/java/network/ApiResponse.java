package network;

/**
 * The result of one request (http.Response) under the name app.notification.ActionHandler uses.
 */
public interface ApiResponse {
}
