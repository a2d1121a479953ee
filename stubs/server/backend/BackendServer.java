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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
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
        route("business-server/common/queryOpenSettings", f -> store.get("settings"));
        route("business-server/common/queryAppVersion", this::appVersion);
        route("business-server/homePage/queryBanners", this::banners);
        route("business-server/xinxiguanli/queryZBNJggs", this::notices);
        route("user-server/coupon/checkHasRegisteCoupon", this::hasRegisterCoupon);
        route("business-server/common/saveUserLog", f -> JsonNull.INSTANCE);
        // paths that several areas call
        route("user-server/user/queryUserByAccount", this::userByAccount);
        route("business-server/company/follow/addOrUpdate", this::follow);
        route("business-server/company/follow/delete", this::unfollow);
        route("business-server/xinxiguanli/queryCompanyName", this::companyNames);
        route("business-server/common/uploadImg", this::uploadImage);
        route("user-server/order/queryJFComment", f -> document(f.get("docGuid")));
        // the paths of each area
        AccountRoutes.register(this);
        SearchRoutes.register(this);
        RegionRoutes.register(this);
        CompanyRoutes.register(this);
        DetailRoutes.register(this);
        TrackRoutes.register(this);
        RadarRoutes.register(this);
        PayRoutes.register(this);
        MyRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Serves a path (without its leading slash): the function turns the request's fields into the envelope's data. */
    void route(String path, Function<Map<String, String>, JsonElement> answer) {
        routes.put(path, answer);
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

    /** The data held for a collection of the store ("notices", "users", ...), live; an absent one starts empty. */
    public JsonArray table(String name) {
        synchronized (store) {
            if (!store.has(name)) {
                store.add(name, new JsonArray());
            }
            return store.getAsJsonArray(name);
        }
    }

    /**
     * A test's own purchase: gives a store user these membership levels, and a userVipList entry (a year long) for each
     * level that is not 0, named after the level's service in the price grid. No route of the stand-in raises a level.
     */
    public void setUserLevel(String userGuid, int userLevel, int secondUserLevel) {
        synchronized (store) {
            user(userGuid).addProperty("userLevel", userLevel);
            user(userGuid).addProperty("secondUserLevel", secondUserLevel);
            JsonArray vipList = new JsonArray();
            long now = System.currentTimeMillis();
            long end = now + 365L * 24 * 3600 * 1000;
            for (int level : new int[]{userLevel, secondUserLevel}) {
                for (JsonElement e : table("vipPrices")) {
                    JsonObject price = e.getAsJsonObject();
                    if (level != 0 && price.get("levelCode").getAsInt() == level) {
                        JsonObject vip = new JsonObject();
                        vip.add("guid", price.get("guid"));
                        vip.add("levelName", price.get("levelName"));
                        vip.addProperty("levelCode", level);
                        vip.addProperty("vipEndTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(end)));
                        vip.addProperty("vipEndTimestamp", end);
                        vip.addProperty("createTime", now);
                        vip.addProperty("applicableArea", 0);
                        vipList.add(vip);
                        break;
                    }
                }
            }
            user(userGuid).add("userVipList", vipList);
        }
    }

    /** A test's own payment: the order is paid now (orderStatus 50). No route of the stand-in marks an order paid. */
    public JsonObject payOrder(String orderNo) {
        synchronized (store) {
            for (JsonElement e : table("orders")) {
                JsonObject order = e.getAsJsonObject();
                if (order.get("orderNo").getAsString().equals(orderNo)) {
                    order.addProperty("payStatus", true);
                    order.addProperty("payTime", System.currentTimeMillis());
                    order.addProperty("orderStatus", 50);
                    return order;
                }
            }
            return null;
        }
    }

    /** Changes one of the open settings that queryOpenSettings answers (e.g. "enablePay"). */
    public void setSetting(String key, String value) {
        synchronized (store) {
            for (JsonElement e : table("settings")) {
                if (e.getAsJsonObject().get("key").getAsString().equals(key)) {
                    e.getAsJsonObject().addProperty("value", value);
                }
            }
        }
    }

    /** A request the backend turns down: the envelope then holds status 0 with this code and message. */
    static class Refusal extends RuntimeException {
        final int code;
        final JsonElement data;

        Refusal(int code, String message) {
            this(code, message, null);
        }

        /** A refusal that still carries data, for callers that read it whatever the status. */
        Refusal(int code, String message, JsonElement data) {
            super(message);
            this.code = code;
            this.data = data;
        }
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

    // ------------------------------------------------------------------ routes several areas call

    /** The user with that account (phone), as the login answers it; the password stays in the store. */
    private JsonElement userByAccount(Map<String, String> f) {
        for (JsonElement e : table("users")) {
            if (e.getAsJsonObject().get("userAccount").getAsString().equals(f.get("userAccount"))) {
                return publicUser(e.getAsJsonObject());
            }
        }
        // the tracking tab asks for a guest too and reads the data without looking at the status
        throw new Refusal(0, "用户不存在", new JsonObject());
    }

    /** A user's data as login answers carry it: a copy without the password. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    /** Follows a company (entKey) for the user; following it again changes nothing. */
    private JsonElement follow(Map<String, String> f) {
        if (followStatus(f.get("userGuid"), Long.parseLong(f.get("entKey"))) == 10) {
            JsonObject row = new JsonObject();
            row.addProperty("userGuid", f.get("userGuid"));
            row.addProperty("entKey", Long.parseLong(f.get("entKey")));
            table("follows").add(row);
        }
        return new JsonPrimitive(true);
    }

    private JsonElement unfollow(Map<String, String> f) {
        JsonArray follows = table("follows");
        for (int i = follows.size() - 1; i >= 0; i--) {
            JsonObject row = follows.get(i).getAsJsonObject();
            if (row.get("userGuid").getAsString().equals(f.get("userGuid"))
                    && row.get("entKey").getAsLong() == Long.parseLong(f.get("entKey"))) {
                follows.remove(i);
            }
        }
        return new JsonPrimitive(true);
    }

    /** 20 when the user follows the company, else 10 (the app's followStatus). */
    int followStatus(String userGuid, long companyKey) {
        for (JsonElement e : table("follows")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("userGuid").getAsString().equals(userGuid) && row.get("entKey").getAsLong() == companyKey) {
                return 20;
            }
        }
        return 10;
    }

    /** The company with that key, or null. */
    JsonObject company(long companyKey) {
        for (JsonElement e : table("companies")) {
            if (e.getAsJsonObject().get("companyKey").getAsLong() == companyKey) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A company as list rows show it (NoticeCompanyListBean.RowsBean), with the user's followStatus. */
    JsonObject companyRow(JsonObject company, String userGuid) {
        JsonObject row = company.deepCopy();
        row.addProperty("followStatus", followStatus(userGuid, company.get("companyKey").getAsLong()));
        return row;
    }

    /** Company names containing the text typed, at most limit of them (autocomplete). */
    private JsonElement companyNames(Map<String, String> f) {
        int limit = Integer.parseInt(f.getOrDefault("limit", "10"));
        JsonArray out = new JsonArray();
        for (JsonElement e : table("companies")) {
            String name = e.getAsJsonObject().get("companyName").getAsString();
            if (out.size() < limit && name.contains(f.getOrDefault("companyName", ""))) {
                out.add(name);
            }
        }
        return out;
    }

    /** Keeps an uploaded picture (the multipart part "file") under a new guid and answers that guid. */
    private JsonElement uploadImage(Map<String, String> f) {
        if (!f.containsKey("file")) {
            throw new Refusal(0, "请选择文件");
        }
        JsonObject image = new JsonObject();
        image.addProperty("guid", "img-" + (table("images").size() + 1));
        image.addProperty("fileName", f.get("file"));
        image.addProperty("size", Integer.parseInt(f.get("file.size")));
        table("images").add(image);
        return image.get("guid");
    }

    /** The text of a stored document (rules pages) by its docGuid, "" when there is none. */
    private JsonElement document(String docGuid) {
        for (JsonElement e : table("documents")) {
            if (e.getAsJsonObject().get("docGuid").getAsString().equals(docGuid)) {
                return e.getAsJsonObject().get("text");
            }
        }
        return new JsonPrimitive("");
    }

    // ------------------------------------------------------------------ helpers

    /** A text field of a JSON object, or the fallback when it is absent or empty. */
    static String text(JsonObject o, String key, String fallback) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() || v.getAsString().isEmpty() ? fallback : v.getAsString();
    }

    /** The stored user with that guid (live: later writes show in it), or null. */
    public JsonObject user(String userGuid) {
        for (JsonElement e : table("users")) {
            if (e.getAsJsonObject().get("userGuid").getAsString().equals(userGuid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The slice of rows that page/rows ask for (page counts from 1). */
    static JsonArray page(List<JsonElement> all, Map<String, String> f) {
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
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> fields = type.startsWith("multipart/form-data")
                ? multipart(body, type.substring(type.indexOf("boundary=") + 9)) : form(new String(body, StandardCharsets.UTF_8));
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
            try {
                JsonElement data;
                synchronized (store) {
                    data = route.apply(fields);
                }
                envelope.addProperty("status", 1);
                envelope.addProperty("code", 0);
                envelope.addProperty("message", "");
                envelope.add("data", data);
            } catch (Refusal r) {
                envelope.addProperty("status", 0);
                envelope.addProperty("code", r.code);
                envelope.addProperty("message", r.getMessage());
                envelope.add("data", r.data);
            }
        }
        byte[] answer = new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(httpStatus, answer.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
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

    /** Fields of a multipart body: text parts by name; a file part gives its file name, and "<name>.size" its length. */
    static Map<String, String> multipart(byte[] body, String boundary) {
        Map<String, String> map = new LinkedHashMap<>();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.contains("name=\"")) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4, part.length() - 2);
            String name = head.substring(head.indexOf("name=\"") + 6, head.indexOf('"', head.indexOf("name=\"") + 6));
            int file = head.indexOf("filename=\"");
            if (file < 0) {
                map.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                map.put(name, head.substring(file + 10, head.indexOf('"', file + 10)));
                map.put(name + ".size", String.valueOf(content.length()));
            }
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
