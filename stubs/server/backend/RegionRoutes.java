// Stand-in for the app's backend: the regional data paths (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * Area data, monthly reports, company relations, discount rates and trading-centre company paths. Relations and
 * rates are computed from the award notices ("yejis"): a discount rate is (budget kzj - winning price) / budget.
 */
final class RegionRoutes {
    private final BackendServer server;

    private RegionRoutes(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        RegionRoutes r = new RegionRoutes(server);
        server.route("business-server/cms/queryCmsArtilces", r::articles);
        server.route("business-server/company/queryCompanyRelation", r::relations);
        server.route("business-server/search/queryXflvByCompany", r::rateCompanies);
        server.route("business-server/search/queryComDiscountRate", f -> r.rate(r.awards(r.party(f)), f));
        server.route("business-server/search/queryComRateMap", f -> r.curve(r.awards(r.party(f))));
        server.route("business-server/search/queryDerectedDiscountRate", r::directedRate);
        server.route("business-server/common/queryEngineerCategory", r::categories);
        server.route("business-server/search/queryAreaDiscountRate", f -> r.rate(r.awards(r.inArea(f, field(f, "diqu"))), f));
        server.route("business-server/search/queryAreaRateMap", f -> r.curve(r.awards(r.inArea(f, field(f, "area")))));
        server.route("business-server/search/queryTradingCenterCompanys", r::tradingCompanies);
    }

    /** A field of the request, "" when absent. */
    private static String field(Map<String, String> f, String key) {
        return f.getOrDefault(key, "");
    }

    private static double number(JsonObject o, String key) {
        return Double.parseDouble(o.get(key).getAsString());
    }

