// Stand-in for the app's backend: the my page paths (see BackendServer).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/** My page, certification, feedback, referral and points paths. */
final class MyRoutes {
    private final BackendServer server;

    private MyRoutes(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        MyRoutes r = new MyRoutes(server);
        server.route("user-server/coupon/getUserCouponNum", r::unusedCoupons);
        server.route("business-server/project/queryLatestProject", r::latestProject);
        server.route("user-server/user/queryCompanyInfo", r::companyInfo);
        server.route("business-server/company/queryTradingCenter", f -> server.table("tradingCenters"));
        server.route("user-server/user/saveOrUpdateCompanyInfo", r::saveCompanyInfo);
        server.route("business-server/homePage/saveWenTi", r::saveFeedback);
        server.route("user-server/order/queryRecommendDetail", r::recommendDetail);
        server.route("user-server/order/queryRebateHistory", r::rebates);
        server.route("user-server/order/queryRecommendTypeDetail", f -> server.table("recommendTypes"));
        server.route("business-server/jd/login", r::mallLogin);
        server.route("user-server/order/queryAssetDetail", r::pointRecords);
    }

    /** The user's coupons not used and not past their couponEndTime (epoch ms) when they have one. */
    private JsonElement unusedCoupons(Map<String, String> f) {
        int count = 0;
        for (JsonElement e : server.table("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userGuid").getAsString().equals(f.get("userGuid")) && !c.get("used").getAsBoolean()
                    && (!c.has("couponEndTime") || c.get("couponEndTime").getAsLong() >= System.currentTimeMillis())) {
                count++;
            }
        }
        return new JsonPrimitive(count);
    }

    /** The newest notice (bds newest first) among the projects the user follows; null when none. */
    private JsonElement latestProject(Map<String, String> f) {
        JsonObject latest = null;
        for (JsonElement e : server.table("projects")) {
            JsonObject p = e.getAsJsonObject();
            if (p.getAsJsonArray("followers").contains(new JsonPrimitive(f.get("userGuid"))) && p.getAsJsonArray("bds").size() > 0) {
                JsonObject bd = p.getAsJsonArray("bds").get(0).getAsJsonObject().deepCopy();
                bd.add("bdKey", p.get("bdKey"));
                if (latest == null || bd.get("fabuTime").getAsString().compareTo(latest.get("fabuTime").getAsString()) > 0) {
                    latest = bd;
                }
            }
        }
        return latest == null ? JsonNull.INSTANCE : latest;
    }

    /** The certification on file for the user, or an empty one under the user's company name. */
    private JsonElement companyInfo(Map<String, String> f) {
        JsonObject info = certification(f.get("userGuid"));
        if (info == null) {
            info = new JsonObject();
            info.addProperty("companyName", BackendServer.text(server.user(f.get("userGuid")), "companyName", ""));
        }
        JsonObject out = info.deepCopy();
        JsonArray regions = new JsonArray();
        for (JsonElement center : out.has("tradingCenters") ? out.getAsJsonArray("tradingCenters") : new JsonArray()) {
            regions.add(regionOf(center.getAsString()));
        }
        out.add("centerDiQus", regions);
        return out;
    }

    /** Stores the certification (tradingCenters: a JSON list of platform names); the user goes under review unless certified. */
    private JsonElement saveCompanyInfo(Map<String, String> f) {
        JsonObject user = server.user(f.get("userGuid"));
        JsonObject info = certification(f.get("userGuid"));
        if (info == null) {
            info = new JsonObject();
            info.addProperty("userGuid", f.get("userGuid"));
            server.table("certifications").add(info);
        }
        String license = f.getOrDefault("iconBase64", "");
        if (license.isEmpty() && BackendServer.text(info, "businessLicenseGuid", "").isEmpty()) {
            throw new BackendServer.Refusal(0, "请上传营业执照");
        }
        info.addProperty("companyName", f.get("companyName"));
        info.addProperty("organizationCode", f.get("organizationCode"));
        info.addProperty("businessLicenseGuid", license.isEmpty() ? info.get("businessLicenseGuid").getAsString() : license);
        info.add("tradingCenters", new Gson().fromJson(f.getOrDefault("tradingCenters", "[]"), JsonArray.class));
        if (user.get("checkStatus").getAsInt() != 50) {
            user.addProperty("checkStatus", 20);
        }
        return new JsonPrimitive(true);
    }

    private JsonObject certification(String userGuid) {
        for (JsonElement e : server.table("certifications")) {
            if (e.getAsJsonObject().get("userGuid").getAsString().equals(userGuid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The region (diquName) whose trading centers hold that platform name. */
    private String regionOf(String centerName) {
        for (JsonElement e : server.table("tradingCenters")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("tradingCenters")) {
                if (c.getAsJsonObject().get("centerName").getAsString().equals(centerName)) {
                    return e.getAsJsonObject().get("diquName").getAsString();
                }
            }
        }
        return "";
    }

    /** Keeps a problem report (wenti) with its contact (mobile). */
    private JsonElement saveFeedback(Map<String, String> f) {
        JsonObject report = new JsonObject();
        report.addProperty("sessionGuid", "fb-" + (server.table("feedback").size() + 1));
        report.addProperty("userGuid", f.getOrDefault("userGuid", ""));
        report.addProperty("qq", f.get("mobile"));
        report.addProperty("wenti", f.get("wenti"));
        server.table("feedback").add(report);
        return report;
    }

    /** Referral count and points: rebates earned by the user's code, less the points the user spent (back when refunded). */
    private JsonElement recommendDetail(Map<String, String> f) {
        JsonArray earned = (JsonArray) rebates(f);
        long total = 0;
        for (JsonElement e : earned) {
            total += e.getAsJsonObject().get("rebateMoney").getAsLong();
        }
        long remain = total;
        for (JsonElement e : (JsonArray) pointRecords(f)) {
            long asset = e.getAsJsonObject().get("asset").getAsLong();
            remain += e.getAsJsonObject().get("assetType").getAsInt() == 1 ? -asset : asset;
        }
        JsonObject out = new JsonObject();
        out.addProperty("recommendNum", earned.size());
        out.addProperty("totalJF", total);
        out.addProperty("remainJF", remain);
        return out;
    }

    /** The points the user earned: one row per buyer who named the user's recommendCode. */
    private JsonElement rebates(Map<String, String> f) {
        JsonObject user = server.user(f.get("userGuid"));
        if (user == null) {
            throw new BackendServer.Refusal(0, "用户不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : server.table("referrals")) {
            if (e.getAsJsonObject().get("recommendCode").getAsString().equals(user.get("recommendCode").getAsString())) {
                out.add(e);
            }
        }
        return out;
    }

    /** The user's point changes in the mall (assetType 1 spent, 2 refunded). */
    private JsonElement pointRecords(Map<String, String> f) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.table("points")) {
            if (e.getAsJsonObject().get("userGuid").getAsString().equals(f.get("userGuid"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** Single sign-on to the outside points mall (type 4): its address and the signed parameters for this user. */
    private JsonElement mallLogin(Map<String, String> f) {
        if (f.getOrDefault("userGuid", "").isEmpty() || server.user(f.get("userGuid")) == null) {
            throw new BackendServer.Refusal(0, "请先登录");
        }
        for (JsonElement e : server.table("malls")) {
            JsonObject mall = e.getAsJsonObject();
            if (mall.get("type").getAsString().equals(f.get("type"))) {
                String timestamp = String.valueOf(System.currentTimeMillis());
                JsonObject params = new JsonObject();
                params.addProperty("extend", "");
                params.addProperty("uid", f.get("userGuid"));
                params.addProperty("accessKey", mall.get("accessKey").getAsString());
                params.addProperty("sign", Integer.toHexString((f.get("userGuid") + timestamp + mall.get("accessKey").getAsString()).hashCode()));
                params.addProperty("returnUrl", mall.get("returnUrl").getAsString());
                params.addProperty("version", mall.get("version").getAsString());
                params.addProperty("timestamp", timestamp);
                JsonObject out = new JsonObject();
                out.add("url", mall.get("url"));
                out.add("params", params);
                return out;
            }
        }
        throw new BackendServer.Refusal(0, "不支持的接入类型");
    }
}
