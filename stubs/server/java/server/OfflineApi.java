package server;

/**
 * Offline lesson packages and handouts.
 */
class OfflineApi {

    static void register(Server server) {
    }
}
