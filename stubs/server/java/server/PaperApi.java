package server;

/**
 * Past papers, timed exams, their results and wrong questions.
 */
class PaperApi {

    static void register(Server server) {
    }
}
