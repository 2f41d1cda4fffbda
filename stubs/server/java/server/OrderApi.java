package server;

/**
 * Enrolment, orders, addresses, coupons and logistics.
 */
class OrderApi {

    static void register(Server server) {
    }
}
