package server;

/** The data of a running replacement server, for tests (e.g. the SMS codes it sent). */
public class ServerData {
    /**
     * Reads the field directly; this class shares Server's package.
     */
    public static Data of(Server server) {
        return server.data;
    }
}
