// Stand-in for the app's backend: the people and notice detail paths (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Staff and manager detail, notice detail and followed-project paths. */
final class DetailRoutes {
    private final BackendServer server;

    private DetailRoutes(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        DetailRoutes r = new DetailRoutes(server);
        server.route("business-server/company/v2/queryStaffs", r::companyStaff);
        server.route("business-server/company/queryStaffDetailsV2", r::staffDetail);
        server.route("business-server/search/queryProjectManagerDoubt", r::projectsOfName);
        server.route("business-server/home/queryGongGaoDetailById", r::proposedProject);
        server.route("business-server/project/queryStarList", r::followedProjects);
        server.route("business-server/project/queryStarDetail", r::projectDetail);
        server.route("business-server/userggfollow/addOrUpdateFollow", r::followProject);
    }

    /**
     * A company's people of one zzType: 1 its registered staff ("staffs", by name, licence number and the
     * qualification zzCode), 2 its titled and 3 its former staff ("companyStaffs", by name); pingTai their source.
     */
    private JsonElement companyStaff(Map<String, String> f) {
        List<JsonElement> found = new ArrayList<>();
        String key = f.get("companyKey");
        if ("1".equals(f.get("zzType"))) {
            for (JsonElement e : server.table("staffs")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("companyKey").getAsString().equals(key) && s.get("licenceNo").getAsString().contains(f.getOrDefault("licenceNo", ""))
                        && (f.getOrDefault("zzCode", "").isEmpty() || s.getAsJsonArray("quaIds").contains(new JsonPrimitive(f.get("zzCode"))))) {
                    JsonObject row = new JsonObject();
                    row.add("entKey", s.get("companyKey"));
                    row.add("personKey", s.get("staffKey"));
                    row.add("name", s.get("staffName"));
                    row.add("entname", s.get("companyName"));
                    row.add("zclb", s.get("registerTypeLevel"));
                    row.add("zhuanye", s.get("registerMajor"));
                    row.add("zsbh", s.get("licenceNo"));
                    row.add("yzh", s.get("signetNo"));
                    row.add("youxiaoDate", s.get("registerEndTime"));
                    found.add(row);
                }
            }
        } else {
            for (JsonElement e : server.table("companyStaffs")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("entKey").getAsString().equals(key) && s.get("zzType").getAsString().equals(f.get("zzType"))) {
                    found.add(s);
                }
            }
        }
        found.removeIf(e -> !name(e.getAsJsonObject()).contains(f.getOrDefault("staffName", ""))
                || !BackendServer.text(e.getAsJsonObject(), "pingTai", "").contains(f.getOrDefault("pingTai", "")));
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", found.size());
        data.add("staffList", BackendServer.page(found, f));
        return data;
    }

    /** A person by key: registered staff, a manager known from notices only, or a titled or former staff member. */
    private JsonObject person(String key) {
        for (String table : new String[]{"staffs", "managerDoubts", "companyStaffs"}) {
            for (JsonElement e : server.table(table)) {
                if (BackendServer.text(e.getAsJsonObject(), "staffKey", BackendServer.text(e.getAsJsonObject(), "personKey", "")).equals(key)) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new BackendServer.Refusal(0, "人员不存在");
    }

    private static String name(JsonObject person) {
        return BackendServer.text(person, "staffName", BackendServer.text(person, "name", ""));
    }

    /** The award notices ("yejis") naming the person as project manager (info.xmjl), newest first. */
    private List<JsonObject> awards(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.table("yejis")) {
            if (e.getAsJsonObject().getAsJsonObject("info").get("xmjl").getAsString().equals(name)) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort((a, b) -> b.get("fabuTime").getAsString().compareTo(a.get("fabuTime").getAsString()));
        return out;
    }

    /**
     * A person's qualification and winning projects, a page (page/size) of them: with logic 0 (precise) only those
     * won by the person's own company, without logic (generalised) every award naming that manager.
     */
    private JsonElement staffDetail(Map<String, String> f) {
        JsonObject p = person(f.get("staffKey"));
        String company = BackendServer.text(p, "companyName", BackendServer.text(p, "entname", ""));
        JsonObject zz = new JsonObject();
        zz.addProperty("registerLevel", BackendServer.text(p, "registerTypeLevel", BackendServer.text(p, "zclb", "")));
        zz.addProperty("registerMajor", BackendServer.text(p, "registerMajor", BackendServer.text(p, "zhuanye", "")));
        zz.addProperty("registerEndTime", BackendServer.text(p, "registerEndTime", BackendServer.text(p, "youxiaoDate", "")));
        zz.addProperty("licenceNo", BackendServer.text(p, "licenceNo", BackendServer.text(p, "zsbh", "")));
        zz.addProperty("signetNo", BackendServer.text(p, "signetNo", ""));
        List<JsonElement> projects = new ArrayList<>();
        for (JsonObject r : awards(name(p))) {
            JsonObject info = r.getAsJsonObject("info");
            if (!f.containsKey("logic") || info.get("zhongbiaoren").getAsString().equals(company)) {
                JsonObject g = new JsonObject();
                g.add("html_key", r.get("htmlKey"));
                g.add("gg_name", r.get("ggName"));
                g.add("ggtype", r.get("ggType"));
                g.add("gg_fabutime", r.get("fabuTime"));
                g.add("zhongbiaojia", info.get("zhongbiaojia"));
                g.add("zhongbiaoren", info.get("zhongbiaoren"));
                g.add("quyu", r.get("diqu"));
                g.addProperty("projectYear", r.get("fabuTime").getAsString().substring(0, 4));
                g.addProperty("projectMonth", r.get("fabuTime").getAsString().substring(5));
                projects.add(g);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("staffName", name(p));
        data.addProperty("companyName", company);
        JsonArray zzInfo = new JsonArray();
        zzInfo.add(zz);
        data.add("zz_info", zzInfo);
        Map<String, String> paging = new HashMap<>(f);
        paging.put("rows", f.getOrDefault("size", "10"));
        data.add("gg_info", BackendServer.page(projects, paging));
        return data;
    }

    /** The awards naming the person (personKey) as manager, by the winner's name part, a keyword and the area diQu. */
    private JsonElement projectsOfName(Map<String, String> f) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject r : awards(name(person(f.get("personKey"))))) {
            JsonObject info = r.getAsJsonObject("info");
            if (info.get("zhongbiaoren").getAsString().contains(f.getOrDefault("companyName", ""))
                    && r.get("ggName").getAsString().contains(f.getOrDefault("keyword", ""))
                    && r.get("diquCode").getAsString().startsWith(f.getOrDefault("diQu", ""))) {
                JsonObject row = new JsonObject();
                row.add("htmlKey", r.get("htmlKey"));
                row.add("ggName", r.get("ggName"));
                row.add("diQu", r.get("diquCode"));
                row.add("zhongBiaoJia", info.get("zhongbiaojia"));
                row.add("zhongBiaoRen", info.get("zhongbiaoren"));
                row.add("zhongBiaoTime", r.get("fabuTime"));
                found.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", found.size());
        data.add("rows", BackendServer.page(found, f));
        return data;
    }

    /** A notice (htmlKey) as a proposed project: its name, owner, investment and the project fields it carries. */
    private JsonElement proposedProject(Map<String, String> f) {
        JsonObject n = notice(Long.parseLong(f.get("htmlKey")));
        if (n == null) {
            throw new BackendServer.Refusal(0, "公告不存在");
        }
        JsonObject info = new JsonObject();
        info.add("xmmc", n.get("ggName"));
        info.add("xmtz", n.get("price"));
        info.add("fabu_time", n.get("fabuTime"));
        info.add("xmdw", n.getAsJsonObject("info").get("zhaobiaoren"));
        for (String key : new String[]{"xmdz", "xmdm", "xmzt", "xmgk"}) {
            info.addProperty(key, BackendServer.text(n, key, ""));
        }
        JsonObject data = new JsonObject();
        data.add("name", n.get("ggName"));
        data.add("ggType", n.get("ggType"));
        data.add("ggStartTime", n.get("fabuTime"));
        data.add("diQu", n.get("diquCode"));
        data.add("info", info);
        return data;
    }

    private JsonObject notice(long htmlKey) {
        for (String table : new String[]{"notices", "yejis"}) {
            for (JsonElement e : server.table(table)) {
                if (e.getAsJsonObject().get("htmlKey").getAsLong() == htmlKey) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private boolean follows(JsonObject project, String userGuid) {
        return project.getAsJsonArray("followers").contains(new JsonPrimitive(userGuid));
    }

    /** The projects the user follows, each with its latest notice (bds newest first). */
    private JsonElement followedProjects(Map<String, String> f) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : server.table("projects")) {
            JsonObject p = e.getAsJsonObject();
            if (follows(p, f.get("userGuid"))) {
                JsonObject latest = p.getAsJsonArray("bds").get(0).getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("bdKey", p.get("bdKey"));
                row.add("bdName", p.get("bdName"));
                row.addProperty("followStatus", 20);
                row.add("htmlKey", latest.get("htmlKey"));
                row.add("ggType", latest.get("ggType"));
                row.add("lastedGGName", latest.get("ggName"));
                row.add("lastedGGStartTime", latest.get("fabuTime"));
                found.add(row);
            }
        }
        return BackendServer.page(found, f);
    }

    private JsonObject project(String bdKey) {
        for (JsonElement e : server.table("projects")) {
            if (e.getAsJsonObject().get("bdKey").getAsString().equals(bdKey)) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Refusal(0, "项目不存在");
    }

    /** A project's notices, each with the figures of its notice (tenderer, agent, budget, winner, manager). */
    private JsonElement projectDetail(Map<String, String> f) {
        JsonObject p = project(f.get("bdKey")).deepCopy();
        p.addProperty("followStatus", follows(p, f.get("userGuid")) ? 20 : 10);
        p.remove("followers");
        for (JsonElement e : p.getAsJsonArray("bds")) {
            JsonObject bd = e.getAsJsonObject();
            JsonObject n = notice(bd.get("htmlKey").getAsLong());
            if (!bd.has("ggInfo") && n != null) {
                JsonObject info = n.getAsJsonObject("info");
                JsonObject g = new JsonObject();
                g.add("zbr", info.get("zhaobiaoren"));
                g.add("zbdl", info.get("zbdl"));
                g.add("kzj", info.get("kzj"));
                g.add("zhongbiaojia", info.get("zhongbiaojia"));
                g.add("zhongbiao_hxr", info.get("zhongbiaoren"));
                g.add("xmjl", info.get("xmjl"));
                bd.add("ggInfo", g);
            }
        }
        return p;
    }

    /** Follows (followStatus 1) or unfollows (-1) a project for the user. */
    private JsonElement followProject(Map<String, String> f) {
        JsonArray followers = project(f.get("bdKey")).getAsJsonArray("followers");
        JsonPrimitive user = new JsonPrimitive(f.get("userGuid"));
        followers.remove(user);
        if ("1".equals(f.get("followStatus"))) {
            followers.add(user);
        }
        return new JsonPrimitive(true);
    }
}
