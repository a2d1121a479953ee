// Stand-in for the app's backend: the company detail paths (see BackendServer).
package backend;

import java.util.Map;

/** Company hub and section paths (business-server/company). */
final class CompanyRoutes {
    private final BackendServer server;

    private CompanyRoutes(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
    }
}
