// Stand-in for the app's backend: the business radar paths (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Radar subscriptions, keywords, radar list and push setting paths. */
final class RadarRoutes {
    private final BackendServer server;

    private RadarRoutes(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        RadarRoutes r = new RadarRoutes(server);
        server.route("business-server/xinxiguanli/querySJLDConditions", r::subscriptions);
        server.route("business-server/xinxiguanli/saveSJLDConditions", r::save);
        server.route("business-server/xinxiguanli/deleteSJLDConditions", r::delete);
        server.route("business-server/xinxiguanli/querySJLDList", r::radar);
        server.route("business-server/xinxiguanli/generateKeyWord", r::suggestions);
        server.route("user-server/user/savaOrUpdateEmail", r::pushSettings);
        server.route("user-server/user/enableWeixinSub", r::weixinPush);
    }

    /** The user's subscriptions (one per keyword), oldest first. */
    private JsonArray subscriptions(Map<String, String> f) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.table("subscriptions")) {
            if (e.getAsJsonObject().get("userGuid").getAsString().equals(f.get("userGuid"))) {
                out.add(e);
            }
        }
        return out;
    }

    /**
     * Stores one subscription per keyword of words (comma-joined) with the areas, types, industries and price ranges
     * sent; a keyword the user already subscribes to is replaced (the app sends no guid when editing).
     */
    private JsonElement save(Map<String, String> f) {
        JsonArray table = server.table("subscriptions");
        for (String word : list(f.get("words"), ",")) {
            JsonObject sub = null;
            for (JsonElement e : table) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("userGuid").getAsString().equals(f.get("userGuid")) && s.get("subWord").getAsString().equals(word)) {
                    sub = s;
                }
            }
            if (sub == null) {
                sub = new JsonObject();
                sub.addProperty("guid", "sub-" + System.nanoTime());
                sub.addProperty("userGuid", f.get("userGuid"));
                sub.addProperty("subWord", word);
                sub.addProperty("isDeleted", false);
                sub.addProperty("searchScope", 1);
                sub.addProperty("selected", false);
                table.add(sub);
            }
            sub.add("subDiqu", array(f.get("diqu"), ","));
            sub.add("subGgtype", array(f.get("ggtype"), ","));
            sub.add("subHy", array(f.get("hytype"), ","));
            sub.add("subPrice", array(f.get("price"), "\\|"));
        }
        return new JsonPrimitive(true);
    }

    private JsonElement delete(Map<String, String> f) {
        JsonArray table = server.table("subscriptions");
        for (int i = table.size() - 1; i >= 0; i--) {
            if (table.get(i).getAsJsonObject().get("guid").getAsString().equals(f.get("guid"))) {
                table.remove(i);
                return new JsonPrimitive(true);
            }
        }
        throw new BackendServer.Refusal(0, "订阅不存在");
    }

    /**
     * Notices that meet the conditions sent (words, diqu, ggtype, hytype, price); with no words, those that meet any
     * of the user's subscriptions, narrowed by the other fields sent. Paged by page/rows.
     */
    private JsonElement radar(Map<String, String> f) {
        List<String[]> conditions = new ArrayList<>();
        for (JsonElement e : subscriptions(f)) {
            JsonObject s = e.getAsJsonObject();
            conditions.add(new String[]{s.get("subWord").getAsString(), join(s.getAsJsonArray("subDiqu"), ","),
                    join(s.getAsJsonArray("subGgtype"), ","), join(s.getAsJsonArray("subHy"), ","), join(s.getAsJsonArray("subPrice"), "|")});
        }
        if (!list(f.get("words"), ",").isEmpty()) {
            conditions = Collections.singletonList(new String[]{f.get("words"), "", "", "", ""});
        }
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : server.table("notices")) {
            boolean any = false;
            for (String[] c : conditions) {
                any |= meets(e.getAsJsonObject(), c[0], c[1], c[2], c[3], c[4]);
            }
            if (any && meets(e.getAsJsonObject(), "", f.get("diqu"), f.get("ggtype"), f.get("hytype"), f.get("price"))) {
                found.add(e);
            }
        }
        JsonObject data = new JsonObject();
        data.add("rows", BackendServer.page(found, f));
        return data;
    }

    /** A notice meets a condition when each non-empty part holds: a keyword (all its space-separated parts) in the name, an area code prefix, a type, an industry, a price range. */
    private static boolean meets(JsonObject n, String words, String diqu, String ggtype, String hytype, String price) {
        boolean word = list(words, ",").isEmpty();
        for (String w : list(words, ",")) {
            boolean all = true;
            for (String part : w.trim().split("\\s+")) {
                all &= n.get("ggName").getAsString().contains(part);
            }
            word |= all;
        }
        boolean area = list(diqu, ",").isEmpty();
        for (String code : list(diqu, ",")) {
            area |= n.get("diquCode").getAsString().startsWith(code);
        }
        boolean cost = list(price, "\\|").isEmpty();
        double value = Double.parseDouble(n.get("price").getAsString());
        for (String range : list(price, "\\|")) {
            String[] r = range.split(",");
            cost |= value >= Double.parseDouble(r[0]) && (r.length < 2 || "inf".equals(r[1]) || value <= Double.parseDouble(r[1]));
        }
        return word && area && cost && (list(ggtype, ",").isEmpty() || list(ggtype, ",").contains(n.get("type").getAsString()))
                && (list(hytype, ",").isEmpty() || list(hytype, ",").contains(n.get("hangye").getAsString()));
    }

    /** The first num suggested keywords. */
    private JsonElement suggestions(Map<String, String> f) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.table("keywordSuggestions")) {
            if (out.size() < Integer.parseInt(f.getOrDefault("num", "20"))) {
                out.add(e.getAsJsonObject().get("word"));
            }
        }
        return out;
    }

    /** Saves whichever of email, enableEmail and frequency is sent; answers the user's three push settings. */
    private JsonElement pushSettings(Map<String, String> f) {
        JsonObject user = server.user(f.get("userGuid"));
        if (f.containsKey("email")) {
            user.addProperty("email", f.get("email"));
        }
        if (f.containsKey("enableEmail")) {
            user.addProperty("enableEmail", Boolean.parseBoolean(f.get("enableEmail")));
        }
        if (f.containsKey("frequency")) {
            user.addProperty("frequency", Integer.parseInt(f.get("frequency")));
        }
        JsonObject data = new JsonObject();
        data.add("email", user.get("email"));
        data.add("enableEmail", user.get("enableEmail"));
        data.add("frequency", user.get("frequency"));
        return data;
    }

    private JsonElement weixinPush(Map<String, String> f) {
        server.user(f.get("userGuid")).addProperty("enableWeixinSub", Boolean.parseBoolean(f.get("enableWeixinSub")));
        return new JsonPrimitive(true);
    }

    /** The non-empty parts of a joined field ("" or absent gives none; "0,inf" as a price means no limit). */
    private static List<String> list(String joined, String separator) {
        List<String> out = new ArrayList<>();
        for (String part : (joined == null ? "" : joined).split(separator)) {
            if (!part.trim().isEmpty() && !"null".equals(part.trim()) && !"0,inf".equals(part.trim())) {
                out.add(part.trim());
            }
        }
        return out;
    }

    private static JsonArray array(String joined, String separator) {
        JsonArray out = new JsonArray();
        for (String part : list(joined, separator)) {
            out.add(part);
        }
        return out;
    }

    private static String join(JsonArray parts, String separator) {
        List<String> out = new ArrayList<>();
        for (JsonElement p : parts) {
            out.add(p.getAsString());
        }
        return String.join(separator, out);
    }
}
