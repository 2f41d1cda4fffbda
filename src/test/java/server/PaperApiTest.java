package server;

import static org.junit.Assert.assertEquals;
import static server.AccountApiTest.post;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;

public class PaperApiTest {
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

    /** Takes paper 1 (four questions, 100 points) with the answers given, and returns the result id. */
    private String takePaperOne(String answers) throws Exception {
        String attempt = post(server, "lesson/test/redo", "token", token, "userId", "1", "testId", "1")
                .getAsJsonObject("paperResult").get("id").getAsString();
        JsonObject finished = post(server, "test/finish", "token", token, "userId", "1", "id", attempt,
                "beginTime", "1700000000000", "endTime", "1700000090000", "Answers", answers);
        assertEquals(1, finished.get("success").getAsInt());
        return finished.getAsJsonObject("results").get("id").getAsString();
    }

    @Test
    public void aQuestionCountsOnlyWhenItsLastAnswerIsExactlyRight() throws Exception {
        // q1 right; q2 the three right options in another order; q3 first wrong, then right; q4 not
        // answered.
        String id = takePaperOne("[{\"id\":\"1\",\"ans\":\"2\",\"keys\":0},{\"id\":\"2\",\"ans\":\"2,0,1\",\"keys\":1},"
                + "{\"id\":\"3\",\"ans\":\"1\",\"keys\":4},{\"id\":\"3\",\"ans\":\"0\",\"keys\":4}]");
        JsonObject result = post(server, "test/result", "token", token, "userId", "1", "id", id);
        assertEquals("75", result.getAsJsonObject("paperResult").get("score").getAsString());

        // One right option short of the three is wrong, like a wrong option: 25 points.
        String second = takePaperOne("[{\"id\":\"1\",\"ans\":\"2\",\"keys\":0},{\"id\":\"2\",\"ans\":\"0,1\",\"keys\":1}]");
        result = post(server, "test/result", "token", token, "userId", "1", "id", second);
        assertEquals("25", result.getAsJsonObject("paperResult").get("score").getAsString());
        assertEquals("75", result.get("max_score").getAsString());
        assertEquals("50", result.get("average").getAsString());
        assertEquals("0%", result.get("beat").getAsString());
        assertEquals(50.0, result.getAsJsonArray("szfenduan").get(2).getAsDouble(), 0);

        JsonObject again = post(server, "test/finish", "token", token, "userId", "1", "id", second, "Answers", "[]");
        assertEquals(0, again.get("success").getAsInt());
        assertEquals(0, post(server, "test/result", "token", "forged", "id", second).get("success").getAsInt());
    }

    @Test
    public void wrongQuestionsComeFromTheSubmittedResults() throws Exception {
        assertEquals(0, post(server, "my/quiz", "token", token, "userId", "1").getAsJsonArray("myTestpaperResults").size());
        String id = takePaperOne("[{\"id\":\"1\",\"ans\":\"2\"},{\"id\":\"2\",\"ans\":\"0,1,2\"},{\"id\":\"3\",\"ans\":\"1\"}]");

        JsonArray mine = post(server, "my/quiz", "token", token, "userId", "1").getAsJsonArray("myTestpaperResults");
        assertEquals(1, mine.size());
        assertEquals(id, mine.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("2", mine.get(0).getAsJsonObject().get("wrongCount").getAsString());

        JsonArray wrong = post(server, "test/result/detail", "token", token, "userId", "1", "id", id).getAsJsonArray("items");
        assertEquals(2, wrong.size());
        JsonObject q3 = wrong.get(0).getAsJsonObject();
        assertEquals("3", q3.get("id").getAsString());
        assertEquals("正确答案是A，你的答案是B", q3.get("answer_compare").getAsString());
        assertEquals("1", q3.getAsJsonObject("question").getAsJsonObject("testResult").getAsJsonArray("answer").get(0).getAsString());
        assertEquals("正确答案是A，你的答案是未作答", wrong.get(1).getAsJsonObject().get("answer_compare").getAsString());
        assertEquals(4, post(server, "test/result/all", "token", token, "userId", "1", "paperResultId", id).getAsJsonArray("items").size());

        JsonArray top = post(server, "top/quiz", "token", token, "userId", "1").getAsJsonArray("data");
        assertEquals(2, top.size());
        assertEquals("100%", top.get(0).getAsJsonObject().get("wrate").getAsString());
        JsonObject item = post(server, "course/manage/question/preview", "token", token, "userId", "1", "id", "3").getAsJsonObject("item");
        assertEquals("1", item.getAsJsonObject("personal").get("wrong_count").getAsString());
        assertEquals("B", item.getAsJsonObject("all_data").get("easy_wrong").getAsString());
    }
}
