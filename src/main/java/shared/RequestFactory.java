package shared;

import common.HttpRequests;

import http.HttpMethod;

import java.util.List;

/**
 * common.HttpRequests.request under the name app screens such as FoundDrugsActivity use.
 */
public final class RequestFactory {
    private RequestFactory() {
    }

    public static HttpRequests create(HttpMethod method, String url, List params) {
        return HttpRequests.request(method, url, params);
    }
}
