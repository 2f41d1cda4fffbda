package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Past papers, timed exams, their results and wrong questions. A paper (table "papers") lists its
 * questions (table "questions") and its full score, shared out evenly; an exam is a row of
 * "paper_results" opened by lesson/test/redo and scored by test/finish. A question counts when the
 * options chosen are exactly its answer. Wrong questions and the statistics come from the finished
 * results.
 */
class PaperApi {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H"};

    static void register(Server server) {
        server.on("testMode/list", PaperApi::list);
        server.on("lesson/test/redo", PaperApi::redo);
        server.on("test/finish", PaperApi::finish);
        server.on("test/result", PaperApi::result);
        server.on("test/result/detail", request -> items(request, request.param("id"), true));
        server.on("test/result/all", request -> items(request, request.param("paperResultId"), false));
        server.on("my/quiz", PaperApi::myQuiz);
        server.on("top/quiz", PaperApi::topQuiz);
        server.on("course/manage/question/preview", PaperApi::preview);
    }

    /** The papers, mock ones (moni) and past ones (zhenti), each grouped by year, newest first. */
    static JsonObject list(Request request) {
        if (request.user() == null) {
            return Server.fail("请先登录");
        }
        JsonObject reply = Server.ok();
        for (String kind : new String[]{"moni", "zhenti"}) {
            Map<String, JsonArray> years = new TreeMap<>((a, b) -> b.compareTo(a));
            for (JsonElement e : request.data().table("papers")) {
                JsonObject paper = e.getAsJsonObject();
                if (kind.equals(paper.get("kind").getAsString())) {
                    JsonObject p = new JsonObject();
                    p.add("id", paper.get("id"));
                    p.add("name", paper.get("name"));
                    years.computeIfAbsent(paper.get("year").getAsString(), y -> new JsonArray()).add(p);
                }
            }
            JsonArray groups = new JsonArray();
            for (Map.Entry<String, JsonArray> year : years.entrySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("year", year.getKey());
                group.add("testpapers", year.getValue());
                groups.add(group);
            }
            reply.add(kind, groups);
        }
        return reply;
    }

    /** Opens a new attempt at the paper (testId) and gives its questions without their answers. */
    static JsonObject redo(Request request) {
        JsonObject user = request.user();
        if (user == null) {
            return Server.fail("请先登录");
        }
        JsonObject paper = request.data().find("papers", "id", request.param("testId"));
        if (paper == null) {
            return Server.fail("试卷不存在");
        }
        JsonObject attempt = new JsonObject();
        attempt.add("userId", user.get("id"));
        attempt.add("testId", paper.get("id"));
        attempt.addProperty("status", "doing");
        String attemptId = request.data().insert("paper_results", attempt);
        JsonArray items = new JsonArray();
        for (JsonElement qid : paper.getAsJsonArray("questions")) {
            JsonObject question = question(request, qid.getAsString());
            JsonObject q = new JsonObject();
            q.add("id", question.get("id"));
            q.add("stem", question.get("stem"));
            q.add("copyId", paper.get("id"));
            q.add("analysis", question.get("analysis"));
            q.add("metas", question.get("metas"));
            JsonObject item = new JsonObject();
            item.add("id", question.get("id"));
            item.add("questionType", question.get("type"));
            item.addProperty("favorite", favorite(request, question));
            item.add("share", share(request, question));
            item.add("question", q);
            items.add(item);
        }
        JsonObject paperResult = new JsonObject();
        paperResult.addProperty("id", attemptId);
        JsonObject reply = Server.ok();
        reply.add("lmname", paper.get("name"));
        reply.add("paperResult", paperResult);
        reply.add("items", items);
        return reply;
    }

    /** Scores the submitted answers of the user's open attempt (id) and keeps them with it. */
    static JsonObject finish(Request request) {
        JsonObject attempt = attempt(request, request.param("id"));
        if (attempt == null || !"doing".equals(attempt.get("status").getAsString())) {
            return Server.fail("考试不存在或已交卷");
        }
        JsonObject paper = request.data().find("papers", "id", attempt.get("testId").getAsString());
        // One entry per tap, so the last entry of a question is its answer.
        JsonObject answers = new JsonObject();
        for (JsonElement e : JsonParser.parseString(request.param("Answers")).getAsJsonArray()) {
            JsonObject answer = e.getAsJsonObject();
            JsonArray chosen = new JsonArray();
            for (String option : answer.get("ans").getAsString().split(",")) {
                if (!option.trim().isEmpty()) {
                    chosen.add(option.trim());
                }
            }
            answers.add(answer.get("id").getAsString(), chosen);
        }
        attempt.add("answers", answers);
        attempt.addProperty("score", score(request, paper, answers));
        attempt.addProperty("beginTime", time(request.param("beginTime")));
        attempt.addProperty("endTime", time(request.param("endTime")));
        attempt.addProperty("status", "finished");
        JsonObject results = new JsonObject();
        results.add("id", attempt.get("id"));
        JsonObject reply = Server.ok();
        reply.add("results", results);
        return reply;
    }

