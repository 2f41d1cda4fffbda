package server;

/**
 * The classroom SDK's hosts: client config and slide images.
 */
class ClassroomApi {

    static void register(Server server) {
    }
}
