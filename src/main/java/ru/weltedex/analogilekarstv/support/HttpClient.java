package ru.weltedex.analogilekarstv.support;

import java.util.Map;

import org.json.JSONObject;

import ru.weltedex.analogilekarstv.util.ApiClient;

/** The old search screen's name for the older screens' HTTP client (util.ApiClient over common.HttpRequests). */
public class HttpClient extends ApiClient {
    /** The reply as JSON; null when the request fails or the body is no JSON object. */
    public JSONObject makeRequest(String url, String method, Map<String, String> params) {
        return request(url, method, params);
    }
}
