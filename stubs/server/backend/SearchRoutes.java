// Stand-in for the app's backend: the search paths (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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
        server.route("business-server/xinxiguanli/querySearchList", r::notices);
        server.route("business-server/xinxiguanli/querySearchHistory", f -> r.history(f.get("userGuid"), f.get("type")));
        server.route("business-server/xinxiguanli/deleteSearchHistory", r::deleteHistory);
        server.route("business-server/company/V3/queryCompany", r::companies);
        server.route("business-server/company/applyCompanyLoss", r::companyLoss);
        server.route("business-server/search/queryComQuas", f -> server.table("comQuas"));
        server.route("business-server/search/queryCompanyQua", r::byQualification);
        server.route("business-server/search/V3/queryTotalCompany", r::combined);
        server.route("business-server/search/queryProjectManager", r::managers);
    }

    /**
     * Notices whose name holds the keyWord (logic 1: as typed; 0: each of its characters), in one of the area codes
     * diQuNames, within one of the budget ranges ("min,max|min,max", "inf" open) and of the types gongGaoTypes;
     * the keyword goes into the user's search history (type 1).
     */
    private JsonElement notices(Map<String, String> f) {
        String word = f.getOrDefault("keyWord", "");
        remember(f.get("userGuid"), "1", word);
        List<String> types = Arrays.asList(f.getOrDefault("gongGaoTypes", "").split(","));
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : server.table("notices")) {
            JsonObject n = e.getAsJsonObject();
            String name = n.get("ggName").getAsString();
            double price = Double.parseDouble(n.get("price").getAsString());
            boolean inBudget = false;
            for (String range : f.getOrDefault("budget", "0,inf").split("\\|")) {
                String[] ends = range.split(",");
                inBudget |= price >= Double.parseDouble(ends[0]) && ("inf".equals(ends[1]) || price <= Double.parseDouble(ends[1]));
            }
            if (("0".equals(f.get("logic")) ? word.chars().allMatch(c -> name.indexOf(c) >= 0) : name.contains(word))
                    && inAreas(n.get("diquCode").getAsString(), f.getOrDefault("diQuNames", "")) && inBudget
                    && types.contains(n.get("type").getAsString())) {
                found.add(e);
            }
        }
        return result(found, f);
    }

    /** A page of the rows found (page/rows) with their total. */
    private static JsonObject result(List<JsonElement> found, Map<String, String> f) {
        JsonObject data = new JsonObject();
        data.addProperty("total", found.size());
        data.add("rows", BackendServer.page(found, f));
        return data;
    }

    private static boolean inAreas(String code, String areas) {
        for (String area : areas.split(",")) {
            if (code.startsWith(area)) {
                return true;
            }
        }
        return false;
    }

    /** Puts a search word first in the user's history of that type (1 notices, 2 companies). */
    private void remember(String userGuid, String type, String word) {
        if (userGuid == null || word.isEmpty()) {
            return;
        }
        for (JsonElement h : history(userGuid, type)) {
            if (h.getAsJsonObject().get("sousuoWord").getAsString().equals(word)) {
                server.table("searchHistory").remove(h);
            }
        }
        JsonObject h = new JsonObject();
        h.addProperty("userGuid", userGuid);
        h.addProperty("type", Integer.parseInt(type));
        h.addProperty("sousuoWord", word);
        h.addProperty("historyGuid", UUID.randomUUID().toString());
        server.table("searchHistory").add(h);
    }

    /** The user's search words of that type, newest first. */
    private JsonArray history(String userGuid, String type) {
        JsonArray out = new JsonArray();
        JsonArray history = server.table("searchHistory");
        for (int i = history.size() - 1; i >= 0; i--) {
            JsonObject h = history.get(i).getAsJsonObject();
            if (h.get("userGuid").getAsString().equals(userGuid) && h.get("type").getAsString().equals(type)) {
                out.add(h);
            }
        }
        return out;
    }

    /** Removes the history entry historyGuid of the user and type, or all of them when it is empty; answers how many. */
    private JsonElement deleteHistory(Map<String, String> f) {
        int removed = 0;
        for (JsonElement h : history(f.get("userGuid"), f.get("type"))) {
            if (f.getOrDefault("historyGuid", "").isEmpty() || h.getAsJsonObject().get("historyGuid").getAsString().equals(f.get("historyGuid"))) {
                server.table("searchHistory").remove(h);
                removed++;
            }
        }
        return new JsonPrimitive(removed);
    }

    /** Companies whose name holds companyName, paged by page2/rows2; the name goes into the user's history (type 2). */
    private JsonElement companies(Map<String, String> f) {
        String name = f.getOrDefault("companyName", "");
        remember(f.get("userGuid"), "2", name);
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : server.table("companies")) {
            if (e.getAsJsonObject().get("companyName").getAsString().contains(name)) {
                found.add(row(e.getAsJsonObject(), f.get("userGuid")));
            }
        }
        Map<String, String> paging = new HashMap<>();
        paging.put("page", f.getOrDefault("page2", "1"));
        paging.put("rows", f.getOrDefault("rows2", "20"));
        return result(found, paging);
    }

    /** A user's report of a company the search does not know. */
    private JsonElement companyLoss(Map<String, String> f) {
        JsonObject report = new JsonObject();
        report.addProperty("userGuid", f.get("userGuid"));
        report.addProperty("companyName", f.get("companyName"));
        server.table("companyLosses").add(report);
        return new JsonPrimitive(true);
    }

    /** A company list row with the user's followStatus and its counts of qualifications, staff and won projects. */
    private JsonObject row(JsonObject company, String userGuid) {
        JsonObject row = server.companyRow(company, userGuid);
        row.addProperty("zzCounts", held(company, "").size());
        row.addProperty("ryCounts", staffOf(company).size());
        row.addProperty("ggCounts", wins(company, "").size());
        return row;
    }

    /** The company's qualifications (companyQuas) that a condition "<quaId><compareSign>" accepts; "" accepts all. */
    private List<JsonObject> held(JsonObject company, String condition) {
        List<Long> accepted = new ArrayList<>();
        if (!condition.isEmpty()) {
            long id = Long.parseLong(condition.replaceAll("\\D", ""));
            // ">=": that grade or one listed before it (a higher one) under the same parent
            for (JsonElement q : siblings(server.table("comQuas"), id)) {
                long quaId = q.getAsJsonObject().get("quaId").getAsLong();
                if (quaId == id || condition.endsWith(">=")) {
                    accepted.add(quaId);
                }
                if (quaId == id) {
                    break;
                }
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.table("companyQuas")) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("companyKey").getAsLong() == company.get("companyKey").getAsLong()
                    && (condition.isEmpty() || accepted.contains(q.get("quaId").getAsLong()))) {
                out.add(q);
            }
        }
        return out;
    }

    /** The level of the condition tree that holds quaId (empty when none does). */
    private static JsonArray siblings(JsonArray level, long quaId) {
        for (JsonElement e : level) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("quaId").getAsLong() == quaId) {
                return level;
            }
            if (q.get("childrenQuaList") instanceof JsonArray && siblings(q.getAsJsonArray("childrenQuaList"), quaId).size() > 0) {
                return siblings(q.getAsJsonArray("childrenQuaList"), quaId);
            }
        }
        return new JsonArray();
    }

    /** The qualifications matching the conditions (all of them for logic "1", any for "0"), or null when the company fails. */
    private List<JsonObject> qualified(JsonObject company, JsonArray conditions, String logic) {
        List<JsonObject> matched = new ArrayList<>();
        boolean all = true;
        for (JsonElement c : conditions) {
            List<JsonObject> held = held(company, c.getAsString());
            all &= !held.isEmpty();
            matched.addAll(held);
        }
        return matched.isEmpty() || ("1".equals(logic) && !all) ? null : matched;
    }

    private List<JsonObject> staffOf(JsonObject company) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.table("staffs")) {
            if (e.getAsJsonObject().get("companyKey").getAsLong() == company.get("companyKey").getAsLong()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The performance records the company won, in the area (a region code prefix). */
    private List<JsonObject> wins(JsonObject company, String area) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.table("yejis")) {
            JsonObject r = e.getAsJsonObject();
            if (r.getAsJsonObject("info").get("zhongbiaoren").getAsString().equals(company.get("companyName").getAsString())
                    && r.get("diquCode").getAsString().startsWith(area)) {
                out.add(r);
            }
        }
        return out;
    }

    /** In the area (a region code prefix, "" for all): registered there (foreign 0), elsewhere (1), or anywhere (2). */
    private static boolean inArea(JsonObject company, String area, String foreign) {
        boolean in = company.get("xzqh").getAsString().startsWith(area);
        return area.isEmpty() || "2".equals(foreign) || ("1".equals(foreign) ? !in : in);
    }

    /**
     * Companies in areaJson (foreign as in inArea) whose name holds companyName and that hold the qualifications of
     * quaJson (a JSON list of "<quaId><compareSign>", sent unescaped), all of them for logic 1, any for 0.
     */
    private JsonElement byQualification(Map<String, String> f) {
        JsonArray conditions = new JsonParser().parse(f.getOrDefault("quaJson", "[]")).getAsJsonArray();
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : server.table("companies")) {
            JsonObject company = e.getAsJsonObject();
            List<JsonObject> matched = qualified(company, conditions, f.get("logic"));
            if (matched != null && inArea(company, f.getOrDefault("areaJson", ""), f.getOrDefault("foreign", "0"))
                    && company.get("companyName").getAsString().contains(f.getOrDefault("companyName", ""))) {
                JsonObject row = row(company, f.get("userGuid"));
                row.add("ent_key", row.get("companyKey"));
                row.add("jgmc_his", row.get("jgmcHis"));
                row.add("qy_alias", row.get("alias"));
                JsonArray names = new JsonArray();
                JsonArray numbers = new JsonArray();
                for (JsonObject q : matched) {
                    names.add(q.get("zzmc"));
                    numbers.add(q.get("zzbh"));
                }
                row.add("match_zz", names);
                row.add("match_zzbh", numbers);
                found.add(row);
            }
        }
        return result(found, f);
    }

    /**
     * Companies registered in areaJson1 that hold the qualifications of quaJson (certifyLogic as logic above; ""
     * does not filter), employ staff holding the staff qualifications of staffJson (all for personLogic 1, any for
     * 0; "" does not filter), and won a project in areaJson2 that meets one condition of projectJson (as queryYeJi).
     */
    private JsonElement combined(Map<String, String> f) {
        String quas = f.getOrDefault("quaJson", "");
        String staff = f.getOrDefault("staffJson", "");
        JsonArray projects = new JsonParser().parse(f.getOrDefault("projectJson", "[]")).getAsJsonArray();
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : server.table("companies")) {
            JsonObject company = e.getAsJsonObject();
            boolean staffed = staff.isEmpty();
            if (!staffed) {
                JsonArray held = new JsonArray();
                for (JsonObject s : staffOf(company)) {
                    held.addAll(s.getAsJsonArray("quaIds"));
                }
                JsonArray wanted = new JsonParser().parse(staff).getAsJsonArray();
                int have = 0;
                for (JsonElement q : wanted) {
                    have += held.contains(q) ? 1 : 0;
                }
                staffed = "1".equals(f.get("personLogic")) ? have == wanted.size() : have > 0;
            }
            String latest = "";
            for (JsonObject r : wins(company, f.getOrDefault("areaJson2", ""))) {
                for (JsonElement c : projects) {
                    if (meets(r, c.getAsJsonObject()) && r.get("fabuTime").getAsString().compareTo(latest) > 0) {
                        latest = r.get("fabuTime").getAsString();
                    }
                }
            }
            if (staffed && !latest.isEmpty() && inArea(company, f.getOrDefault("areaJson1", ""), "0")
                    && (quas.isEmpty() || qualified(company, new JsonParser().parse(quas).getAsJsonArray(), f.get("certifyLogic")) != null)) {
                JsonObject row = row(company, f.get("userGuid"));
                row.addProperty("zhongbiaoDateLatest", latest);
                found.add(row);
            }
        }
        return result(found, f);
    }

    /**
     * Project managers: registered staff (doubt 0) and names found only in notices (managerDoubts, doubt 1), by name
     * and licence number parts, company name part and the company's area diQu; doubt "" gives both kinds.
     */
    private JsonElement managers(Map<String, String> f) {
        List<JsonElement> all = new ArrayList<>();
        server.table("staffs").forEach(all::add);
        server.table("managerDoubts").forEach(all::add);
        String doubt = f.getOrDefault("doubt", "");
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : all) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("staffName").getAsString().contains(f.getOrDefault("staffName", ""))
                    && BackendServer.text(m, "licenceNo", "").contains(f.getOrDefault("licenceNo", ""))
                    && m.get("companyName").getAsString().contains(f.getOrDefault("companyName", ""))
                    && server.company(m.get("companyKey").getAsLong()).get("xzqh").getAsString().startsWith(f.getOrDefault("diQu", ""))
                    && (doubt.isEmpty() || doubt.equals(BackendServer.text(m, "doubt", "0")))) {
                found.add(e);
            }
        }
        return result(found, f);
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
