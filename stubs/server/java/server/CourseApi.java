package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Courses: the course tab, course detail, follows, my courses and their lessons.
 *
 * Tables: courses (categoryId 1 教师资格证 / 2 教师招聘; xueke, xueduan, leibie are ids of
 * course_filters rows; stopped "1" when no longer sold), course_filters (rows of kind leibie,
 * xueduan, zpxueke, zgzxueke, category; the first of the course tab's lists, id "", means all),
 * lessons (of a course; free_view "1" for a trial lesson), enrolments (a user's course, follow "1"
 * when followed).
 */
class CourseApi {
    static final int PAGE_SIZE = 10;

    static void register(Server server) {
        server.on("course/category", CourseApi::category);
        server.on("course/explore", CourseApi::explore);
        server.on("course/info", CourseApi::info);
        server.on("my/courses", request -> myCourses(request, false));
        server.on("my/coursesv", request -> myCourses(request, true));
        server.on("my/coursesaddv", CourseApi::follow);
        server.on("my/coursesdel", CourseApi::delete);
        server.on("my/courseskan", CourseApi::watch);
    }

    /** The filter lists of the course tab and of the exam-goal screens. */
    static JsonObject category(Request request) {
        JsonObject info = new JsonObject();
        for (String kind : new String[]{"leibie", "xueduan", "zpxueke", "zgzxueke", "category"}) {
            JsonArray list = new JsonArray();
            for (JsonElement row : request.data().table("course_filters")) {
                if (kind.equals(row.getAsJsonObject().get("kind").getAsString())) {
                    JsonObject item = new JsonObject();
                    item.add("id", row.getAsJsonObject().get("id"));
                    item.add("name", row.getAsJsonObject().get("name"));
                    list.add(item);
                }
            }
            info.add(kind, list);
        }
        JsonObject reply = Server.ok();
        reply.add("info", info);
        return reply;
    }

    /**
     * One page of the courses of categoryId, narrowed by subject (zxueke for 教师资格证, xueke for
     * 教师招聘), school stage and type when they are given.
     */
    static JsonObject explore(Request request) {
        String subject = request.param("categoryId").equals("1") ? request.param("zxueke") : request.param("xueke");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : request.data().table("courses")) {
            JsonObject course = row.getAsJsonObject();
            if (matches(course, "categoryId", request.param("categoryId")) && matches(course, "xueke", subject)
                    && matches(course, "xueduan", request.param("xueduan")) && matches(course, "leibie", request.param("leibie"))) {
                found.add(course);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject course : page(found, request)) {
            data.add(card(request, course));
        }
        JsonObject reply = Server.ok();
        reply.add("data", data);
        return reply;
    }

    private static boolean matches(JsonObject row, String field, String wanted) {
        return wanted.isEmpty() || wanted.equals(row.get(field).getAsString());
    }

    static <T> List<T> page(List<T> rows, Request request) {
        int page = Math.max(1, request.param("page").isEmpty() ? 1 : Integer.parseInt(request.param("page")));
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    /** A course as lists show it. */
    static JsonObject card(Request request, JsonObject course) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "title", "type", "price", "new_startTime", "new_endTime", "studentNum", "maxStudentNum"}) {
            item.add(field, course.get(field));
        }
        item.addProperty("largePicture", request.base() + "files/" + course.get("largePicture").getAsString());
        return item;
    }

    /** The user's enrolment in the course, or null. */
    static JsonObject enrolment(Request request, JsonObject user, String courseId) {
        if (user == null) {
            return null;
        }
        for (JsonElement row : request.data().table("enrolments")) {
            JsonObject e = row.getAsJsonObject();
            if (e.get("userId").getAsString().equals(user.get("id").getAsString()) && e.get("courseId").getAsString().equals(courseId)) {
                return e;
            }
        }
        return null;
    }

    static JsonArray lessons(Request request, String courseId, boolean trialOnly) {
        JsonArray lessons = new JsonArray();
        for (JsonElement row : request.data().table("lessons")) {
            JsonObject lesson = row.getAsJsonObject();
            if (lesson.get("courseId").getAsString().equals(courseId) && (!trialOnly || "1".equals(lesson.get("free_view").getAsString()))) {
                lessons.add(lesson);
            }
        }
        return lessons;
    }

    /** Whether nobody can buy the course any more: stopped, or every place taken. */
    static String closedReason(JsonObject course) {
        if ("1".equals(course.get("stopped").getAsString())) {
            return "已停售";
        }
        if (course.get("studentNum").getAsInt() >= course.get("maxStudentNum").getAsInt()) {
            return "已报满";
        }
        return null;
    }

    private static JsonObject state(boolean on, String button) {
        JsonObject state = new JsonObject();
        state.addProperty("if", on ? "1" : "0");
        state.addProperty("button", button);
        return state;
    }

    /** A course with its lessons, trial lessons and the buy button's states for this user. */
    static JsonObject info(Request request) {
        JsonObject course = request.data().find("courses", "id", request.param("id"));
        if (course == null) {
            return Server.fail("课程不存在");
        }
        JsonObject detail = card(request, course);
        for (String field : new String[]{"new_endShopTime", "about", "question", "share_icon", "share_desc"}) {
            detail.add(field, course.get(field));
        }
        JsonObject share = new JsonObject();
        share.addProperty("url", request.base() + "course/" + course.get("id").getAsString());
        share.add("title", course.get("title"));
        share.add("image", detail.get("largePicture"));
        detail.add("share", share);
        JsonObject data = new JsonObject();
        data.add("course", detail);
        data.add("lesson", lessons(request, course.get("id").getAsString(), false));
        JsonArray trial = lessons(request, course.get("id").getAsString(), true);
        JsonObject shixue = new JsonObject();
        shixue.addProperty("if", trial.size() > 0 ? "1" : "0");
        shixue.add("lesson", trial);

        JsonObject reply = Server.ok();
        reply.add("data", data);
        reply.add("shixue", shixue);
        reply.add("yimai", state(enrolment(request, request.user(), course.get("id").getAsString()) != null, "进入学习"));
        reply.add("tingshou", state("已停售".equals(closedReason(course)), "已停售"));
        reply.add("baoman", state("已报满".equals(closedReason(course)), "已报满"));
        reply.add("mianfei", state(OrderApi.money(course.get("price").getAsString()) == 0, "免费报名"));
        return reply;
    }

    /** One page of the user's courses, or of those the user follows. */
    static JsonObject myCourses(Request request, boolean followedOnly) {
        JsonObject user = request.user();
        if (user == null) {
            return Server.fail("请先登录");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : request.data().table("enrolments")) {
            JsonObject e = row.getAsJsonObject();
            if (e.get("userId").getAsString().equals(user.get("id").getAsString()) && (!followedOnly || "1".equals(e.get("follow").getAsString()))) {
                found.add(e);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject e : page(found, request)) {
            JsonObject course = request.data().find("courses", "id", e.get("courseId").getAsString());
            JsonObject item = card(request, course);
            for (String field : new String[]{"startTime", "endTime", "qqqun", "qqun_andid", "classstatus"}) {
                item.add(field, course.get(field));
            }
            JsonArray teachers = new JsonArray();
            for (JsonElement name : course.getAsJsonArray("teachers")) {
                JsonObject teacher = new JsonObject();
                teacher.add("nickname", name);
                teachers.add(teacher);
            }
            item.add("teacherIds", teachers);
            item.add("memberfllow", e.get("follow"));
            list.add(item);
        }
        JsonObject reply = Server.ok();
        reply.add("course", list);
        return reply;
    }

    /** Follows (gz "1") or unfollows (gz "2") one of the user's courses. */
    static JsonObject follow(Request request) {
        JsonObject e = enrolment(request, request.user(), request.param("id"));
        if (e == null || !("1".equals(request.param("gz")) || "2".equals(request.param("gz")))) {
            return Server.fail("操作失败");
        }
        e.addProperty("follow", request.param("gz"));
        return Server.ok();
    }

    /** Takes the course off the user's courses. */
    static JsonObject delete(Request request) {
        JsonObject e = enrolment(request, request.user(), request.param("id"));
        if (e == null) {
            return Server.fail("操作失败");
        }
        request.data().table("enrolments").remove(e);
        return Server.ok();
    }

    /** Lets the user into lesson lid: a trial lesson, or one of a course the user has. */
    static JsonObject watch(Request request) {
        JsonObject lesson = request.data().find("lessons", "id", request.param("lid"));
        JsonObject user = request.user();
        if (lesson == null || user == null) {
            return Server.fail("请先登录");
        }
        if (!"1".equals(lesson.get("free_view").getAsString()) && enrolment(request, user, lesson.get("courseId").getAsString()) == null) {
            return Server.fail("请先购买课程");
        }
        return Server.ok();
    }
}
