// Stand-in for the app's backend: the account paths (see BackendServer).
package backend;

import java.util.Map;

/** Login, registration, passwords, WeChat binding and profile paths (user-server/user, user-server/message). */
final class AccountRoutes {
    private final BackendServer server;

    private AccountRoutes(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
    }
}
