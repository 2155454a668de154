package http;

/**
 * The HTTP method of a request made through common.HttpRequests. The app posts everything.
 */
public enum HttpMethod {
    GET,
    POST
}