    /** The paper's score: its full score shared out evenly over its questions, rounded to 0.1. */
    static double score(Request request, JsonObject paper, JsonObject answers) {
        JsonArray questions = paper.getAsJsonArray("questions");
        int right = 0;
        for (JsonElement qid : questions) {
            if (right(question(request, qid.getAsString()), answers.get(qid.getAsString()))) {
                right++;
            }
        }
        return Math.round(paper.get("score").getAsDouble() * right / questions.size() * 10) / 10.0;
    }

    /** One result against all finished results of its paper. */
    static JsonObject result(Request request) {
        JsonObject attempt = attempt(request, request.param("id"));
        if (attempt == null || !attempt.has("score")) {
            return Server.fail("成绩不存在");
        }
        JsonObject paper = request.data().find("papers", "id", attempt.get("testId").getAsString());
        double mine = attempt.get("score").getAsDouble();
        double full = paper.get("score").getAsDouble();
        List<Double> scores = new ArrayList<>();
        for (JsonObject r : finished(request)) {
            if (r.get("testId").getAsString().equals(paper.get("id").getAsString())) {
                scores.add(r.get("score").getAsDouble());
            }
        }
        double max = 0;
        double sum = 0;
        int beaten = 0;
        double[] bands = new double[10];
        for (double s : scores) {
            max = Math.max(max, s);
            sum += s;
            beaten += s < mine ? 1 : 0;
            bands[Math.min(9, (int) (s * 10 / full))]++;
        }
        JsonArray hz = new JsonArray();
        JsonArray sz = new JsonArray();
        for (int i = 0; i < bands.length; i++) {
            hz.add(full * i / 10);
            sz.add(Math.round(bands[i] * 1000 / scores.size()) / 10.0);
        }
        JsonObject paperResult = new JsonObject();
        paperResult.add("id", attempt.get("id"));
        paperResult.addProperty("score", number(mine));
        paperResult.add("beginTime", attempt.get("beginTime"));
        paperResult.add("paperName", paper.get("name"));
        JsonObject reply = Server.ok();
        reply.add("paperResult", paperResult);
        reply.addProperty("max_score", number(max));
        reply.addProperty("average", number(Math.round(sum / scores.size() * 10) / 10.0));
        reply.addProperty("beat", beaten * 100 / scores.size() + "%");
        reply.add("hzfenduan", hz);
        reply.add("szfenduan", sz);
        return reply;
    }

    /** The questions of a finished result (only the wrongly answered ones when wrongOnly). */
    static JsonObject items(Request request, String id, boolean wrongOnly) {
        JsonObject attempt = attempt(request, id);
        if (attempt == null || !attempt.has("answers")) {
            return Server.fail("成绩不存在");
        }
        JsonObject paper = request.data().find("papers", "id", attempt.get("testId").getAsString());
        JsonObject answers = attempt.getAsJsonObject("answers");
        JsonArray items = new JsonArray();
        for (JsonElement qid : paper.getAsJsonArray("questions")) {
            JsonObject question = question(request, qid.getAsString());
            JsonArray chosen = answers.has(qid.getAsString()) ? answers.getAsJsonArray(qid.getAsString()) : new JsonArray();
            JsonArray errors = errors(question, chosen);
            if (wrongOnly && errors.size() == 0) {
                continue;
            }
            JsonObject item = item(request, question);
            item.add("errors", errors);
            item.addProperty("answer_compare", "正确答案是" + letters(question.getAsJsonArray("answer"))
                    + "，你的答案是" + (chosen.size() == 0 ? "未作答" : letters(chosen)));
            item.getAsJsonObject("question").getAsJsonObject("testResult").add("answer", chosen);
            items.add(item);
        }
        JsonObject reply = Server.ok();
        reply.add("id", attempt.get("id"));
        reply.add("lmname", paper.get("name"));
        reply.add("items", items);
        return reply;
    }

