// Stand-in for the app's backend: the company detail paths (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Company hub and section paths (business-server/company). Portrait, supplier, co-bidding, news and badge counts are
 * computed from notices (tenders), yejis (awards), bids, companyQuas and staffs; registration, credit, legal and risk
 * records come from companyInfos and companyRecords (one row per record, "list" naming the list it belongs to).
 */
final class CompanyRoutes {
    private static final String[] BASE = {"staffInfo", "shInfo", "branchList", "changeList", "investList"};
    private static final String[] CREDIT = {"punishList", "dishonestList", "zhixingList", "illegalList"};
    private static final String[] LAW = {"ktAnnouncementList", "lawSuitList", "courtAnnouncementList", "courtRegisterList"};
    private static final String[] RISK = {"equityList", "abnormalList", "mortList"};
    private final BackendServer server;

    private CompanyRoutes(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        CompanyRoutes r = new CompanyRoutes(server);
        String p = "business-server/company/";
        server.route(p + "queryCompanyInfoDetail", r::detail);
        server.route(p + "queryCompanyInfoBase", f -> r.base(r.company(f)));
        server.route(p + "queryCompanyInfoCore", f -> r.records(r.company(f), CREDIT));
        server.route(p + "queryCompanyInfoSiFa", f -> r.records(r.company(f), LAW));
        server.route(p + "queryCompanyInfoJY", f -> r.records(r.company(f), RISK));
        server.route(p + "queryLawSuitDetail", r::lawSuit);
        server.route(p + "queryQualifications", r::qualifications);
        server.route(p + "queryNews", r::news);
        server.route(p + "queryJointBidding", r::jointBidding);
        server.route(p + "querySupplier", r::suppliers);
        server.route(p + "querySupplierProjects", r::supplierProjects);
        server.route(p + "queryMoneyAndRank", r::moneyAndRank);
        server.route(p + "queryHabit", r::habit);
        server.route(p + "queryAreaMap", r::areaMap);
        server.route(p + "queryYearTotalMoney", r::yearTotalMoney);
    }

    /** The hub: the company's header, its latest three notices and the count of each section. */
    private JsonElement detail(Map<String, String> f) {
        JsonObject c = company(f);
        JsonObject d = new JsonObject();
        d.add("entKey", c.get("companyKey"));
        d.add("jgmc", c.get("companyName"));
        d.add("fddbr", c.get("companyOwner"));
        d.add("zczj", c.get("registeredCapital"));
        d.add("clrq", c.get("companyCreateTime"));
        d.add("alias", c.get("alias"));
        d.add("logo", c.get("companyIconLink"));
        d.add("jgmcHis", c.get("jgmcHis"));
        JsonObject base = base(c);
        d.add("phone", base.get("phone"));
        JsonArray news = new JsonArray();
        notices(c).stream().limit(3).forEach(news::add);
        d.add("ggInfo", news);
        JsonObject s = new JsonObject();
        s.addProperty("yeJi", awards(c, "2", "", "", "").size());
        s.addProperty("entStaff", (int) rows("staffs", c).count());
        s.addProperty("entQua", (int) rows("companyQuas", c).count());
        s.addProperty("jointBidding", partners(c).size());
        JsonObject credit = records(c, CREDIT);
        s.addProperty("xinYong", credit.keySet().stream().mapToInt(k -> credit.getAsJsonArray(k).size()).sum());
        String[] names = {"mainStaff", "shareholder", "branch", "change", "invest", "ktAnnouncement", "lawSuit",
                "courtAnnouncement", "courtRegister", "equity", "abnormal", "mort"};
        String[] lists = java.util.stream.Stream.of(BASE, LAW, RISK).flatMap(Arrays::stream).toArray(String[]::new);
        JsonObject all = records(c, lists);
        for (int i = 0; i < names.length; i++) {
            s.addProperty(names[i], all.getAsJsonArray(lists[i]).size());
        }
        d.add("summary", s);
        return d;
    }

    /** Registration: the company's own fields, its registration row (companyInfos) and its five lists. */
    private JsonObject base(JsonObject c) {
        JsonObject d = records(c, BASE);
        rows("companyInfos", c).forEach(info -> info.entrySet().forEach(e -> d.add(e.getKey(), e.getValue())));
        d.add("fddbr", c.get("companyOwner"));
        d.add("zczj", c.get("registeredCapital"));
        d.add("clrq", c.get("companyCreateTime"));
        d.add("jgmcHis", c.get("jgmcHis"));
        return d;
    }

