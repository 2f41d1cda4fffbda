package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The home tab, timetable, notices and books.
 */
class HomeApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void register(Server server) {
        server.on("tiku/home", HomeApi::home);
        server.on("my/daycron", HomeApi::lessonDays);
        server.on("my/daycronlist", HomeApi::dayLessons);
        server.on("article", HomeApi::notices);
        server.on("article/detail", HomeApi::notice);
        server.on("book/detail", HomeApi::book);
    }

    /** A served picture's URL for a file name of the data. */
    static String file(Request request, JsonElement name) {
        return request.base() + "files/" + name.getAsString();
    }

    /** The row with largePicture as a URL. */
    static JsonObject withPicture(Request request, JsonObject row) {
        JsonObject copy = row.deepCopy();
        copy.addProperty("largePicture", file(request, row.get("largePicture")));
        return copy;
    }

    /**
     * The home page: the first popup, the banners, the courses of each exam kind (categoryId 1
     * 教师资格证, 2 教师招聘), the recommended books, the question bank's top categories and the past
     * papers (already "1" once the user has finished one).
     */
    static JsonObject home(Request request) {
        JsonObject reply = Server.ok();
        JsonArray popups = request.data().table("tanchuang");
        if (popups.size() > 0) {
            JsonObject popup = popups.get(0).getAsJsonObject().deepCopy();
            popup.addProperty("imgurl", file(request, popup.remove("image")));
            reply.add("tanchuang", popup);
        }
        JsonArray banners = new JsonArray();
        for (JsonElement banner : request.data().table("banners")) {
            banners.add(file(request, banner.getAsJsonObject().get("image")));
        }
        reply.add("banners", banners);
        JsonArray zigezheng = new JsonArray();
        JsonArray zhaopin = new JsonArray();
        for (JsonElement row : request.data().table("courses")) {
            JsonObject course = row.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String field : new String[]{"id", "title", "price", "studentNum"}) {
                item.add(field, course.get(field));
            }
            item.addProperty("largePicture", file(request, course.get("largePicture")));
            String category = course.get("categoryId").getAsString();
            if (category.equals("1")) {
                zigezheng.add(item);
            } else if (category.equals("2")) {
                zhaopin.add(item);
            }
        }
        reply.add("zigezheng", zigezheng);
        reply.add("zhaopin", zhaopin);
        JsonArray books = new JsonArray();
        for (JsonElement book : request.data().table("books")) {
            books.add(withPicture(request, book.getAsJsonObject()));
        }
        reply.add("data", books);
        JsonArray categories = new JsonArray();
        for (JsonElement row : request.data().table("tiku_categories")) {
            JsonObject category = row.getAsJsonObject();
            if (category.get("parentId").getAsString().equals("0")) {
                JsonObject item = new JsonObject();
                item.add("id", category.get("id"));
                item.add("name", category.get("name"));
                categories.add(item);
            }
        }
        reply.add("categories", categories);
        JsonArray testpapers = new JsonArray();
        for (JsonElement row : request.data().table("papers")) {
            JsonObject paper = new JsonObject();
            paper.add("id", row.getAsJsonObject().get("id"));
            paper.add("name", row.getAsJsonObject().get("name"));
            paper.addProperty("already", done(request, paper.get("id").getAsString()) ? "1" : "0");
            testpapers.add(paper);
        }
        reply.add("testpapers", testpapers);
        return reply;
    }

    /** Whether the user (if logged in) has finished the paper. */
    static boolean done(Request request, String paperId) {
        for (JsonElement row : request.data().table("paper_results")) {
            JsonObject result = row.getAsJsonObject();
            if (request.user() != null && result.get("userId").equals(request.user().get("id"))
                    && result.get("testId").getAsString().equals(paperId)
                    && result.get("status").getAsString().equals("finished")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The lessons of the courses the user is enrolled in, each with its day ("y-M-d", as the
     * calendar writes it), of the day given or of every day.
     */
    static JsonArray lessons(Request request, String day) {
        JsonArray lessons = new JsonArray();
        for (JsonElement enrolment : request.data().table("enrolments")) {
            JsonObject e = enrolment.getAsJsonObject();
            if (!e.get("userId").getAsString().equals(request.user().get("id").getAsString())) {
                continue;
            }
            for (JsonElement row : request.data().table("lessons")) {
                JsonObject lesson = row.getAsJsonObject().deepCopy();
                LocalDateTime start = LocalDateTime.parse(lesson.get("new_startTime").getAsString(), TIME);
                lesson.addProperty("day", start.getYear() + "-" + start.getMonthValue() + "-" + start.getDayOfMonth());
                if (lesson.get("courseId").equals(e.get("courseId"))
                        && (day == null || lesson.get("day").getAsString().equals(day))) {
                    lessons.add(lesson);
                }
            }
        }
        return lessons;
    }

    /** The days ("y-M-d", comma-separated) on which the user has lessons. */
    static JsonObject lessonDays(Request request) {
        if (request.user() == null) {
            return Server.fail("请先登录");
        }
        Set<String> days = new LinkedHashSet<>();
        for (JsonElement lesson : lessons(request, null)) {
            days.add(lesson.getAsJsonObject().get("day").getAsString());
        }
        JsonObject reply = Server.ok();
        reply.addProperty("lesson_date", String.join(",", days));
        return reply;
    }

    static JsonObject dayLessons(Request request) {
        if (request.user() == null) {
            return Server.fail("请先登录");
        }
        JsonArray lessons = lessons(request, request.param("day"));
        if (lessons.size() == 0) {
            return Server.fail("当天没有课程");
        }
        JsonObject reply = Server.ok();
        reply.add("lessons", lessons);
        return reply;
    }

    /** The messages, without their text. */
    static JsonObject notices(Request request) {
        if (request.user() == null) {
            return Server.fail("请先登录");
        }
        JsonArray messages = new JsonArray();
        for (JsonElement row : request.data().table("notices")) {
            JsonObject message = row.getAsJsonObject().deepCopy();
            message.remove("content");
            messages.add(message);
        }
        JsonObject reply = Server.ok();
        reply.add("message", messages);
        return reply;
    }

    static JsonObject notice(Request request) {
        if (request.user() == null) {
            return Server.fail("请先登录");
        }
        JsonObject message = request.data().find("notices", "id", request.param("id"));
        if (message == null) {
            return Server.fail("消息不存在");
        }
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject reply = Server.ok();
        reply.add("message", messages);
        return reply;
    }

    static JsonObject book(Request request) {
        JsonObject book = request.data().find("books", "id", request.param("id"));
        if (book == null) {
            return Server.fail("图书不存在");
        }
        JsonArray data = new JsonArray();
        data.add(withPicture(request, book));
        JsonObject reply = Server.ok();
        reply.add("data", data);
        return reply;
    }
}