    /** The user's finished results that hold wrong answers, newest first. */
    static JsonObject myQuiz(Request request) {
        JsonObject user = request.user();
        if (user == null) {
            return Server.fail("请先登录");
        }
        JsonArray rows = new JsonArray();
        List<JsonObject> results = finished(request);
        Collections.reverse(results);
        for (JsonObject r : results) {
            if (!r.get("userId").getAsString().equals(user.get("id").getAsString())) {
                continue;
            }
            JsonObject paper = request.data().find("papers", "id", r.get("testId").getAsString());
            int wrong = 0;
            for (JsonElement qid : paper.getAsJsonArray("questions")) {
                wrong += right(question(request, qid.getAsString()), r.getAsJsonObject("answers").get(qid.getAsString())) ? 0 : 1;
            }
            if (wrong > 0) {
                JsonObject row = new JsonObject();
                row.add("id", r.get("id"));
                row.add("paperName", paper.get("name"));
                row.add("beginTime", r.get("beginTime"));
                row.addProperty("score", number(r.get("score").getAsDouble()));
                row.addProperty("wrongCount", String.valueOf(wrong));
                rows.add(row);
            }
        }
        JsonObject reply = Server.ok();
        reply.add("myTestpaperResults", rows);
        return reply;
    }

    /** The questions answered wrongly by anyone, the highest share of wrong answers first. */
    static JsonObject topQuiz(Request request) {
        if (request.user() == null) {
            return Server.fail("请先登录");
        }
        Map<String, int[]> counts = new LinkedHashMap<>();
        for (JsonObject r : finished(request)) {
            JsonObject paper = request.data().find("papers", "id", r.get("testId").getAsString());
            for (JsonElement qid : paper.getAsJsonArray("questions")) {
                int[] c = counts.computeIfAbsent(qid.getAsString(), k -> new int[2]);
                c[0]++;
                c[1] += right(question(request, qid.getAsString()), r.getAsJsonObject("answers").get(qid.getAsString())) ? 0 : 1;
            }
        }
        List<Map.Entry<String, int[]>> wrong = new ArrayList<>();
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            if (e.getValue()[1] > 0) {
                wrong.add(e);
            }
        }
        wrong.sort((a, b) -> Double.compare((double) b.getValue()[1] / b.getValue()[0], (double) a.getValue()[1] / a.getValue()[0]));
        JsonArray data = new JsonArray();
        for (Map.Entry<String, int[]> e : wrong) {
            JsonObject question = question(request, e.getKey());
            JsonObject row = new JsonObject();
            row.add("questionId", question.get("id"));
            row.add("stem", question.get("stem"));
            row.add("type", question.get("type"));
            row.addProperty("count", String.valueOf(e.getValue()[0]));
            row.addProperty("wcount", String.valueOf(e.getValue()[1]));
            row.addProperty("wrate", e.getValue()[1] * 100 / e.getValue()[0] + "%");
            data.add(row);
        }
        JsonObject reply = Server.ok();
        reply.add("data", data);
        return reply;
    }

    /** One question (id) with its answer and the statistics. */
    static JsonObject preview(Request request) {
        JsonObject question = request.data().find("questions", "id", request.param("id"));
        if (request.user() == null || question == null) {
            return Server.fail("题目不存在");
        }
        JsonObject item = item(request, question);
        item.add("questionId", question.get("id"));
        item.add("questionType", question.get("type"));
        item.add("all_data", item.get("all"));
        item.addProperty("answer_compare", "正确答案是" + letters(question.getAsJsonArray("answer")));
        JsonObject reply = Server.ok();
        reply.addProperty("lmname", "推荐错题");
        reply.add("item", item);
        return reply;
    }

    /** A question as the review screens show it, with the user's record and everyone's. */
    private static JsonObject item(Request request, JsonObject question) {
        String uid = request.user().get("id").getAsString();
        int[] mine = new int[2];
        int[] all = new int[2];
        Map<String, Integer> wrongChoices = new HashMap<>();
        for (JsonObject r : finished(request)) {
            JsonObject paper = request.data().find("papers", "id", r.get("testId").getAsString());
            if (!paper.getAsJsonArray("questions").contains(question.get("id"))) {
                continue;
            }
            JsonElement chosen = r.getAsJsonObject("answers").get(question.get("id").getAsString());
            boolean right = right(question, chosen);
            all[0]++;
            all[1] += right ? 1 : 0;
            if (r.get("userId").getAsString().equals(uid)) {
                mine[0]++;
                mine[1] += right ? 1 : 0;
            }
            if (!right && chosen != null) {
                for (JsonElement c : chosen.getAsJsonArray()) {
                    if (!question.getAsJsonArray("answer").contains(c)) {
                        wrongChoices.merge(c.getAsString(), 1, Integer::sum);
                    }
                }
            }
        }
        String easyWrong = "";
        for (Map.Entry<String, Integer> e : wrongChoices.entrySet()) {
            if (easyWrong.isEmpty() || e.getValue() > wrongChoices.get(easyWrong)) {
                easyWrong = e.getKey();
            }
        }
        JsonObject personal = new JsonObject();
        personal.addProperty("do_count", String.valueOf(mine[0]));
        personal.addProperty("right_count", String.valueOf(mine[1]));
        personal.addProperty("wrong_count", String.valueOf(mine[0] - mine[1]));
        JsonObject everyone = new JsonObject();
        everyone.addProperty("do_count", String.valueOf(all[0]));
        everyone.addProperty("wrong_rate", (all[0] == 0 ? 0 : (all[0] - all[1]) * 100 / all[0]) + "%");
        everyone.addProperty("easy_wrong", easyWrong.isEmpty() ? "无" : LETTERS[Integer.parseInt(easyWrong)]);
        JsonObject q = question.deepCopy();
        q.add("testResult", new JsonObject());
        JsonObject item = new JsonObject();
        item.add("id", question.get("id"));
        item.add("question_category", question.get("type"));
        item.addProperty("favorite", favorite(request, question));
        item.add("personal", personal);
        item.add("all", everyone);
        item.add("share", share(request, question));
        item.add("question", q);
        return item;
    }

    private static JsonObject question(Request request, String id) {
        return request.data().find("questions", "id", id);
    }

    /** The user's own result or attempt, or null. */
    private static JsonObject attempt(Request request, String id) {
        JsonObject user = request.user();
        JsonObject attempt = request.data().find("paper_results", "id", id);
        if (user == null || attempt == null || !attempt.get("userId").getAsString().equals(user.get("id").getAsString())) {
            return null;
        }
        return attempt;
    }

    private static List<JsonObject> finished(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : request.data().table("paper_results")) {
            if ("finished".equals(e.getAsJsonObject().get("status").getAsString())) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** Whether the options chosen are exactly the question's answer. */
    static boolean right(JsonObject question, JsonElement chosen) {
        return errors(question, chosen == null ? new JsonArray() : chosen.getAsJsonArray()).size() == 0;
    }

    /** The options chosen but not in the answer, and those in the answer but not chosen. */
    private static JsonArray errors(JsonObject question, JsonArray chosen) {
        JsonArray answer = question.getAsJsonArray("answer");
        JsonArray errors = new JsonArray();
        for (JsonElement c : chosen) {
            if (!answer.contains(c)) {
                errors.add(c);
            }
        }
        for (JsonElement a : answer) {
            if (!chosen.contains(a)) {
                errors.add(a);
            }
        }
        return errors;
    }

    private static String letters(JsonArray options) {
        StringBuilder s = new StringBuilder();
        for (JsonElement o : options) {
            s.append(LETTERS[Integer.parseInt(o.getAsString())]);
        }
        return s.toString();
    }

    /** "1" when the user keeps the question among the favourites. */
    private static String favorite(Request request, JsonObject question) {
        String uid = request.user().get("id").getAsString();
        for (JsonElement e : request.data().table("favorites")) {
            JsonObject f = e.getAsJsonObject();
            if (uid.equals(f.get("userId").getAsString()) && question.get("id").getAsString().equals(f.get("questionId").getAsString())) {
                return "1";
            }
        }
        return "0";
    }

    private static JsonObject share(Request request, JsonObject question) {
        JsonObject share = new JsonObject();
        share.addProperty("title", question.get("stem").getAsString().replaceAll("<[^>]*>", ""));
        share.addProperty("url", request.base() + "question/" + question.get("id").getAsString());
        share.addProperty("image", "");
        return share;
    }

    /** A time the app sent, in milliseconds or already written out, as "yyyy-MM-dd HH:mm:ss". */
    private static String time(String time) {
        return time.matches("\\d+") ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(Long.parseLong(time))) : time;
    }

    /** A score without a needless ".0". */
    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
