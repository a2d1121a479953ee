// Stand-in for the app's backend: the business radar paths (see BackendServer).
package backend;

import java.util.Map;

/** Radar subscriptions, keywords, radar list and push setting paths. */
final class RadarRoutes {
    private final BackendServer server;

    private RadarRoutes(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
    }
}
