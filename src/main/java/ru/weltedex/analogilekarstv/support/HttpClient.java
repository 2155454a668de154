package ru.weltedex.analogilekarstv.support;

import common.HttpRequests;
import http.HttpMethod;
import http.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

/** The old screens' HTTP call: the parameters go as a form through common.HttpRequests. */
public class HttpClient {
    /** The reply as JSON; null when the request fails, the status is not 200 or the body is no JSON object. */
    public JSONObject makeRequest(String url, String method, Map<String, String> params) {
        List<Pair<String, String>> pairs = new ArrayList<>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            pairs.add(new Pair<>(param.getKey(), param.getValue()));
        }
        Response response = new HttpRequests(HttpMethod.valueOf(method), url, pairs).send();
        if (response.statusCode != 200 || response.body == null) {
            return null;
        }
        try {
            return new JSONObject(response.body);
        } catch (JSONException e) {
            return null;
        }
    }
}