    /** The company's records (companyRecords) grouped into the named lists, each empty when it has none. */
    private JsonObject records(JsonObject c, String... lists) {
        JsonObject d = new JsonObject();
        for (String list : lists) {
            d.add(list, new JsonArray());
        }
        rows("companyRecords", c).filter(r -> d.has(r.get("list").getAsString()))
                .forEach(r -> d.getAsJsonArray(r.get("list").getAsString()).add(r));
        return d;
    }

    /** The text of a lawsuit judgement, by the url its list row carries. */
    private JsonElement lawSuit(Map<String, String> f) {
        for (JsonElement e : server.table("companyRecords")) {
            if (f.getOrDefault("url", "").equals(BackendServer.text(e.getAsJsonObject(), "url", null))) {
                JsonObject d = new JsonObject();
                d.add("page", e.getAsJsonObject().get("page"));
                return d;
            }
        }
        throw new BackendServer.Refusal(0, "文书不存在");
    }

    /** The qualifications the company holds (companyQuas), with its alias and trading platform. */
    private JsonElement qualifications(Map<String, String> f) {
        JsonObject c = company(f);
        List<JsonElement> found = new ArrayList<>();
        rows("companyQuas", c).forEach(q -> {
            JsonObject row = q.deepCopy();
            row.add("alias", c.get("alias"));
            row.add("pingTai", c.getAsJsonArray("pingTai").get(0));
            found.add(row);
        });
        JsonObject d = new JsonObject();
        d.add("quaList", BackendServer.page(found, f));
        return d;
    }

    /** The company's notices of the types in ggTypes (99: all) whose name holds the keyword, newest first, paged. */
    private JsonElement news(Map<String, String> f) {
        JsonObject c = company(f);
        List<String> types = Arrays.asList(f.getOrDefault("ggTypes", "99").split(","));
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject n : notices(c)) {
            String type = n.has("type") ? n.get("type").getAsString() : "4";
            if ((types.contains("99") || types.contains(type)) && n.get("ggName").getAsString().contains(f.getOrDefault("keyword", ""))) {
                found.add(n);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("total", found.size());
        d.add("rows", BackendServer.page(found, f));
        return d;
    }

    /** Companies that bid on the same awards as this one (table bids): how often, when last, where, and each project. */
    private JsonElement jointBidding(Map<String, String> f) {
        List<JsonElement> found = new ArrayList<>(partners(company(f)).values());
        found.sort((a, b) -> b.getAsJsonObject().get("count").getAsInt() - a.getAsJsonObject().get("count").getAsInt());
        JsonObject d = new JsonObject();
        d.add("rows", BackendServer.page(found, f));
        return d;
    }

    private Map<String, JsonObject> partners(JsonObject c) {
        String name = c.get("companyName").getAsString();
        Map<String, JsonObject> partners = new LinkedHashMap<>();
        for (JsonElement own : server.table("bids")) {
            long key = own.getAsJsonObject().get("htmlKey").getAsLong();
            if (!own.getAsJsonObject().get("tbr").getAsString().equals(name)) {
                continue;
            }
            JsonObject award = byKey("yejis", key);
            for (JsonElement other : server.table("bids")) {
                JsonObject o = other.getAsJsonObject();
                if (o.get("htmlKey").getAsLong() == key && !o.get("tbr").getAsString().equals(name)) {
                    JsonObject row = partners.computeIfAbsent(o.get("tbr").getAsString(), t -> {
                        JsonObject r = new JsonObject();
                        r.addProperty("target", t);
                        r.addProperty("count", 0);
                        r.addProperty("time", "");
                        r.add("detail", new JsonArray());
                        return r;
                    });
                    row.addProperty("count", row.get("count").getAsInt() + 1);
                    if (award.get("fabuTime").getAsString().compareTo(row.get("time").getAsString()) > 0) {
                        row.add("time", award.get("fabuTime"));
                        row.add("area", award.get("diqu"));
                    }
                    JsonObject item = new JsonObject();
                    item.add("htmlKey", award.get("htmlKey"));
                    item.add("ggName", award.get("ggName"));
                    item.add("ggstartTime", award.get("fabuTime"));
                    item.add("sourceBidPrice", own.getAsJsonObject().get("price"));
                    item.add("targetBidPrice", o.get("price"));
                    row.getAsJsonArray("detail").add(item);
                }
            }
        }
        return partners;
    }

    /** Winners of the company's tenders (organizationType 1) or tenderers of its wins (otherwise), with counts and sums. */
    private JsonElement suppliers(Map<String, String> f) {
        JsonObject c = byName(f.get("companyName"));
        String type = f.getOrDefault("organizationType", "2");
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject a : awards(c, type, f.get("diqu"), f.get("startTime"), f.get("endTime"))) {
            groups.computeIfAbsent(info(a, "1".equals(type) ? "zhongbiaoren" : "zhaobiaoren"), k -> new ArrayList<>()).add(a);
        }
        List<JsonElement> found = new ArrayList<>();
        groups.forEach((other, list) -> {
            JsonObject row = rates(list);
            row.addProperty("zbr", "1".equals(type) ? c.get("companyName").getAsString() : other);
            row.addProperty("zhongbiaoren", "1".equals(type) ? other : c.get("companyName").getAsString());
            row.addProperty("counts", list.size());
            row.addProperty("prices", list.stream().mapToDouble(a -> money(a)).sum());
            found.add(row);
        });
        found.sort((a, b) -> b.getAsJsonObject().get("counts").getAsInt() - a.getAsJsonObject().get("counts").getAsInt());
        JsonObject d = new JsonObject();
        d.addProperty("total", found.size());
        d.addProperty("total_3", (int) groups.values().stream().filter(l -> l.size() >= 3).count());
        d.add("rows", BackendServer.page(found, f));
        return d;
    }

