package server;

/**
 * The home tab, timetable, notices and books.
 */
class HomeApi {

    static void register(Server server) {
    }
}
