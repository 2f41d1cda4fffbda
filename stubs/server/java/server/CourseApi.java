package server;

/**
 * Courses: the course tab, course detail, follows, my courses and their lessons.
 */
class CourseApi {

    static void register(Server server) {
    }
}
