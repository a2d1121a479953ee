// Stand-in for the app's backend: the my page paths (see BackendServer).
package backend;

import java.util.Map;

/** My page, certification, feedback, referral and points paths. */
final class MyRoutes {
    private final BackendServer server;

    private MyRoutes(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
    }
}
