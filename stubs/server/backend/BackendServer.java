// Stand-in for the app's backend: a loopback HTTP server answering the paths the app calls, in the app's envelope, from the store in data.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class BackendServer {
    /** The data file, relative to the project root (the working directory of tests and of the start runner). */
    public static final String DATA_FILE = "stubs/server/backend/data.json";

    /** One call the app made: its path (without the leading slash) and its form fields. */
    public static class Call {
        public final String path;
        public final Map<String, String> fields;

        Call(String path, Map<String, String> fields) {
            this.path = path;
            this.fields = fields;
        }

        @Override
        public String toString() {
            return path + " " + fields;
        }
    }

    private final HttpServer http;
    private final JsonObject store;
    private final Map<String, Function<Map<String, String>, JsonElement>> routes = new HashMap<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());

    private BackendServer(JsonObject store) throws IOException {
        this.store = store;
        routes.put("business-server/common/queryOpenSettings", f -> store.get("settings"));
        routes.put("business-server/common/queryAppVersion", this::appVersion);
        routes.put("business-server/homePage/queryBanners", this::banners);
        routes.put("business-server/xinxiguanli/queryZBNJggs", this::notices);
        routes.put("user-server/coupon/checkHasRegisteCoupon", this::hasRegisterCoupon);
        routes.put("business-server/company/checkCompanysNews", this::hasCompanyNews);
        routes.put("business-server/common/saveUserLog", f -> JsonNull.INSTANCE);
        routes.put("business-server/search/queryYeJi", this::yeji);
        routes.put("business-server/search/v2/queryStaffQuas", f -> store.get("staffQuas"));
        routes.put("business-server/search/V3/queryCompanyStaff", this::staff);
        routes.put("user-server/order/queryOrders", this::orders);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 with a free port over a fresh copy of the data file. */
    public static BackendServer start() throws IOException {
        return new BackendServer(load());
    }

    /** Puts the store back to the data file's content and forgets the calls received. */
    public void reset() throws IOException {
        JsonObject fresh = load();
        synchronized (store) {
            for (String key : new ArrayList<>(store.keySet())) {
                store.remove(key);
            }
            for (Map.Entry<String, JsonElement> e : fresh.entrySet()) {
                store.add(e.getKey(), e.getValue());
            }
        }
        calls.clear();
    }

    private static JsonObject load() throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
        return new JsonParser().parse(json).getAsJsonObject();
    }

    /** The base URL the app's Constant.BASE_URL must hold (ends with "/"). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The calls received so far, oldest first. */
    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** The data held for a collection of the store ("notices", "users", ...), live. */
    public JsonArray table(String name) {
        return store.getAsJsonArray(name);
    }

    // ------------------------------------------------------------------ routes

    private JsonElement appVersion(Map<String, String> f) {
        for (JsonElement e : table("appVersions")) {
            if (e.getAsJsonObject().get("platform").getAsString().equals(f.get("platform"))) {
                return e;
            }
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement banners(Map<String, String> f) {
        JsonArray out = new JsonArray();
        for (JsonElement e : table("banners")) {
            if (e.getAsJsonObject().get("advertGuid").getAsString().equals(f.get("advertGuid"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** Notices of one type (ggType), in one area when diQu holds a region code (a province "53" or a city "5301"). */
    private JsonElement notices(Map<String, String> f) {
        String area = f.getOrDefault("diQu", "");
        String type = f.get("ggType");
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : table("notices")) {
            JsonObject n = e.getAsJsonObject();
            if ((type == null || n.get("type").getAsString().equals(type)) && n.get("diquCode").getAsString().startsWith(area)) {
                found.add(e);
            }
        }
        JsonObject data = new JsonObject();
        data.add("rows", page(found, f));
        return data;
    }

    private JsonElement hasRegisterCoupon(Map<String, String> f) {
        for (JsonElement e : table("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userGuid").getAsString().equals(f.get("userGuid")) && c.get("register").getAsBoolean()
                    && !c.get("used").getAsBoolean()) {
                return new JsonPrimitive(true);
            }
        }
        return new JsonPrimitive(false);
    }

    private JsonElement hasCompanyNews(Map<String, String> f) {
        JsonObject user = user(f.get("userGuid"));
        return new JsonPrimitive(user != null && user.get("unreadCompanyNews").getAsBoolean());
    }

    /**
     * Performance records in the area areaJson (a region code, "" for all) that meet any of the conditions in
     * projectJson (a JSON array of {startTime, endTime "yyyy-MM", minMoney, maxMoney in yuan, keyWord,
     * excludeKeyWord, companyName}; an empty or absent field does not filter).
     */
    private JsonElement yeji(Map<String, String> f) {
        String area = f.getOrDefault("areaJson", "");
        JsonArray conditions = new JsonParser().parse(f.getOrDefault("projectJson", "[]")).getAsJsonArray();
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : table("yejis")) {
            JsonObject r = e.getAsJsonObject();
            if (!r.get("diquCode").getAsString().startsWith(area)) {
                continue;
            }
            for (JsonElement c : conditions) {
                if (meets(r, c.getAsJsonObject())) {
                    found.add(e);
                    break;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", found.size());
        data.add("rows", page(found, f));
        return data;
    }

    private static boolean meets(JsonObject record, JsonObject c) {
        String month = record.get("fabuTime").getAsString().substring(0, 7);
        double price = Double.parseDouble(record.get("price").getAsString());
        String name = record.get("ggName").getAsString();
        String winner = record.getAsJsonObject("info").get("zhongbiaoren").getAsString();
        return month.compareTo(text(c, "startTime", "0000-00")) >= 0
                && month.compareTo(text(c, "endTime", "9999-99")) <= 0
                && price >= Double.parseDouble(text(c, "minMoney", "0"))
                && ("inf".equals(text(c, "maxMoney", "inf")) || price <= Double.parseDouble(text(c, "maxMoney", "inf")))
                && name.contains(text(c, "keyWord", ""))
                && (text(c, "excludeKeyWord", "").isEmpty() || !name.contains(text(c, "excludeKeyWord", "")))
                && winner.contains(text(c, "companyName", ""));
    }

    /** Staff whose name and licence number contain the ones sent and who hold every qualification of staffJson. */
    private JsonElement staff(Map<String, String> f) {
        String name = f.getOrDefault("staffName", "");
        String licence = f.getOrDefault("licenceNo", "");
        String quas = f.getOrDefault("staffJson", "");
        JsonArray wanted = quas.isEmpty() ? new JsonArray() : new JsonParser().parse(quas).getAsJsonArray();
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : table("staffs")) {
            JsonObject s = e.getAsJsonObject();
            boolean holdsAll = true;
            for (JsonElement q : wanted) {
                holdsAll &= s.getAsJsonArray("quaIds").contains(q);
            }
            if (holdsAll && s.get("staffName").getAsString().contains(name) && s.get("licenceNo").getAsString().contains(licence)) {
                found.add(e);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", found.size());
        data.addProperty("current_page", Integer.parseInt(f.getOrDefault("page", "1")));
        data.addProperty("page_size", Integer.parseInt(f.getOrDefault("rows", "10")));
        data.add("rows", page(found, f));
        return data;
    }

    /** The orders of one user (userGuid), paged. */
    private JsonElement orders(Map<String, String> f) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : table("orders")) {
            if (e.getAsJsonObject().get("userGuid").getAsString().equals(f.get("userGuid"))) {
                found.add(e);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", found.size());
        data.add("records", page(found, f));
        return data;
    }

    // ------------------------------------------------------------------ helpers

    /** A text field of a JSON object, or the fallback when it is absent or empty. */
    private static String text(JsonObject o, String key, String fallback) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() || v.getAsString().isEmpty() ? fallback : v.getAsString();
    }

    private JsonObject user(String userGuid) {
        for (JsonElement e : table("users")) {
            if (e.getAsJsonObject().get("userGuid").getAsString().equals(userGuid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The slice of rows that page/rows ask for (page counts from 1). */
    private static JsonArray page(List<JsonElement> all, Map<String, String> f) {
        int page = Integer.parseInt(f.getOrDefault("page", "1"));
        int rows = Integer.parseInt(f.getOrDefault("rows", "10"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(all.size(), page * rows); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> fields = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        calls.add(new Call(path, fields));
        Function<Map<String, String>, JsonElement> route = routes.get(path);
        JsonObject envelope = new JsonObject();
        int httpStatus = 200;
        if (route == null) {
            httpStatus = 404;
            envelope.addProperty("status", 0);
            envelope.addProperty("code", 404);
            envelope.addProperty("message", "no such path: " + path);
        } else {
            JsonElement data;
            synchronized (store) {
                data = route.apply(fields);
            }
            envelope.addProperty("status", 1);
            envelope.addProperty("code", 0);
            envelope.addProperty("message", "");
            envelope.add("data", data);
        }
        byte[] body = new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(httpStatus, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Form fields of an x-www-form-urlencoded body; values the app sends unescaped (encoded=true) are kept as sent. */
    static Map<String, String> form(String body) {
        Map<String, String> map = new LinkedHashMap<>();
        if (body.isEmpty()) {
            return map;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(key), decode(value));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