    /** CMS articles of one module (moduleName), of one region when region is set, paged. */
    private JsonElement articles(Map<String, String> f) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : server.table("cmsArticles")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("moduleName").getAsString().equals(field(f, "moduleName"))
                    && a.get("region").getAsString().startsWith(field(f, "region"))) {
                found.add(a);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", BackendServer.page(found, f));
        return data;
    }

    /** The award notices that pass the test, newest first. */
    private List<JsonObject> awards(Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.table("yejis")) {
            if (test.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort((a, b) -> b.get("fabuTime").getAsString().compareTo(a.get("fabuTime").getAsString()));
        return found;
    }

    /** Awards of the company (companyName) as tenderer (organizationType 1) or as winner (2). */
    private Predicate<JsonObject> party(Map<String, String> f) {
        String side = "1".equals(f.get("organizationType")) ? "zhaobiaoren" : "zhongbiaoren";
        return a -> a.getAsJsonObject("info").get(side).getAsString().contains(field(f, "companyName"));
    }

    /** Awards in the area (a region code) of the industry gchy, whose name holds the type gclx and the keyword. */
    private Predicate<JsonObject> inArea(Map<String, String> f, String area) {
        return a -> a.get("diquCode").getAsString().startsWith(area)
                && (field(f, "gchy").isEmpty() || a.get("hangye").getAsString().equals(f.get("gchy")))
                && a.get("ggName").getAsString().contains(field(f, "gclx"))
                && a.get("ggName").getAsString().contains(field(f, "keyword"));
    }

    /**
     * The discount rates of the awards published from startTime to endTime ("yyyy-MM"), in diqu, whose winning price
     * lies in rangeMoney ("min,max", max may be "inf"): count, average, highest, lowest and the awards themselves.
     */
    private JsonObject rate(List<JsonObject> awards, Map<String, String> f) {
        String[] money = f.getOrDefault("rangeMoney", "0,inf").split(",");
        JsonArray list = new JsonArray();
        double sum = 0, max = 0, min = 0;
        for (JsonObject a : awards) {
            String month = a.get("fabuTime").getAsString().substring(0, 7);
            JsonObject info = a.getAsJsonObject("info");
            double price = number(info, "zhongbiaojia");
            if (month.compareTo(field(f, "startTime")) < 0 || month.compareTo(f.getOrDefault("endTime", "9999")) > 0
                    || !a.get("diquCode").getAsString().startsWith(field(f, "diqu")) || price < Double.parseDouble(money[0])
                    || !"inf".equals(money[1]) && price > Double.parseDouble(money[1])) {
                continue;
            }
            double rate = (number(info, "kzj") - price) / number(info, "kzj");
            sum += rate;
            max = list.size() == 0 ? rate : Math.max(max, rate);
            min = list.size() == 0 ? rate : Math.min(min, rate);
            JsonObject row = new JsonObject();
            row.addProperty("html_key", a.get("htmlKey").getAsLong());
            row.addProperty("gg_name", a.get("ggName").getAsString());
            row.add("kzj", info.get("kzj"));
            row.add("zhongbiaojia", info.get("zhongbiaojia"));
            row.addProperty("xflv", String.format("%.4f", rate));
            row.addProperty("projectYear", month.substring(0, 4));
            row.addProperty("projectMonth", month.substring(5) + "月");
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("entname", f.get("companyName"));
        data.addProperty("xm_count", String.valueOf(list.size()));
        data.addProperty("xflv_avg", String.format("%.4f", list.size() == 0 ? 0 : sum / list.size()));
        data.addProperty("xflv_max", String.format("%.4f", max));
        data.addProperty("xflv_min", String.format("%.4f", min));
        data.add("gg_info_list", list);
        return data;
    }

    /** Average discount rate by month (rows, with the year's average) and by year (yearRateList), oldest first. */
    private JsonElement curve(List<JsonObject> awards) {
        Map<String, List<Double>> months = new TreeMap<>();
        Map<String, List<Double>> years = new TreeMap<>();
        for (JsonObject a : awards) {
            JsonObject info = a.getAsJsonObject("info");
            double rate = (number(info, "kzj") - number(info, "zhongbiaojia")) / number(info, "kzj");
            months.computeIfAbsent(a.get("fabuTime").getAsString().substring(0, 7), k -> new ArrayList<>()).add(rate);
            years.computeIfAbsent(a.get("fabuTime").getAsString().substring(0, 4), k -> new ArrayList<>()).add(rate);
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, List<Double>> m : months.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("t_year", Integer.parseInt(m.getKey().substring(0, 4)));
            row.addProperty("t_month", Integer.parseInt(m.getKey().substring(5)));
            row.addProperty("xflv_m", String.format("%.4f", average(m.getValue())));
            row.addProperty("xflv_y", String.format("%.4f", average(years.get(m.getKey().substring(0, 4)))));
            rows.add(row);
        }
        JsonArray yearRates = new JsonArray();
        for (Map.Entry<String, List<Double>> y : years.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("t_year", Integer.parseInt(y.getKey()));
            row.addProperty("xflv_y", String.format("%.4f", average(y.getValue())));
            yearRates.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("rows", rows);
        data.add("yearRateList", yearRates);
        return data;
    }

    private static double average(List<Double> values) {
        return values.stream().mapToDouble(Double::doubleValue).average().orElse(0);
    }

    /** The rates of the awards the tenderer zhaobOrganization gave the bidder zhongbOrganization in areas. */
    private JsonElement directedRate(Map<String, String> f) {
        JsonObject data = rate(awards(a -> a.get("diquCode").getAsString().startsWith(field(f, "areas"))
                && a.getAsJsonObject("info").get("zhaobiaoren").getAsString().contains(field(f, "zhaobOrganization"))
                && a.getAsJsonObject("info").get("zhongbiaoren").getAsString().contains(field(f, "zhongbOrganization"))), f);
        data.addProperty("zhaobiaoren", f.get("zhaobOrganization"));
        data.addProperty("zhongbiaoren", f.get("zhongbOrganization"));
        return data;
    }

    /** Companies whose name holds companyName, as the discount-rate company list shows them, paged. */
    private JsonElement rateCompanies(Map<String, String> f) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : server.table("companies")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("companyName").getAsString().contains(field(f, "companyName"))) {
                JsonObject row = new JsonObject();
                row.add("ent_key", c.get("companyKey"));
                row.add("entname", c.get("companyName"));
                row.add("alias", c.get("alias"));
                row.add("logo", c.get("companyIconLink"));
                row.add("fddbr", c.get("companyOwner"));
                row.add("clrq", c.get("companyCreateTime"));
                row.add("zczj", c.get("registeredCapital"));
                found.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", found.size());
        data.add("rows", BackendServer.page(found, f));
        return data;
    }

    /** The industries of the stored awards and the engineering types (table engineerTypes). */
    private JsonElement categories(Map<String, String> f) {
        JsonArray industries = new JsonArray();
        for (JsonObject a : awards(a -> true)) {
            if (!industries.contains(a.get("hangye"))) {
                industries.add(a.get("hangye"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("industry", industries);
        data.add("type", server.table("engineerTypes"));
        return data;
    }

    /**
     * Companies whose name holds companyName, each with the winners of its tenders (zhongBiaoRenRelations) and the
     * tenderers of its wins (zbrRelations) in the area, counted and summed by partner; relationCount is the "or more"
     * threshold of the *Count3 figures. Companies without any relation are left out.
     */
    private JsonElement relations(Map<String, String> f) {
        int least = Integer.parseInt(f.getOrDefault("relationCount", "3"));
        List<JsonElement> rows = new ArrayList<>();
        long links = 0;
        for (JsonElement e : server.table("companies")) {
            String name = e.getAsJsonObject().get("companyName").getAsString();
            JsonArray winners = partners(name, "zhaobiaoren", "zhongbiaoren", field(f, "area"));
            JsonArray tenderers = partners(name, "zhongbiaoren", "zhaobiaoren", field(f, "area"));
            if (!name.contains(field(f, "companyName")) || winners.size() + tenderers.size() == 0) {
                continue; // another company, or one without relations in the area
            }
            JsonObject row = new JsonObject();
            row.add("companyKey", e.getAsJsonObject().get("companyKey"));
            row.addProperty("companyName", name);
            row.add("zhongBiaoRenRelations", winners);
            row.addProperty("zhongBiaoRenCount", winners.size());
            row.addProperty("zhongBiaoRenCount3", atLeast(winners, least));
            row.add("zbrRelations", tenderers);
            row.addProperty("zbrCount", tenderers.size());
            row.addProperty("zbrCount3", atLeast(tenderers, least));
            row.addProperty("showZhongBiao", tenderers.size() > 0 ? 1 : 0);
            links += winners.size() + tenderers.size();
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", rows.size());
        data.addProperty("gxtotal", links);
        data.add("rows", BackendServer.page(rows, f));
        return data;
    }

    /** The other side (other) of the company's awards in the area where it stands on side self, one row per name. */
    private JsonArray partners(String company, String self, String other, String area) {
        Map<String, JsonObject> byName = new LinkedHashMap<>();
        for (JsonObject a : awards(a -> a.get("diquCode").getAsString().startsWith(area)
                && a.getAsJsonObject("info").get(self).getAsString().equals(company))) {
            JsonObject info = a.getAsJsonObject("info");
            JsonObject p = byName.computeIfAbsent(info.get(other).getAsString(), n -> new JsonObject());
            p.addProperty("jgmc", info.get(other).getAsString());
            p.addProperty("ct", (p.has("ct") ? p.get("ct").getAsInt() : 0) + 1);
            p.addProperty("sum", (p.has("sum") ? p.get("sum").getAsDouble() : 0) + number(info, "zhongbiaojia"));
        }
        JsonArray out = new JsonArray();
        byName.values().forEach(out::add);
        return out;
    }

    private static int atLeast(JsonArray partners, int least) {
        int n = 0;
        for (JsonElement p : partners) {
            n += p.getAsJsonObject().get("ct").getAsInt() >= least ? 1 : 0;
        }
        return n;
    }

    /** Companies registered on the trading centre of the area (its name, diqu) from startTime to endTime ("yyyy-MM-dd"), paged. */
    private JsonElement tradingCompanies(Map<String, String> f) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : server.table("tradingCompanies")) {
            JsonObject t = e.getAsJsonObject();
            String day = t.get("registrationTime").getAsString();
            if (t.get("diqu").getAsString().equals(f.get("diqu")) && day.compareTo(field(f, "startTime")) >= 0
                    && day.compareTo(f.getOrDefault("endTime", "9999")) <= 0) {
                JsonObject row = t.deepCopy();
                row.add("entname", server.company(t.get("entKey").getAsLong()).get("companyName"));
                found.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("rows", BackendServer.page(found, f));
        return data;
    }
}
