package server;

/**
 * The question bank: categories, exam goal, practice and favourites.
 */
class QuestionApi {

    static void register(Server server) {
    }
}
