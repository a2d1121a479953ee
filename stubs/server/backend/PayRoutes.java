// Stand-in for the app's backend: the membership and payment paths (see BackendServer).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** VIP prices, payment, coupon, order and invoice paths; every pay path records an unpaid order. */
final class PayRoutes {
    private final BackendServer server;

    private PayRoutes(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        PayRoutes r = new PayRoutes(server);
        server.route("user-server/order/queryOrders", r::orders);
    }

    /** The orders of one user (userGuid), paged. */
    private JsonElement orders(Map<String, String> f) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : server.table("orders")) {
            if (e.getAsJsonObject().get("userGuid").getAsString().equals(f.get("userGuid"))) {
                found.add(e);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", found.size());
        data.add("records", BackendServer.page(found, f));
        return data;
    }
}
