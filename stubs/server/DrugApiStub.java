package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * STAND-IN for the drug API server the app talks to (it is not the real service). A small HTTP
 * server (JDK com.sun.net.httpserver, no dependencies) that answers every path the app posts to,
 * api32/ and the older api/ and api28/ ones, in the reply shapes the app's parsers read, from the
 * made-up data in stubs/drugs.json, and serves the placeholder images of stubs/images/ under
 * /content/picture/ and /content/certificate/. Search filters by the query (nothing found is status 1
 * with no drugs; a found drug's analogs share its active element and the searched form); ratings, reviews and
 * proposed analogs are kept in memory and come back in later replies; an unknown id gives HTTP 404
 * with {"status":0}. Point the app at it with -Ddrugapi.baseUrl=http://127.0.0.1:PORT.
 *
 * Run: java stubs/server/DrugApiStub.java [port]   (from the project root; default port 8080)
 * In tests: DrugApiStub stub = DrugApiStub.start(0); ... stub.port() ... stub.stop();
 * The data file is stubs/drugs.json unless the system property drugapi.data names another one.
 */
public final class DrugApiStub {
    private final HttpServer server;
    private final Path dir;
    private final Map<String, Object> data;
    private final List<Map<String, Object>> products;
    private final Map<String, Object> forms;
    /** product_id -> device_id -> rating */
    public final Map<Long, Map<String, Integer>> ratings = new ConcurrentHashMap<>();
    public final List<Map<String, Object>> reviews = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> proposedAnalogs = new CopyOnWriteArrayList<>();

    @SuppressWarnings("unchecked")
    private DrugApiStub(int port) throws IOException {
        Path file = Path.of(System.getProperty("drugapi.data", "stubs/drugs.json"));
        dir = file.toAbsolutePath().getParent();
        data = (Map<String, Object>) new Json(Files.readString(file, StandardCharsets.UTF_8)).value();
        products = (List<Map<String, Object>>) data.get("products");
        forms = (Map<String, Object>) data.get("forms");
        reviews.addAll((List<Map<String, Object>>) data.get("reviews"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "drug-api-stub");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stub on port (0 picks a free one). */
    public static DrugApiStub start(int port) throws IOException {
        return new DrugApiStub(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        DrugApiStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("drug API stand-in on " + stub.baseUrl() + " (start the app with -Ddrugapi.baseUrl=" + stub.baseUrl() + ")");
    }

    // ---------------------------------------------------------------- requests

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/content/")) {
                Path image = dir.resolve("images").resolve(path.substring(path.lastIndexOf('/') + 1));
                if (Files.isRegularFile(image)) {
                    send(exchange, 200, "image/png", Files.readAllBytes(image));
                } else {
                    send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Map<String, String> p = form(exchange.getRequestURI().getRawQuery());
            p.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
            Object reply = reply(path, p, host);
            if (reply == null) {
                json(exchange, 404, obj("status", 0, "error", "not found"));
            } else {
                json(exchange, 200, reply);
            }
        } catch (RuntimeException e) {
            json(exchange, 400, obj("status", 0, "error", String.valueOf(e.getMessage())));
        }
    }

    /** The reply of one API path, or null for an unknown path or id (sent as 404). */
    @SuppressWarnings("unchecked")
    private Object reply(String path, Map<String, String> p, String host) {
        switch (path) {
            // ---- api32: the current app
            case "/api32/drugs/get_all_forms":
                return obj("status", 1, "forms", forms);
            case "/api32/drugs/getRubrics":
                return obj("status", 1, "is_update", isUpdate(p), "rubrics", data.get("rubrics"));
            case "/api32/drugs/getNames": {
                LinkedHashSet<Object> names = new LinkedHashSet<>();
                for (Map<String, Object> d : products) {
                    names.add(d.get("name"));
                }
                return obj("status", 1, "update", isUpdate(p), "names", new ArrayList<>(names));
            }
            case "/api32/drugs/search": {
                if (p.containsKey("form_id")) {
                    // one drug in one form, with its analogs (model ResponseSecondSearch)
                    List<Object> drugs = new ArrayList<>();
                    List<Object> analogs = new ArrayList<>();
                    List<Map<String, Object>> found = new ArrayList<>();
                    for (Map<String, Object> d : search(p.get("query"))) {
                        if (same(d.get("form_id"), p.get("form_id"))) {
                            found.add(d);
                            drugs.add(drugs(d, host));
                        }
                    }
                    // the analogs are the products of the same active element in the searched form
                    for (Map<String, Object> d : found) {
                        for (Map<String, Object> a : where("active_id", String.valueOf(d.get("active_id")))) {
                            if (!same(a.get("name_id"), String.valueOf(d.get("name_id"))) && same(a.get("form_id"), p.get("form_id"))) {
                                analogs.add(drugs(a, host));
                            }
                        }
                    }
                    return found.isEmpty() ? null : obj("status", 1, "form", number(p.get("form_id")), "drugs", drugs, "analogs", analogs);
                }
                Map<String, Object> byForms = new LinkedHashMap<>();
                for (Map<String, Object> d : search(p.get("query"))) {
                    String form = String.valueOf(forms.get(String.valueOf(d.get("form_id"))));
                    ((List<Object>) byForms.computeIfAbsent(form, k -> new ArrayList<>())).add(drugs(d, host));
                }
                return obj("status", 1, "byForms", byForms);
            }
            case "/api32/drugs/getByBrand":
                return byKey("brand_id", p.get("brand_id"), host, false);
            case "/api32/drugs/getByActiveElement":
                return byKey("active_id", p.get("active_id"), host, false);
            case "/api32/drugs/getRubricById":
            case "/api28/drugs/getRubricById": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> d : where("rubric_id", p.get("id"))) {
                    list.add(obj("id", d.get("name_id"), "name", d.get("name"), "max_cost", whole(d.get("max_cost")),
                            "min_cost", whole(d.get("cost")), "form_id", d.get("form_id"), "act_comp_id", d.get("active_id"),
                            "rating", rating(d)));
                }
                return list.isEmpty() ? null : obj("status", 1, "drugs", list);
            }
            case "/api32/drugs/getProductAfterSearch":
            case "/api28/drugs/getProductAfterSearch": {
                for (Map<String, Object> d : products) {
                    if (same(d.get("name_id"), p.get("name_id")) && same(d.get("form_id"), p.get("form_id"))) {
                        return obj("status", 1, "product", product(d, host));
                    }
                }
                return null;
            }
            case "/api32/drugs/getAnalogsCard": {
                List<Object> cards = new ArrayList<>();
                for (Object o : (List<?>) data.get("analog_cards")) {
                    Map<?, ?> card = (Map<?, ?>) o;
                    Map<String, Object> e = find("product_id", card.get("expensive_id"));
                    Map<String, Object> a = find("product_id", card.get("analog_id"));
                    cards.add(obj("expensive_image", image(e, host), "expensive_name", e.get("name"), "expensive_cost", whole(e.get("cost")),
                            "expensive_rating", rating(e), "expensive_id", e.get("name_id"),
                            "analog_image", image(a, host), "analog_name", a.get("name"), "analog_cost", whole(a.get("cost")),
                            "analog_rating", rating(a), "analog_id", a.get("name_id")));
                }
                return obj("status", 1, "analogs", cards);
            }
            case "/api32/drugs/setRating":
            case "/api/drugs/setRating":
            case "/api28/drugs/setRating": {
                Map<String, Object> d = find("product_id", p.get("product_id"));
                if (d == null) {
                    return null;
                }
                int value = (int) Double.parseDouble(p.getOrDefault("rating", "0"));
                ratings.computeIfAbsent(number(d.get("product_id")), k -> new ConcurrentHashMap<>())
                        .put(p.getOrDefault("device_id", ""), value);
                return obj("status", 1, "rating", rating(d));
            }
            case "/api32/drugs/setReview":
            case "/api/drugs/setReview":
            case "/api28/drugs/setReview": {
                Map<String, Object> d = find("product_id", p.get("product_id"));
                if (d == null) {
                    return null;
                }
                reviews.add(obj("product_id", d.get("product_id"), "user_name", p.getOrDefault("name", ""),
                        "user_email", p.getOrDefault("email", ""), "review_text", p.getOrDefault("text", ""),
                        "date", new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ROOT).format(new Date())));
                return obj("status", 1);
            }
            case "/api32/message/drugs/setProposedAnalog":
                proposedAnalogs.add(Map.of("drug_id", p.getOrDefault("drug_id", ""), "drug_name", p.getOrDefault("drug_name", ""),
                        "analog", p.getOrDefault("analog", "")));
                return obj("status", 1);
            // ---- api/ and api28/: the older screens
            case "/api/drugs/search": {
                List<Map<String, Object>> found = search(p.get("query"));
                if (found.isEmpty()) {
                    // nothing found is a normal answer
                    return obj("status", 1, "drugs", new ArrayList<>(), "analogs", new ArrayList<>());
                }
                LinkedHashSet<Object> formIds = new LinkedHashSet<>();
                for (Map<String, Object> d : found) {
                    formIds.add(d.get("form_id"));
                }
                if (formIds.size() > 1) {
                    List<Object> names = new ArrayList<>();
                    for (Object id : formIds) {
                        names.add(forms.get(String.valueOf(id)));
                    }
                    return obj("status", 1, "forms", names);
                }
                List<Object> drugs = new ArrayList<>();
                List<Object> analogs = new ArrayList<>();
                for (Map<String, Object> d : found) {
                    drugs.add(legacy(d));
                    for (Map<String, Object> a : where("active_id", String.valueOf(d.get("active_id")))) {
                        if (!found.contains(a) && same(a.get("form_id"), String.valueOf(d.get("form_id")))) {
                            analogs.add(legacy(a));
                        }
                    }
                }
                return obj("status", 1, "form", formIds.iterator().next(), "drugs", drugs, "analogs", analogs);
            }
            case "/api/drugs/getProductById": {
                Map<String, Object> d = find("product_id", p.get("product_id"));
                if (d == null) {
                    return null;
                }
                Map<String, Object> product = product(d, host);
                List<Object> others = new ArrayList<>();
                for (Map<String, Object> o : where("name_id", String.valueOf(d.get("name_id")))) {
                    if (o != d) {
                        others.add(obj("product_id", o.get("product_id"), "product", o.get("product"), "cost", o.get("cost"),
                                "picture", image(o, host)));
                    }
                }
                return obj("status", 1, "product", product, "other_products", others);
            }
            case "/api28/drugs/getByActiveElement":
                return byKey("active_id", p.get("active_id"), host, true);
            case "/api28/drugs/getByBrand":
                return byKey("brand_id", p.get("brand_id"), host, true);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- data

    private boolean isUpdate(Map<String, String> p) {
        String stamp = p.get("timestamp");
        return stamp == null || Double.parseDouble(stamp) < number(data.get("timestamp"));
    }

    private List<Map<String, Object>> search(String query) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> found = new ArrayList<>();
        if (q.isEmpty()) {
            return found;
        }
        for (Map<String, Object> d : products) {
            String active = String.valueOf(named("active_elements", d.get("active_id")));
            // product is the name with its form ("Фиктол таблетки №20"), so a query refined by a form matches it
            if (String.valueOf(d.get("name")).toLowerCase(Locale.ROOT).contains(q) || active.toLowerCase(Locale.ROOT).contains(q)
                    || String.valueOf(d.get("product")).toLowerCase(Locale.ROOT).contains(q)) {
                found.add(d);
            }
        }
        return found;
    }

    private Object byKey(String key, String id, String host, boolean legacy) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> d : where(key, id)) {
            list.add(legacy ? legacy(d) : drugs(d, host));
        }
        return list.isEmpty() ? null : obj("status", 1, "drugs", list);
    }

    private List<Map<String, Object>> where(String key, String value) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : products) {
            if (same(d.get(key), value)) {
                list.add(d);
            }
        }
        return list;
    }

    private Map<String, Object> find(String key, Object value) {
        List<Map<String, Object>> list = where(key, value == null ? null : String.valueOf(value));
        return list.isEmpty() ? null : list.get(0);
    }

    private Object named(String table, Object id) {
        for (Object o : (List<?>) data.get(table)) {
            if (same(((Map<?, ?>) o).get("id"), String.valueOf(id))) {
                return ((Map<?, ?>) o).get("name");
            }
        }
        return null;
    }

    /** The stored ratings' mean, or the data file's rating before any is stored. */
    private long rating(Map<String, Object> d) {
        Map<String, Integer> stored = ratings.get(number(d.get("product_id")));
        if (stored == null || stored.isEmpty()) {
            return number(d.get("rating"));
        }
        return Math.round(stored.values().stream().mapToInt(Integer::intValue).average().orElse(0));
    }

    private String image(Map<String, Object> d, String host) {
        return host + "/content/picture/" + d.get("picture");
    }

    /** One element of search, getByBrand and getByActiveElement (model Drugs). */
    private Map<String, Object> drugs(Map<String, Object> d, String host) {
        return obj("name", d.get("name"), "name_id", d.get("name_id"), "max_cost", d.get("max_cost"), "min_cost", d.get("cost"),
                "form_id", d.get("form_id"), "brand_name", named("brands", d.get("brand_id")), "picture", image(d, host),
                "brand_id", d.get("brand_id"), "rating", rating(d));
    }

    /** One drug of the older api/ and api28/ lists. */
    private Map<String, Object> legacy(Map<String, Object> d) {
        return obj("name", d.get("name"), "name_id", d.get("name_id"), "max_cost", d.get("max_cost"), "min_cost", d.get("cost"),
                "form_id", d.get("form_id"), "rating", rating(d));
    }

    /** A product card (model Product; also the older getProductById's product). */
    private Map<String, Object> product(Map<String, Object> d, String host) {
        List<Object> certificates = new ArrayList<>();
        for (Object c : (List<?>) d.get("certificates")) {
            certificates.add(host + "/content/certificate/" + c);
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> r : reviews) {
            if (same(r.get("product_id"), String.valueOf(d.get("product_id")))) {
                list.add(obj("review_text", r.get("review_text"), "user_name", r.get("user_name"),
                        "user_email", r.get("user_email"), "date", r.get("date")));
            }
        }
        return obj("product_id", d.get("product_id"), "name", d.get("name"), "name_id", d.get("name_id"),
                "product", d.get("product"), "content", d.get("content"), "picture", image(d, host), "cost", d.get("cost"),
                "maxCost", d.get("max_cost"), "active_name", named("active_elements", d.get("active_id")),
                "active_id", d.get("active_id"), "certificates", certificates,
                "brand_name", named("brands", d.get("brand_id")), "brand_id", d.get("brand_id"),
                "rating", rating(d), "reviews", list);
    }

    private static boolean same(Object stored, String sent) {
        if (stored == null || sent == null) {
            return false;
        }
        try {
            return number(stored) == (long) Double.parseDouble(sent);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : (long) Double.parseDouble(String.valueOf(value));
    }

    private static long whole(Object value) {
        return Math.round(((Number) value).doubleValue());
    }

    private static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String part : text.split("&")) {
            int eq = part.indexOf('=');
            String name = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void json(HttpExchange exchange, int code, Object value) throws IOException {
        StringBuilder out = new StringBuilder();
        Json.write(out, value);
        send(exchange, code, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A minimal JSON reader and writer (objects, arrays, strings, numbers, booleans, null). */
    static final class Json {
        private final String s;
        private int i;

        Json(String text) {
            s = text;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') {
                    i++;
                    return map;
                }
                do {
                    skip();
                    String key = (String) value();
                    skip();
                    i++; // ':'
                    map.put(key, value());
                    skip();
                } while (s.charAt(i++) == ',');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') {
                    i++;
                    return list;
                }
                do {
                    list.add(value());
                    skip();
                } while (s.charAt(i++) == ',');
                return list;
            }
            if (c == '"') {
                StringBuilder out = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char ch = s.charAt(i);
                    if (ch == '\\') {
                        ch = s.charAt(++i);
                        if (ch == 'u') {
                            ch = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                            i += 4;
                        } else if (ch == 'n') {
                            ch = '\n';
                        } else if (ch == 't') {
                            ch = '\t';
                        }
                    }
                    out.append(ch);
                }
                i++;
                return out.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \n\r\t".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String word = s.substring(start, i);
            switch (word) {
                case "true":
                    return Boolean.TRUE;
                case "false":
                    return Boolean.FALSE;
                case "null":
                    return null;
                default:
                    return word.contains(".") || word.contains("e") ? (Object) Double.valueOf(word) : (Object) Long.valueOf(word);
            }
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        static void write(StringBuilder out, Object v) {
            if (v == null || v instanceof Boolean || v instanceof Number) {
                out.append(v);
            } else if (v instanceof Map) {
                out.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    out.append(sep);
                    write(out, String.valueOf(e.getKey()));
                    out.append(':');
                    write(out, e.getValue());
                    sep = ",";
                }
                out.append('}');
            } else if (v instanceof List) {
                out.append('[');
                String sep = "";
                for (Object o : (List<?>) v) {
                    out.append(sep);
                    write(out, o);
                    sep = ",";
                }
                out.append(']');
            } else {
                out.append('"');
                for (char c : v.toString().toCharArray()) {
                    if (c == '"' || c == '\\') {
                        out.append('\\').append(c);
                    } else if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
                }
                out.append('"');
            }
        }
    }
}
