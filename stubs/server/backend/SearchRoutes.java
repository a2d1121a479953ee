// Stand-in for the app's backend: the search paths (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Notice, company, qualification, performance, personnel, combined and manager search paths. */
final class SearchRoutes {
    private final BackendServer server;

    private SearchRoutes(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        SearchRoutes r = new SearchRoutes(server);
        server.route("business-server/search/queryYeJi", r::yeji);
        server.route("business-server/search/v2/queryStaffQuas", f -> server.table("staffQuas"));
        server.route("business-server/search/V3/queryCompanyStaff", r::staff);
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
        for (JsonElement e : server.table("yejis")) {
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
        data.add("rows", BackendServer.page(found, f));
        return data;
    }

    private static boolean meets(JsonObject record, JsonObject c) {
        String month = record.get("fabuTime").getAsString().substring(0, 7);
        double price = Double.parseDouble(record.get("price").getAsString());
        String name = record.get("ggName").getAsString();
        String winner = record.getAsJsonObject("info").get("zhongbiaoren").getAsString();
        return month.compareTo(BackendServer.text(c, "startTime", "0000-00")) >= 0
                && month.compareTo(BackendServer.text(c, "endTime", "9999-99")) <= 0
                && price >= Double.parseDouble(BackendServer.text(c, "minMoney", "0"))
                && ("inf".equals(BackendServer.text(c, "maxMoney", "inf")) || price <= Double.parseDouble(BackendServer.text(c, "maxMoney", "inf")))
                && name.contains(BackendServer.text(c, "keyWord", ""))
                && (BackendServer.text(c, "excludeKeyWord", "").isEmpty() || !name.contains(BackendServer.text(c, "excludeKeyWord", "")))
                && winner.contains(BackendServer.text(c, "companyName", ""));
    }

    /** Staff whose name and licence number contain the ones sent and who hold every qualification of staffJson. */
    private JsonElement staff(Map<String, String> f) {
        String name = f.getOrDefault("staffName", "");
        String licence = f.getOrDefault("licenceNo", "");
        String quas = f.getOrDefault("staffJson", "");
        JsonArray wanted = quas.isEmpty() ? new JsonArray() : new JsonParser().parse(quas).getAsJsonArray();
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : server.table("staffs")) {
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
        data.add("rows", BackendServer.page(found, f));
        return data;
    }
}
