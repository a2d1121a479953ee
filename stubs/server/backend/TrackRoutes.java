// Stand-in for the app's backend: the company tracking paths (see BackendServer).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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
    }

    private JsonElement hasCompanyNews(Map<String, String> f) {
        JsonObject user = server.user(f.get("userGuid"));
        return new JsonPrimitive(user != null && user.get("unreadCompanyNews").getAsBoolean());
    }
}
