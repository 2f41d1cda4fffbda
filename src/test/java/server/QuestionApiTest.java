package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static server.AccountApiTest.post;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public class QuestionApiTest {
    private Server server;
    private String token;

    @Before
    public void start() throws Exception {
        server = new Server(0, new File(Server.DATA_FILE)).start();
        token = post(server, "login", "mobile", "13800000001", "password", "123456")
                .getAsJsonObject("info").get("token").getAsString();
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject call(String path, String... form) throws Exception {
        String[] all = Arrays.copyOf(form, form.length + 4);
        all[form.length] = "token";
        all[form.length + 1] = token;
        all[form.length + 2] = "userId";
        all[form.length + 3] = "1";
        return post(server, path, all);
    }

    @Test
    public void aQuestionIsRightOnlyWhenTheChosenOptionsAreExactlyItsAnswer() {
        JsonObject multiple = server.data.find("questions", "id", "103");
        assertTrue(QuestionApi.isRight(multiple, QuestionApi.chosen("2,0,1")));
        assertFalse(QuestionApi.isRight(multiple, QuestionApi.chosen("0,1")));
        assertFalse(QuestionApi.isRight(multiple, QuestionApi.chosen("0,1,2,3")));
        assertEquals(Collections.emptyList(), QuestionApi.chosen("99"));
        assertFalse(QuestionApi.isRight(server.data.find("questions", "id", "101"), QuestionApi.chosen("99")));
        // A question answered in words has no options to be right with.
        assertFalse(QuestionApi.isRight(server.data.find("questions", "id", "105"), QuestionApi.chosen("")));
    }

    @Test
    public void aFinishedPracticeIsScoredOnceKeptAndReviewable() throws Exception {
        JsonObject show = call("tiku/show", "categoryId", "11", "type", "");
        assertEquals(5, show.getAsJsonArray("question_list").size());
        String id = show.getAsJsonObject("testResult").get("id").getAsString();
        String answers = "[{\"id\":\"101\",\"ans\":\"2\"},{\"id\":\"102\",\"ans\":\"0\"},{\"id\":\"103\",\"ans\":\"0,1,2\"},"
                + "{\"id\":\"104\",\"ans\":\"99\"},{\"id\":\"105\",\"ans\":\"99\"}]";
        JsonObject report = call("tiku/finish", "id", id, "beginTime", "1700000000000", "endTime", "1700000065000",
                "Answers", answers, "usedTime", "65");
        assertEquals(1, report.get("success").getAsInt());
        assertEquals("2", report.get("zhengqueshu").getAsString());
        assertEquals("5", report.get("zongshu").getAsString());
        assertEquals("40", report.get("zhengquelv").getAsString());
        assertEquals("11", report.getAsJsonObject("results").get("categoryId").getAsString());
        JsonArray rows = report.getAsJsonArray("testResults");
        assertEquals("1", rows.get(0).getAsJsonObject().get("rightan").getAsString());
        assertEquals("0", rows.get(1).getAsJsonObject().get("rightan").getAsString());
        assertEquals("noAnswer", rows.get(3).getAsJsonObject().get("status").getAsString());

        assertEquals(0, call("tiku/finish", "id", id, "Answers", answers).get("success").getAsInt());
        assertEquals(2, call("test/result/detail", "id", id).getAsJsonArray("items").size());
        assertEquals(5, call("test/result/all", "paperResultId", id).getAsJsonArray("items").size());
        JsonElement record = call("tiku/records").getAsJsonArray("data").get(0);
        assertEquals("教育学基础", record.getAsJsonObject().get("name").getAsString());
        JsonObject overview = call("tiku/show", "categoryId", "1", "type", "");
        assertEquals("3", overview.get("do_questions_count").getAsString());
        assertEquals("1", overview.get("my_rank").getAsString());
    }

    @Test
    public void favouritesAreKeptPerUserAndCannotBeDoubled() throws Exception {
        assertEquals(0, post(server, "question/favorite", "question_id", "101").get("success").getAsInt());
        assertEquals(1, call("question/favorite", "question_id", "101", "targetType", "tiku", "targetId", "11").get("success").getAsInt());
        assertEquals("已收藏过该题", call("question/favorite", "question_id", "101").get("error").getAsString());
        assertEquals("1", call("tiku/show", "categoryId", "11", "type", "single_choice")
                .getAsJsonArray("question_list").get(0).getAsJsonObject().get("favorite").getAsString());
        assertEquals("101", call("question/favorites").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(1, call("question/unfavorite", "question_id", "101").get("success").getAsInt());
        assertEquals(0, call("question/unfavorite", "question_id", "101").get("success").getAsInt());
        assertEquals(0, call("question/favorites").getAsJsonArray("data").size());
    }
}
