// Stand-in for the app's backend: the people and notice detail paths (see BackendServer).
package backend;

import java.util.Map;

/** Staff and manager detail, notice detail and followed-project paths. */
final class DetailRoutes {
    private final BackendServer server;

    private DetailRoutes(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
    }
}
