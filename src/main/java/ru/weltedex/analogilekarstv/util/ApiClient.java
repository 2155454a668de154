package ru.weltedex.analogilekarstv.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import common.HttpRequests;
import http.HttpMethod;
import http.Response;
import kotlin.Pair;

/**
 * The older screens' HTTP client: one request on the calling thread through common.HttpRequests,
 * the reply read as a JSON object (null when there is no reply or it is no JSON).
 */
public class ApiClient {

    public JSONObject request(String url, String method, Map<String, String> params) {
        List<Pair<String, String>> pairs = new ArrayList<>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            pairs.add(new Pair<>(param.getKey(), param.getValue()));
        }
        Response response = HttpRequests.request(HttpMethod.valueOf(method), url, pairs).send();
        if (response.body == null) {
            return null;
        }
        try {
            return new JSONObject(response.body);
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONObject makeHttpRequest(String url, String method, Map<String, String> params) {
        return request(url, method, params);
    }
}
