// Stand-in for the app's backend: the regional data paths (see BackendServer).
package backend;

import java.util.Map;

/** Area data, monthly reports, company relations, discount rates and trading-centre company paths. */
final class RegionRoutes {
    private final BackendServer server;

    private RegionRoutes(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
    }
}
