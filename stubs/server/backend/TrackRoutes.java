// Stand-in for the app's backend: the company tracking paths (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Followed companies, recommendations, competitors and company news paths. */
final class TrackRoutes {
    private final BackendServer server;

    private TrackRoutes(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        TrackRoutes r = new TrackRoutes(server);
        server.route("business-server/company/checkCompanysNews", r::hasCompanyNews);
        server.route("business-server/company/queryStarCompanys", r::followed);
        server.route("business-server/home/V3/queryRecommendCompany", r::recommended);
        server.route("business-server/home/queryCompetitor", r::competitors);
        server.route("user-server/user/enableRecommend", r::enableRecommend);
    }

    private JsonElement hasCompanyNews(Map<String, String> f) {
        JsonObject user = server.user(f.get("userGuid"));
        return new JsonPrimitive(user != null && user.get("unreadCompanyNews").getAsBoolean());
    }

    /** The companies the user follows, oldest follow first, paged by page2/rows2. */
    private JsonElement followed(Map<String, String> f) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : server.table("follows")) {
            JsonObject follow = e.getAsJsonObject();
            JsonObject company = server.company(follow.get("entKey").getAsLong());
            if (follow.get("userGuid").getAsString().equals(f.get("userGuid")) && company != null) {
                found.add(row(company, f.get("userGuid")));
            }
        }
        return rows(found, f.get("page2"), f.get("rows2"));
    }

    /** Companies the user does not follow that have notices, most notices first, with the reason; paged by page1/rows1. */
    private JsonElement recommended(Map<String, String> f) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : server.table("companies")) {
            JsonObject row = row(e.getAsJsonObject(), f.get("userGuid"));
            int news = row.get("ggCounts").getAsInt();
            if (news > 0 && row.get("followStatus").getAsInt() == 10) {
                row.addProperty("recomend", true);
                row.addProperty("reason", "近期发布<font color='#f8302c'>" + news + "</font>条公告");
                found.add(row);
            }
        }
        found.sort((a, b) -> b.getAsJsonObject().get("ggCounts").getAsInt() - a.getAsJsonObject().get("ggCounts").getAsInt());
        return rows(found, f.get("page1"), f.get("rows1"));
    }

    /** Companies registered in the same area as the user's own company, paged by page1/rows1. */
    private JsonElement competitors(Map<String, String> f) {
        JsonObject user = server.user(f.get("userGuid"));
        JsonObject own = null;
        for (JsonElement e : server.table("companies")) {
            if (user != null && e.getAsJsonObject().get("companyName").getAsString().equals(user.get("companyName").getAsString())) {
                own = e.getAsJsonObject();
            }
        }
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : server.table("companies")) {
            JsonObject c = e.getAsJsonObject();
            if (own != null && c != own && c.get("xzqh").getAsString().equals(own.get("xzqh").getAsString())) {
                found.add(row(c, f.get("userGuid")));
            }
        }
        return rows(found, f.get("page1"), f.get("rows1"));
    }

    /** Turns the certification tip off (or on) for the user. */
    private JsonElement enableRecommend(Map<String, String> f) {
        server.user(f.get("userGuid")).addProperty("recommend", Boolean.parseBoolean(f.get("enableRecommend")));
        return new JsonPrimitive(true);
    }

    /** A company list row with the user's followStatus, its notice count and latest notices (as tenderer or winner). */
    private JsonObject row(JsonObject company, String userGuid) {
        JsonObject row = server.companyRow(company, userGuid);
        JsonArray news = new JsonArray();
        for (JsonElement e : server.table("notices")) {
            JsonObject n = e.getAsJsonObject();
            JsonObject info = n.getAsJsonObject("info");
            String name = company.get("companyName").getAsString();
            if (name.equals(info.get("zhaobiaoren").getAsString()) || name.equals(info.get("zhongbiaoren").getAsString())) {
                JsonObject item = new JsonObject();
                item.add("htmlKey", n.get("htmlKey"));
                item.add("ggName", n.get("ggName"));
                item.add("faBuTime", n.get("fabuTime"));
                item.add("ggType", n.get("ggType"));
                item.add("hyType", n.get("hangye"));
                item.add("diQu", n.get("diqu"));
                news.add(item);
            }
        }
        row.add("companyNews", news);
        row.addProperty("ggCounts", String.valueOf(news.size()));
        return row;
    }

    /** The envelope's data of the company lists: {rows}, one page of them. */
    private static JsonElement rows(List<JsonElement> all, String page, String rows) {
        Map<String, String> paging = new HashMap<>();
        paging.put("page", page == null ? "1" : page);
        paging.put("rows", rows == null ? "10" : rows);
        JsonObject data = new JsonObject();
        data.add("rows", BackendServer.page(all, paging));
        return data;
    }
}
