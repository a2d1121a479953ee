// Stand-in for the app's backend: the membership and payment paths (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * VIP prices, payment, coupon, order and invoice paths. Every pay path records an order that is not paid (waiting
 * for payment, or for review of a bank transfer) and raises no level: only a test's own store change marks an order
 * paid or gives a level.
 */
final class PayRoutes {
    private static final long DAY = 24L * 3600 * 1000;
    private final BackendServer server;

    private PayRoutes(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        PayRoutes r = new PayRoutes(server);
        server.route("user-server/order/queryOrders", r::orders);
        server.route("user-server/order/queryVipInfo", r::prices);
        server.route("user-server/pay/checkRecommendCode", r::checkRecommendCode);
        // The order string carries the fixed text "unsigned" as its sign rather than an RSA2
        // signature over the other fields. Alipay checks that signature before it takes a payment,
        // so this string cannot be paid, unlike the server-signed string a real backend returns.
        server.route("user-server/pay/alipay/aliAppPay", f -> new JsonPrimitive("app_id=escort&biz_content={\"out_trade_no\":\""
                + r.order(f, 60).get("orderNo").getAsString() + "\"}&sign_type=RSA2&sign=unsigned"));
        server.route("user-server/pay/wechat/wechatPay", f -> r.wechatOrder(r.order(f, 60)));
        server.route("user-server/pay/payZero", f -> {
            r.order(f, 30);
            throw new BackendServer.Refusal(0, "订单已提交，等待审核");
        });
        server.route("user-server/pay/offline/dopay", f -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("result", true);
            JsonObject o = r.order(f, 30);
            o.addProperty("payTime", System.currentTimeMillis()); // when the transfer was declared
            answer.add("orderNo", o.get("orderNo"));
            return answer;
        });
        server.route("user-server/order/updateOrder", r::resubmit);
        server.route("user-server/order/applyInvoice", r::applyInvoice);
        server.route("user-server/order/queryInvoice", f -> r.rows("invoices", "orderNo", f.get("orderNo")));
        server.route("user-server/coupon/getAllAvailableCoupons", r::availableCoupons);
        server.route("user-server/coupon/getCouponsByType", r::couponsByType);
        server.route("user-server/coupon/exchangeCoupon", r::exchange);
        server.route("user-server/coupon/useTimeCoupon", r::useTimeCoupon);
    }

    /** The orders of one user (userGuid), and those paid for several accounts that name the user's account, paged. */
    private JsonElement orders(Map<String, String> f) {
        JsonObject user = server.user(f.get("userGuid"));
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : server.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userGuid").getAsString().equals(f.get("userGuid")) || user != null
                    && o.get("otherAccounts").getAsString().contains(user.get("userAccount").getAsString())) {
                found.add(e);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", found.size());
        data.add("records", BackendServer.page(found, f));
        return data;
    }

    /** The price grid of the platform asked for, every level from levelCode up. */
    private JsonElement prices(Map<String, String> f) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.table("vipPrices")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("platform").getAsString().equals(f.get("platform"))
                    && p.get("levelCode").getAsInt() >= Integer.parseInt(f.getOrDefault("levelCode", "1"))) {
                out.add(p);
            }
        }
        return out;
    }

    /** A referral code of a stored user: 5% of the amount (jinE) back, as points or as cash; from a member's code type 2. */
    private JsonElement checkRecommendCode(Map<String, String> f) {
        for (JsonElement e : server.table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("recommendCode").getAsString().equalsIgnoreCase(f.get("recommendCode"))) {
                JsonObject bean = new JsonObject();
                bean.addProperty("num", (int) (Double.parseDouble(f.getOrDefault("jinE", "0")) * 0.05));
                bean.addProperty("buyerJE", true);
                bean.addProperty("buyerJF", true);
                bean.addProperty("recommendType", u.get("userLevel").getAsInt() > 0 ? 2 : 1);
                return bean;
            }
        }
        throw new BackendServer.Refusal(0, "推荐码不存在");
    }

    /** Records the order a pay call asks for, unpaid, in orderStatus 60 (waiting for payment) or 30 (waiting for review). */
    private JsonObject order(Map<String, String> f, int orderStatus) {
        JsonObject user = server.user(f.get("userGuid"));
        JsonArray orders = server.table("orders");
        JsonObject o = new JsonObject();
        o.addProperty("userGuid", f.get("userGuid"));
        o.addProperty("orderNo", String.format("DD20261220%04d", orders.size() + 1));
        o.addProperty("userAccount", user == null ? "" : user.get("userAccount").getAsString());
        o.addProperty("otherAccounts", "");
        o.addProperty("vipGuid", f.get("vipGuid"));
        o.addProperty("vip", Integer.parseInt(f.getOrDefault("vip", "0")));
        o.addProperty("vipTime", 0);
        for (JsonElement e : server.table("vipPrices")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("guid").getAsString().equals(f.get("vipGuid"))
                    && p.get("price").getAsDouble() == Double.parseDouble(f.getOrDefault("orderAmount", "0"))) {
                o.add("vipTime", p.get("levelMonth"));
            }
        }
        o.addProperty("orderAmount", Double.parseDouble(f.getOrDefault("orderAmount", "0")));
        o.addProperty("payAmount", Double.parseDouble(f.get("payAmount")));
        o.addProperty("payType", Integer.parseInt(f.get("payType")));
        o.addProperty("payStatus", false);
        o.addProperty("payTime", 0);
        o.addProperty("createTime", System.currentTimeMillis());
        o.addProperty("orderStatus", orderStatus);
        o.addProperty("shenHeStatus", 0);
        o.addProperty("invoiceType", 10);
        o.addProperty("userCouponGuid", f.getOrDefault("userCouponGuid", ""));
        o.addProperty("rebateType", Integer.parseInt(f.getOrDefault("rebateType", "0")));
        o.addProperty("rebateNum", 0);
        o.addProperty("recommendCode", f.getOrDefault("recommendCode", ""));
        o.addProperty("paymentCertGuid", f.getOrDefault("paymentCertGuid", ""));
        o.addProperty("paymentNote", f.getOrDefault("paymentNote", ""));
        o.addProperty("reason", "");
        orders.add(o);
        return o;
    }

    /** What the WeChat SDK would be handed for the order (WeChatPayBean); nothing here can pay it. */
    private JsonElement wechatOrder(JsonObject order) {
        JsonObject bean = new JsonObject();
        // The appid is fixed text, prepayid and noncestr both reuse the order number, and sign is
        // fixed. WeChat Pay instead needs a prepay id issued by its own order call and a signature
        // over these fields, so the WeChat app cannot complete a payment with this bean.
        bean.addProperty("appid", "wx-appid-placeholder");
        bean.addProperty("partnerid", "escort");
        bean.addProperty("prepayid", order.get("orderNo").getAsString());
        bean.addProperty("packageValue", "Sign=WXPay");
        bean.addProperty("noncestr", order.get("orderNo").getAsString());
        bean.addProperty("timestamp", String.valueOf(order.get("createTime").getAsLong() / 1000));
        bean.addProperty("sign", "unsigned");
        return bean;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonElement e : server.table(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray rows(String table, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.table(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    /** A bank transfer sent again (orderNo): the new receipt, remark and time replace the old ones, and it waits for review. */
    private JsonElement resubmit(Map<String, String> f) {
        JsonObject o = find("orders", "orderNo", f.get("orderNo"));
        if (o == null) {
            throw new BackendServer.Refusal(0, "订单不存在");
        }
        o.addProperty("paymentCertGuid", f.get("paymentCertGuid"));
        o.addProperty("paymentNote", f.getOrDefault("paymentNote", ""));
        o.addProperty("payTime", System.currentTimeMillis());
        o.addProperty("orderStatus", 30);
        return new JsonPrimitive(true);
    }

    /** Stores an invoice request (fapiaoStatus 20, being issued) for an order that can be invoiced (invoiceType 10). */
    private JsonElement applyInvoice(Map<String, String> f) {
        JsonObject o = find("orders", "orderNo", f.get("orderNo"));
        if (o == null || o.get("invoiceType").getAsInt() != 10) {
            throw new BackendServer.Refusal(0, "该订单不可开票");
        }
        JsonObject invoice = new JsonObject();
        for (Map.Entry<String, String> field : f.entrySet()) {
            invoice.addProperty(field.getKey(), field.getValue());
        }
        invoice.addProperty("invoiceTotalPriceTax", Double.parseDouble(f.get("invoiceTotalPriceTax")));
        invoice.addProperty("fapiaoType", Integer.parseInt(f.get("fapiaoType")));
        invoice.addProperty("fapiaoStatus", 20);
        server.table("invoices").add(invoice);
        o.addProperty("invoiceType", 20);
        return new JsonPrimitive(true);
    }

    /** A user's coupon as the app reads it (RecordsBean): type 1 unused, 2 used, 3 expired. */
    private static JsonObject record(JsonObject coupon) {
        JsonObject r = coupon.deepCopy();
        boolean used = coupon.get("used").getAsBoolean();
        boolean valid = coupon.get("couponEndTime").getAsLong() >= System.currentTimeMillis();
        r.addProperty("isUsed", used);
        r.addProperty("isValid", valid);
        r.addProperty("type", used ? 2 : valid ? 1 : 3);
        return r;
    }

    /** The user's unused, unexpired coupons; a cash coupon (type 20) for that service (vipGuid, or any) is available. */
    private JsonElement availableCoupons(Map<String, String> f) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows("coupons", "userGuid", f.get("userGuid"))) {
            JsonObject r = record(e.getAsJsonObject());
            JsonArray services = r.getAsJsonArray("vipGuids");
            if (r.get("type").getAsInt() == 1) {
                r.addProperty("isAvailable", r.get("couponType").getAsInt() == 20
                        && (services.size() == 0 || services.contains(new JsonPrimitive(f.getOrDefault("vipGuid", "")))));
                out.add(r);
            }
        }
        return out;
    }

    /** The user's coupons of one state (searchType 1 unused, 2 used, 3 expired), paged. */
    private JsonElement couponsByType(Map<String, String> f) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : rows("coupons", "userGuid", f.get("userGuid"))) {
            JsonObject r = record(e.getAsJsonObject());
            if (r.get("type").getAsString().equals(f.get("searchType"))) {
                found.add(r);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", found.size());
        data.addProperty("current", Integer.parseInt(f.getOrDefault("page", "1")));
        data.addProperty("size", Integer.parseInt(f.getOrDefault("rows", "10")));
        data.add("records", BackendServer.page(found, f));
        return data;
    }

    /** Turns a stored redemption code that nobody has used into a coupon of the user, valid for the code's validDays. */
    private JsonElement exchange(Map<String, String> f) {
        JsonObject code = find("couponCodes", "redemptionCode", f.get("redemptionCode").trim());
        if (code == null || !code.get("userGuid").getAsString().isEmpty()) {
            throw new BackendServer.Refusal(0, code == null ? "兑换码不存在" : "兑换码已被使用");
        }
        code.addProperty("userGuid", f.get("userGuid"));
        JsonObject coupon = code.deepCopy();
        coupon.addProperty("register", false);
        coupon.addProperty("used", false);
        coupon.addProperty("userCouponGuid", "uc-" + f.get("redemptionCode").trim());
        coupon.addProperty("couponStartTime", System.currentTimeMillis());
        coupon.addProperty("couponEndTime", System.currentTimeMillis() + code.get("validDays").getAsInt() * DAY);
        server.table("coupons").add(coupon);
        return new JsonPrimitive(true);
    }

    /** Uses one of the user's unused time coupons: it is marked used; no level is given here. */
    private JsonElement useTimeCoupon(Map<String, String> f) {
        JsonObject coupon = find("coupons", "userCouponGuid", f.get("userCouponGuid"));
        if (coupon == null || !coupon.get("userGuid").getAsString().equals(f.get("userGuid")) || coupon.get("used").getAsBoolean()) {
            throw new BackendServer.Refusal(0, "该优惠券不可使用");
        }
        coupon.addProperty("used", true);
        return new JsonPrimitive(true);
    }
}
