package server;

/**
 * Share-to-earn: shared courses, records, earnings and withdrawals.
 */
class ShareApi {

    static void register(Server server) {
    }
}