    /** The awards between one tenderer and one winner, in the months and area asked. */
    private JsonElement supplierProjects(Map<String, String> f) {
        JsonArray rows = new JsonArray();
        for (JsonObject a : awards(byName(f.get("zhongbiaoren")), "2", f.get("diqu"), f.get("startTime"), f.get("endTime"))) {
            if (info(a, "zhaobiaoren").equals(f.get("zhaobiaoren"))) {
                JsonObject row = new JsonObject();
                row.add("htmlKey", a.get("htmlKey"));
                row.add("ggName", a.get("ggName"));
                row.add("ggType", a.get("ggType"));
                row.addProperty("projectYear", a.get("fabuTime").getAsString().substring(0, 4));
                row.addProperty("projectMonth", a.get("fabuTime").getAsString().substring(5, 7));
                row.addProperty("xflv", rate(a));
                row.addProperty("zhongbiaojia", money(a));
                rows.add(row);
            }
        }
        JsonObject d = new JsonObject();
        d.add("rows", rows);
        return d;
    }

    /** Count and sum of the company's awards in the area and period (1-3: years back, 4: all), and its rank by each. */
    private JsonElement moneyAndRank(Map<String, String> f) {
        String type = f.getOrDefault("organizationType", "2");
        int period = Integer.parseInt(f.getOrDefault("period", "4"));
        String since = period < 4 ? LocalDate.now().minusYears(period).toString() : "";
        Map<String, double[]> totals = new LinkedHashMap<>();
        for (JsonElement e : server.table("yejis")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("diquCode").getAsString().startsWith(f.getOrDefault("diqu", "")) && a.get("fabuTime").getAsString().compareTo(since) >= 0) {
                double[] t = totals.computeIfAbsent(info(a, "1".equals(type) ? "zhaobiaoren" : "zhongbiaoren"), k -> new double[2]);
                t[0]++;
                t[1] += money(a);
            }
        }
        double[] own = totals.getOrDefault(f.get("companyName"), new double[2]);
        JsonObject d = new JsonObject();
        d.addProperty("totalCount", (int) own[0]);
        d.addProperty("totalMoney", (long) own[1]);
        d.addProperty("totalCountRank", own[0] == 0 ? 0 : 1 + totals.values().stream().filter(t -> t[0] > own[0]).count());
        d.addProperty("totalMoneyRank", own[0] == 0 ? 0 : 1 + totals.values().stream().filter(t -> t[1] > own[1]).count());
        d.addProperty("hasData", own[0] > 0);
        return d;
    }

    /** Discount rates of the company's awards in the months and area asked, and how many fall in each price band. */
    private JsonElement habit(Map<String, String> f) {
        String type = f.getOrDefault("organizationType", "2");
        List<JsonObject> list = awards(byName(f.get("companyName")), type, f.get("diqu"), f.get("startTime"), f.get("endTime"));
        JsonObject d = list.isEmpty() ? new JsonObject() : rates(list);
        JsonObject dist = new JsonObject();
        double[] bands = {5e6, 1e7, 5e7, Double.MAX_VALUE};
        String[] names = {"lt500Count", "lt1000Count", "lt5000Count", "ge5000Count"};
        for (int i = 0; i < bands.length; i++) {
            double low = i == 0 ? 0 : bands[i - 1];
            double high = bands[i];
            dist.addProperty(names[i], list.stream().filter(a -> money(a) >= low && money(a) < high).count());
        }
        d.add("cout_dist", dist);
        return d;
    }

    /** Where the company's awards lie, by province: counts, sums, the core province, and the same for the last year. */
    private JsonElement areaMap(Map<String, String> f) {
        String type = f.getOrDefault("organizationType", "2");
        List<JsonObject> all = awards(byName(f.get("companyName")), type, "", "", "");
        String lastYear = LocalDate.now().minusYears(1).toString();
        List<JsonObject> recent = new ArrayList<>();
        all.stream().filter(a -> a.get("fabuTime").getAsString().compareTo(lastYear) >= 0).forEach(recent::add);
        JsonObject d = new JsonObject();
        JsonArray rows = provinces(all);
        d.add("rows", rows);
        d.addProperty("totalCount", all.size());
        d.addProperty("totalMoney", all.stream().mapToDouble(a -> money(a)).sum());
        d.addProperty("totalProvince", rows.size());
        d.addProperty("cornProvince", core(rows));
        d.addProperty("recentYarTotalCount", recent.size());
        d.addProperty("recentYarTotalMoney", recent.stream().mapToDouble(a -> money(a)).sum());
        d.addProperty("recentYarcornProvince", core(provinces(recent)));
        return d;
    }

    private JsonArray provinces(List<JsonObject> awards) {
        Map<String, JsonObject> byProvince = new LinkedHashMap<>();
        for (JsonObject a : awards) {
            JsonObject row = byProvince.computeIfAbsent(a.get("diquCode").getAsString().substring(0, 2), code -> {
                JsonObject r = new JsonObject();
                r.addProperty("xzqh", code);
                r.add("province", a.get("diqu"));
                r.addProperty("counttotal", 0);
                r.addProperty("moneytotal", 0.0);
                return r;
            });
            row.addProperty("counttotal", row.get("counttotal").getAsInt() + 1);
            row.addProperty("moneytotal", row.get("moneytotal").getAsDouble() + money(a));
        }
        JsonArray rows = new JsonArray();
        byProvince.values().forEach(rows::add);
        return rows;
    }

    private static String core(JsonArray rows) {
        JsonObject best = null;
        for (JsonElement e : rows) {
            if (best == null || e.getAsJsonObject().get("moneytotal").getAsDouble() > best.get("moneytotal").getAsDouble()) {
                best = e.getAsJsonObject();
            }
        }
        return best == null ? "-" : best.get("province").getAsString();
    }

    /** The company's award sums by month and by year, and its latest awards (limit of them). */
    private JsonElement yearTotalMoney(Map<String, String> f) {
        List<JsonObject> all = awards(byName(f.get("companyName")), f.getOrDefault("organizationType", "2"), "", "", "");
        Map<String, Double> months = new java.util.TreeMap<>();
        Map<String, Double> years = new java.util.TreeMap<>();
        for (JsonObject a : all) {
            months.merge(a.get("fabuTime").getAsString().substring(0, 7), money(a), Double::sum);
            years.merge(a.get("fabuTime").getAsString().substring(0, 4), money(a), Double::sum);
        }
        JsonArray rows = new JsonArray();
        months.forEach((m, sum) -> {
            JsonObject row = new JsonObject();
            row.addProperty("year", Integer.parseInt(m.substring(0, 4)));
            row.addProperty("month", Integer.parseInt(m.substring(5)));
            row.addProperty("totalMoney", String.valueOf(sum.longValue()));
            rows.add(row);
        });
        JsonArray yearList = new JsonArray();
        years.forEach((y, sum) -> {
            JsonObject row = new JsonObject();
            row.addProperty("year", y);
            row.addProperty("totalMoney", String.valueOf(sum.longValue()));
            yearList.add(row);
        });
        JsonArray projects = new JsonArray();
        all.stream().limit(Long.parseLong(f.getOrDefault("limit", "3"))).forEach(projects::add);
        JsonObject d = new JsonObject();
        d.add("rows", rows);
        d.add("yearList", yearList);
        d.add("projectList", projects);
        return d;
    }

    // ------------------------------------------------------------------ helpers

    /** The company the request names by companyKey, or a refusal. */
    private JsonObject company(Map<String, String> f) {
        JsonObject c = server.company(Long.parseLong(f.getOrDefault("companyKey", "0")));
        if (c == null) {
            throw new BackendServer.Refusal(0, "企业不存在");
        }
        return c;
    }

    /** The company of that name; one not in the store stands for itself with no key. */
    private JsonObject byName(String name) {
        for (JsonElement e : server.table("companies")) {
            if (e.getAsJsonObject().get("companyName").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("companyName", String.valueOf(name));
        return c;
    }

    /** Rows of a table that belong to the company (by companyKey). */
    private java.util.stream.Stream<JsonObject> rows(String table, JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.table(table)) {
            if (c.has("companyKey") && e.getAsJsonObject().get("companyKey").getAsLong() == c.get("companyKey").getAsLong()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out.stream();
    }

    private JsonObject byKey(String table, long htmlKey) {
        for (JsonElement e : server.table(table)) {
            if (e.getAsJsonObject().get("htmlKey").getAsLong() == htmlKey) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The tenders (notices) and awards (yejis) naming the company as tenderer or winner, newest first. */
    private List<JsonObject> notices(JsonObject c) {
        String name = c.get("companyName").getAsString();
        List<JsonObject> out = new ArrayList<>();
        for (String table : new String[]{"notices", "yejis"}) {
            for (JsonElement e : server.table(table)) {
                if (name.equals(info(e.getAsJsonObject(), "zhaobiaoren")) || name.equals(info(e.getAsJsonObject(), "zhongbiaoren"))) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        out.sort((a, b) -> b.get("fabuTime").getAsString().compareTo(a.get("fabuTime").getAsString()));
        return out;
    }

    /**
     * The awards where the company is the tenderer (organizationType 1) or the winner (otherwise), newest first, in the
     * area (a region code prefix) and between the months start and end ("yyyy-M", either may be empty).
     */
    private List<JsonObject> awards(JsonObject c, String type, String area, String start, String end) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.table("yejis")) {
            JsonObject a = e.getAsJsonObject();
            int month = month(a.get("fabuTime").getAsString());
            if (c.get("companyName").getAsString().equals(info(a, "1".equals(type) ? "zhaobiaoren" : "zhongbiaoren"))
                    && a.get("diquCode").getAsString().startsWith(area == null ? "" : area)
                    && (start == null || start.isEmpty() || month >= month(start)) && (end == null || end.isEmpty() || month <= month(end))) {
                out.add(a);
            }
        }
        out.sort((a, b) -> b.get("fabuTime").getAsString().compareTo(a.get("fabuTime").getAsString()));
        return out;
    }

    /** Months since year 0 of a "yyyy-M..." date. */
    private static int month(String date) {
        String[] parts = date.split("-");
        return Integer.parseInt(parts[0]) * 12 + Integer.parseInt(parts[1]);
    }

    private static String info(JsonObject notice, String key) {
        return BackendServer.text(notice.getAsJsonObject("info"), key, "");
    }

    private static double money(JsonObject award) {
        return Double.parseDouble(info(award, "zhongbiaojia"));
    }

    /** The discount rate of an award: how far the winning price lies below the budget. */
    private static double rate(JsonObject award) {
        double budget = Double.parseDouble(info(award, "kzj"));
        return Math.round((budget - money(award)) / budget * 10000) / 10000.0;
    }

    private static JsonObject rates(List<JsonObject> awards) {
        JsonObject d = new JsonObject();
        d.addProperty("xflv_min", awards.stream().mapToDouble(CompanyRoutes::rate).min().orElse(0));
        d.addProperty("xflv_max", awards.stream().mapToDouble(CompanyRoutes::rate).max().orElse(0));
        d.addProperty("xflv_avg", awards.stream().mapToDouble(CompanyRoutes::rate).average().orElse(0));
        return d;
    }
}
