package common;

import http.HttpMethod;
import http.Response;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;
import kotlin.jvm.functions.Function3;

import netcalls.RequestTask;
import requests.PendingRequest;

/**
 * The app's HTTP client: one request to an absolute URL with name/value parameters, sent
 * form-encoded on a background thread. Its handler gets (this request, the Response, the Response).
 * The calling code reaches it under several names (call/request, configure/prepare,
 * toTask/build, execute/submit); they all lead here.
 *
 * Setting: the system property "drugapi.baseUrl" (or the field baseUrl), e.g.
 * "http://127.0.0.1:8080". When set, route() replaces the scheme and host of every API and image
 * URL the code uses with it and keeps the path; unset (the default), the code's own hosts stay.
 */
public final class HttpRequests {
    public static volatile String baseUrl = System.getProperty("drugapi.baseUrl");

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "http-request");
        thread.setDaemon(true);
        return thread;
    });

    public final HttpMethod method;
    public final String url;
    public final List params;
    public final HttpRequests call = this;
    public final HttpRequests request = this;

    public HttpRequests(HttpMethod method, String url, List params) {
        this.method = method;
        this.url = url;
        this.params = params;
    }

    public static HttpRequests request(HttpMethod method, String url, List params) {
        return new HttpRequests(method, url, params);
    }

    /** url unchanged, or with scheme and host replaced by baseUrl when that is set. */
    public static String route(String url) {
        String base = baseUrl;
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        try {
            URL parsed = new URL(url);
            return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + parsed.getFile();
        } catch (MalformedURLException e) {
            return url;
        }
    }

    public HttpRequests configure() {
        return this;
    }

    public HttpRequests prepare() {
        return configure();
    }

    public HttpRequests toTask() {
        return this;
    }

    public HttpRequests build() {
        return toTask();
    }

    /** Sends the request in the background and hands (request, response, result) to handler. */
    public RequestTask execute(Function3 handler) {
        return new RequestTask(EXECUTOR.submit(() -> {
            Response response = send();
            handler.invoke(this, response, response);
        }));
    }

    public PendingRequest submit(Function3 handler) {
        return new PendingRequest(EXECUTOR.submit(() -> {
            Response response = send();
            handler.invoke(this, response, response);
        }));
    }

    /** The URL the request goes to. */
    public URL getUrl() {
        try {
            return new URL(route(url));
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(url, e);
        }
    }

    /** The request's parameters. */
    public List getParameters() {
        return params;
    }

    /** Sends the request on the calling thread. */
    public Response send() {
        String target = route(url);
        try {
            String form = formEncode(params);
            boolean post = method == HttpMethod.POST;
            URL address = new URL(post || form.isEmpty() ? target : target + (target.contains("?") ? "&" : "?") + form);
            HttpURLConnection connection = (HttpURLConnection) address.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(method.name());
            if (post) {
                byte[] bytes = form.getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = "";
            if (in != null) {
                try (InputStream stream = in) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    stream.transferTo(buffer);
                    body = buffer.toString(StandardCharsets.UTF_8);
                }
            }
            connection.disconnect();
            return new Response(target, code, body, null);
        } catch (Exception e) {
            return new Response(target, -1, null, e);
        }
    }

    /** name=value pairs joined by &amp;, UTF-8 encoded; pairs with a null value are left out. */
    static String formEncode(List params) {
        StringBuilder form = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Object item : params) {
            Pair pair = (Pair) item;
            if (pair.getSecond() == null) {
                continue;
            }
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(String.valueOf(pair.getFirst()), StandardCharsets.UTF_8))
                    .append('=')
                    .append(URLEncoder.encode(String.valueOf(pair.getSecond()), StandardCharsets.UTF_8));
        }
        return form.toString();
    }
}
