package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The question bank: categories, exam goal, practice and favourites.
 *
 * Tables: tiku_categories {id, parentId ("0" at the top), name, icon}; questions {id, categoryId,
 * type (single_choice, choice, determine, fill, essay, ...), stem, metas.choices, answer (the
 * correct choices' 0-based positions), analysis, createdTime}; question_types {key, name};
 * favorites {userId,
 * questionId, targetType, targetId}. A practice is a paper of kind "tiku" made of its questions and
 * an attempt at it in paper_results (see PaperApi), so that the exam part's reviews and wrong
 * questions cover practices too; tiku/finish scores it (score = the rate of right answers) and
 * keeps the answers as {questionId: [positions]}. The exam goal's choices are the course part's
 * course_filters (course/category).
 */
class QuestionApi {
    // How many questions a random practice holds at most.
    static final int RANDOM_COUNT = 10;

    static void register(Server server) {
        server.on("tiku/category", QuestionApi::categories);
        server.on("settings/ks_type_update", QuestionApi::updateGoal);
        server.on("tiku/show", QuestionApi::show);
        server.on("tiku/questiontype", QuestionApi::types);
        server.on("test/random/list", QuestionApi::random);
        server.on("question/favorite", r -> favorite(r, true));
        server.on("question/unfavorite", r -> favorite(r, false));
        server.on("tiku/finish", QuestionApi::finish);
        server.on("question/favorites", QuestionApi::favorites);
        server.on("tiku/records", QuestionApi::records);
    }

    /**
     * The top categories with the user's progress; last_create_day is the newest question's day.
     * With week=1, only the questions of the week up to that day count, and only the categories
     * that have some.
     */
    static JsonObject categories(Request request) {
        JsonObject user = request.user();
        JsonArray list = new JsonArray();
        String last = "";
        for (JsonObject question : rows(request, "questions")) {
            if (str(question, "createdTime").compareTo(last) > 0) {
                last = str(question, "createdTime");
            }
        }
        for (JsonObject category : rows(request, "tiku_categories")) {
            if (!"0".equals(str(category, "parentId"))) {
                continue;
            }
            List<JsonObject> questions = questions(request, str(category, "id"), "");
            if ("1".equals(request.param("week"))) {
                questions = inWeek(questions, last);
                if (questions.isEmpty()) {
                    continue;
                }
            }
            JsonObject row = new JsonObject();
            row.add("id", category.get("id"));
            row.add("name", category.get("name"));
            row.addProperty("icon", request.base() + "files/" + str(category, "icon"));
            row.addProperty("do_questions", String.valueOf(done(request, user, questions).size()));
            row.addProperty("questions", String.valueOf(questions.size()));
            list.add(row);
        }
        JsonObject reply = Server.ok();
        reply.addProperty("last_create_day", last);
        reply.add("categories", list);
        return reply;
    }

    /** Saves the user's exam goal (ids of category, stage, subject) and its names. */
    static JsonObject updateGoal(Request request) {
        JsonObject user = request.user();
        if (user == null) {
            return Server.fail("请先登录");
        }
        JsonArray names = new JsonArray();
        String[][] parts = {{"category", "category"}, {"xueduan", "xueduan"}, {"xueke", "zgzxueke"}};
        if (!"1".equals(request.param("category"))) {
            parts[2][1] = "zpxueke";
        }
        for (String[] part : parts) {
            JsonObject row = null;
            for (JsonObject filter : rows(request, "course_filters")) {
                if (str(filter, "kind").equals(part[1]) && str(filter, "id").equals(request.param(part[0]))) {
                    row = filter;
                }
            }
            if (row == null) {
                return Server.fail("考试目标不存在");
            }
            names.add(row.get("name"));
        }
        JsonObject goal = new JsonObject();
        for (String[] part : parts) {
            goal.addProperty(part[0], request.param(part[0]));
        }
        user.add("goal", goal);
        user.add("category", names);
        return Server.ok();
    }

    /**
     * A category for practice: its counts, the user's rank among those who practised it, its child
     * categories, and its questions of the type asked ("" for all), with a new attempt to finish.
     */
    static JsonObject show(Request request) {
        JsonObject user = request.user();
        if (user == null) {
            return Server.fail("请先登录");
        }
        JsonObject category = request.data().find("tiku_categories", "id", request.param("categoryId"));
        if (category == null) {
            return Server.fail("分类不存在");
        }
        String type = request.param("type");
        List<JsonObject> questions = questions(request, str(category, "id"), type);
        JsonArray children = new JsonArray();
        for (JsonObject child : rows(request, "tiku_categories")) {
            if (str(child, "parentId").equals(str(category, "id"))) {
                List<JsonObject> childQuestions = questions(request, str(child, "id"), type);
                JsonObject row = new JsonObject();
                row.add("id", child.get("id"));
                row.add("name", child.get("name"));
                row.addProperty("questions", String.valueOf(childQuestions.size()));
                row.addProperty("do_questions", String.valueOf(done(request, user, childQuestions).size()));
                children.add(row);
            }
        }
        List<JsonObject> all = questions(request, str(category, "id"), "");
        int mine = done(request, user, all).size();
        int rank = 1;
        Set<String> others = new HashSet<>();
        for (JsonObject result : rows(request, "paper_results")) {
            others.add(str(result, "userId"));
        }
        others.remove(str(user, "id"));
        int doers = mine > 0 ? 1 : 0;
        for (String other : others) {
            int count = done(request, request.data().find("users", "id", other), all).size();
            if (count > 0) {
                doers++;
            }
            if (count > mine) {
                rank++;
            }
        }
        JsonObject reply = practice(request, user, category, questions, "question_list");
        reply.addProperty("do_questions_count", String.valueOf(mine));
        reply.addProperty("questions_count", String.valueOf(all.size()));
        reply.addProperty("my_rank", String.valueOf(rank));
        reply.addProperty("do_sum", String.valueOf(doers));
        reply.add("child_question_category", children);
        return reply;
    }

    static JsonObject types(Request request) {
        JsonObject reply = Server.ok();
        reply.add("data", request.data().table("question_types"));
        return reply;
    }

    /**
     * Up to RANDOM_COUNT questions of the category and type, in random order, as a new attempt;
     * with weektime (a last_create_day), only those of the week up to that day.
     */
    static JsonObject random(Request request) {
        JsonObject user = request.user();
        if (user == null) {
            return Server.fail("请先登录");
        }
        JsonObject category = request.data().find("tiku_categories", "id", request.param("categoryId"));
        if (category == null) {
            return Server.fail("分类不存在");
        }
        List<JsonObject> questions = questions(request, str(category, "id"), request.param("type"));
        if (!request.param("weektime").isEmpty()) {
            questions = inWeek(questions, request.param("weektime"));
        }
        Collections.shuffle(questions);
        questions = questions.subList(0, Math.min(RANDOM_COUNT, questions.size()));
        JsonObject reply = practice(request, user, category, questions, "data");
        reply.addProperty("lmname", str(category, "name") + "快速练习");
        return reply;
    }

    /**
     * The reply of a practice: the category name, the questions, and the attempt they belong to (a
     * new paper of these questions and an open attempt at it).
     */
    private static JsonObject practice(Request request, JsonObject user, JsonObject category,
                                       List<JsonObject> questions, String listName) {
        JsonArray list = new JsonArray();
        JsonArray ids = new JsonArray();
        for (JsonObject question : questions) {
            list.add(question(request, user, question));
            ids.add(question.get("id"));
        }
        JsonObject paper = new JsonObject();
        paper.addProperty("name", str(category, "name") + "练习");
        paper.addProperty("kind", "tiku");
        paper.add("categoryId", category.get("id"));
        paper.addProperty("score", 100);
        paper.add("questions", ids);
        JsonObject attempt = new JsonObject();
        attempt.add("userId", user.get("id"));
        attempt.addProperty("testId", request.data().insert("papers", paper));
        attempt.addProperty("kind", "tiku");
        attempt.add("categoryId", category.get("id"));
        attempt.addProperty("status", "doing");
        JsonObject testResult = new JsonObject();
        testResult.addProperty("id", request.data().insert("paper_results", attempt));
        JsonObject reply = Server.ok();
        reply.add("lmname", category.get("name"));
        reply.add(listName, list);
        reply.add("testResult", testResult);
        return reply;
    }

    /** A question as the practice screens read it, with whether the user keeps it as a favourite. */
    static JsonObject question(Request request, JsonObject user, JsonObject question) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "stem", "type", "analysis", "answer", "metas"}) {
            row.add(field, question.get(field));
        }
        row.addProperty("favorite", favoriteOf(request, user, str(question, "id")) == null ? "0" : "1");
        JsonObject share = new JsonObject();
        share.addProperty("title", str(question, "stem").replaceAll("<[^>]*>", ""));
        share.addProperty("url", request.base() + "question/" + str(question, "id"));
        share.addProperty("image", "");
        row.add("share", share);
        return row;
    }

    static JsonObject favorite(Request request, boolean add) {
        JsonObject user = request.user();
        if (user == null) {
            return Server.fail("请先登录");
        }
        String questionId = request.param("question_id");
        if (request.data().find("questions", "id", questionId) == null) {
            return Server.fail("题目不存在");
        }
        JsonObject favorite = favoriteOf(request, user, questionId);
        if (add) {
            if (favorite != null) {
                return Server.fail("已收藏过该题");
            }
            JsonObject row = new JsonObject();
            row.add("userId", user.get("id"));
            row.addProperty("questionId", questionId);
            row.addProperty("targetType", request.param("targetType"));
            row.addProperty("targetId", request.param("targetId"));
            request.data().insert("favorites", row);
        } else {
            if (favorite == null) {
                return Server.fail("未收藏该题");
            }
            request.data().table("favorites").remove(favorite);
        }
        return Server.ok();
    }

    /**
     * Scores the user's attempt: Answers is a JSON list of {id, ans} where ans is the chosen
     * positions joined by commas, "99" when unanswered. A question counts as right when the chosen
     * positions are exactly its answer. Stores the result and replies with it.
     */
    static JsonObject finish(Request request) {
        JsonObject user = request.user();
        if (user == null) {
            return Server.fail("请先登录");
        }
        JsonObject attempt = request.data().find("paper_results", "id", request.param("id"));
        if (attempt == null || !"tiku".equals(str(attempt, "kind")) || !str(attempt, "userId").equals(str(user, "id"))
                || !"doing".equals(str(attempt, "status"))) {
            return Server.fail("练习不存在或已提交");
        }
        JsonArray given;
        try {
            given = JsonParser.parseString(request.param("Answers")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Server.fail("答案格式不正确");
        }
        JsonObject answers = new JsonObject();
        JsonArray testResults = new JsonArray();
        int right = 0;
        for (JsonElement element : given) {
            JsonObject answer = element.getAsJsonObject();
            JsonObject question = request.data().find("questions", "id", str(answer, "id"));
            if (question == null) {
                return Server.fail("题目不存在");
            }
            List<String> chosen = chosen(str(answer, "ans"));
            boolean isRight = isRight(question, chosen);
            right += isRight ? 1 : 0;
            JsonArray positions = new JsonArray();
            for (String position : chosen) {
                positions.add(position);
            }
            answers.add(str(question, "id"), positions);
            JsonObject testResult = new JsonObject();
            testResult.addProperty("id", str(attempt, "id") + "-" + (testResults.size() + 1));
            testResult.add("questionId", question.get("id"));
            testResult.add("question_category", question.get("type"));
            testResult.add("answer", positions);
            testResult.addProperty("rightan", isRight ? "1" : "0");
            testResult.addProperty("status", chosen.isEmpty() ? "noAnswer" : isRight ? "right" : "wrong");
            testResult.add("userId", user.get("id"));
            testResult.add("testId", attempt.get("id"));
            testResults.add(testResult);
        }
        int total = testResults.size();
        int rate = total == 0 ? 0 : Math.round(right * 100f / total);
        attempt.addProperty("status", "finished");
        attempt.addProperty("score", rate);
        attempt.addProperty("beginTime", time(request.param("beginTime")));
        attempt.addProperty("endTime", time(request.param("endTime")));
        attempt.addProperty("usedTime", request.param("usedTime"));
        attempt.addProperty("zongshu", String.valueOf(total));
        attempt.addProperty("zhengqueshu", String.valueOf(right));
        attempt.addProperty("zhengquelv", String.valueOf(rate));
        attempt.add("answers", answers);
        JsonObject results = new JsonObject();
        for (String field : new String[]{"id", "categoryId", "userId", "status", "beginTime"}) {
            results.add(field, attempt.get(field));
        }
        results.add("testId", attempt.get("testId"));
        results.addProperty("score", String.valueOf(rate));
        results.add("updateTime", attempt.get("endTime"));
        JsonObject reply = Server.ok();
        reply.addProperty("usedtime", request.param("usedTime"));
        reply.addProperty("zhengquelv", String.valueOf(rate));
        reply.addProperty("zongshu", String.valueOf(total));
        reply.addProperty("zhengqueshu", String.valueOf(right));
        reply.add("results", results);
        reply.add("testResults", testResults);
        return reply;
    }

    /** The user's favourite questions, newest first. */
    static JsonObject favorites(Request request) {
        JsonObject user = request.user();
        if (user == null) {
            return Server.fail("请先登录");
        }
        JsonArray list = new JsonArray();
        for (JsonObject favorite : rows(request, "favorites")) {
            if (str(favorite, "userId").equals(str(user, "id"))) {
                JsonObject question = request.data().find("questions", "id", str(favorite, "questionId"));
                JsonObject row = new JsonObject();
                row.add("id", question.get("id"));
                row.addProperty("stem", str(question, "stem").replaceAll("<[^>]*>", ""));
                row.add("type", question.get("type"));
                list.add(row);
            }
        }
        reverse(list);
        JsonObject reply = Server.ok();
        reply.add("data", list);
        return reply;
    }

    /** The user's finished practices, newest first. */
    static JsonObject records(Request request) {
        JsonObject user = request.user();
        if (user == null) {
            return Server.fail("请先登录");
        }
        JsonArray list = new JsonArray();
        for (JsonObject result : rows(request, "paper_results")) {
            if (str(result, "userId").equals(str(user, "id")) && "finished".equals(str(result, "status"))
                    && "tiku".equals(str(result, "kind"))) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"id", "beginTime", "zongshu", "zhengqueshu", "zhengquelv"}) {
                    row.add(field, result.get(field));
                }
                row.add("name", request.data().find("tiku_categories", "id", str(result, "categoryId")).get("name"));
                list.add(row);
            }
        }
        reverse(list);
        JsonObject reply = Server.ok();
        reply.add("data", list);
        return reply;
    }

    /** The chosen positions of an answer: "0,2" gives [0, 2]; "99" (unanswered) and "" give none. */
    static List<String> chosen(String ans) {
        List<String> chosen = new ArrayList<>();
        for (String position : ans.split(",")) {
            if (!position.trim().isEmpty() && !"99".equals(position.trim())) {
                chosen.add(position.trim());
            }
        }
        return chosen;
    }

    /** Right when the chosen positions are exactly the question's answer, in any order. */
    static boolean isRight(JsonObject question, List<String> chosen) {
        Set<String> correct = new HashSet<>();
        for (JsonElement position : question.getAsJsonArray("answer")) {
            correct.add(position.getAsString());
        }
        return !correct.isEmpty() && correct.equals(new HashSet<>(chosen));
    }

    /** The questions of the category and its children, of the type ("" for all). */
    static List<JsonObject> questions(Request request, String categoryId, String type) {
        Set<String> ids = new HashSet<>();
        ids.add(categoryId);
        for (JsonObject category : rows(request, "tiku_categories")) {
            if (str(category, "parentId").equals(categoryId)) {
                ids.add(str(category, "id"));
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject question : rows(request, "questions")) {
            if (ids.contains(str(question, "categoryId")) && (type.isEmpty() || type.equals(str(question, "type")))) {
                list.add(question);
            }
        }
        return list;
    }

    /** Those of the questions created in the seven days up to day ("yyyy-MM-dd"). */
    static List<JsonObject> inWeek(List<JsonObject> questions, String day) {
        LocalDate last = LocalDate.parse(day);
        List<JsonObject> week = new ArrayList<>();
        for (JsonObject question : questions) {
            LocalDate created = LocalDate.parse(str(question, "createdTime"));
            if (!created.isAfter(last) && created.isAfter(last.minusDays(7))) {
                week.add(question);
            }
        }
        return week;
    }

    /** The ids of those questions that the user answered in a finished practice. */
    static Set<String> done(Request request, JsonObject user, List<JsonObject> questions) {
        Set<String> ids = new HashSet<>();
        if (user == null) {
            return ids;
        }
        for (JsonObject result : rows(request, "paper_results")) {
            if (str(result, "userId").equals(str(user, "id")) && result.has("answers")) {
                JsonObject answers = result.getAsJsonObject("answers");
                for (JsonObject question : questions) {
                    JsonElement answer = answers.get(str(question, "id"));
                    if (answer != null && answer.getAsJsonArray().size() > 0) {
                        ids.add(str(question, "id"));
                    }
                }
            }
        }
        return ids;
    }

    private static JsonObject favoriteOf(Request request, JsonObject user, String questionId) {
        for (JsonObject favorite : rows(request, "favorites")) {
            if (user != null && str(favorite, "userId").equals(str(user, "id"))
                    && str(favorite, "questionId").equals(questionId)) {
                return favorite;
            }
        }
        return null;
    }

    private static List<JsonObject> rows(Request request, String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : request.data().table(table)) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    /** A time the app sent in milliseconds, written out as the exam part keeps its times. */
    private static String time(String time) {
        return time.matches("\\d+") ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(Long.parseLong(time))) : time;
    }

    private static void reverse(JsonArray list) {
        for (int i = 0, j = list.size() - 1; i < j; i++, j--) {
            JsonElement first = list.get(i);
            list.set(i, list.get(j));
            list.set(j, first);
        }
    }

    private static String str(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
