package server;

import static org.junit.Assert.assertEquals;
import static server.AccountApiTest.post;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;

public class ShareApiTest {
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

    private JsonObject withdraw(String money) throws Exception {
        return post(server, "course/share/tixian", "token", token, "userId", "1", "money", money);
    }

    private String balance() throws Exception {
        return post(server, "course/share/account", "token", token, "userId", "1")
                .getAsJsonObject("data").get("kyongjin").getAsString();
    }

    @Test
    public void aWithdrawalMustBeWithinTheBalanceAndLowersIt() throws Exception {
        assertEquals("59.60", balance());
        assertEquals("请输入提现金额", withdraw("").get("error").getAsString());
        assertEquals("请输入提现金额", withdraw("0").get("error").getAsString());
        assertEquals("可提现金额不足", withdraw("59.61").get("error").getAsString());
        assertEquals("59.60", balance());

        assertEquals(1, withdraw("50").get("success").getAsInt());
        assertEquals("9.60", balance());
        assertEquals("可提现金额不足", withdraw("9.61").get("error").getAsString());
        assertEquals(1, withdraw("9.60").get("success").getAsInt());
        assertEquals("0.00", balance());
        JsonObject records = post(server, "course/share/txjl", "token", token, "userId", "1");
        assertEquals(2, records.getAsJsonArray("data").size());
        assertEquals("9.60", records.getAsJsonArray("data").get(0).getAsJsonObject().get("money").getAsString());
        assertEquals(0, post(server, "course/share/tixian", "token", "forged", "money", "1").get("success").getAsInt());
    }

    @Test
    public void aVisitThroughTheSharedLinkCountsAClick() throws Exception {
        String inviteId = post(server, "course/share/name", "token", token, "userId", "1", "id", "3", "mytitle", "面试必看")
                .get("inviteId").getAsString();
        JsonObject detail = post(server, "course/share/detail", "inviteId", inviteId).getAsJsonObject("sharedetail");
        assertEquals("面试必看", detail.get("mytitle").getAsString());
        assertEquals("0", detail.get("click").getAsString());

        String url = detail.get("url").getAsString();
        assertEquals(1, post(server, url.substring(server.url().length())).get("success").getAsInt());
        assertEquals("1", post(server, "course/share/detail", "inviteId", inviteId)
                .getAsJsonObject("sharedetail").get("click").getAsString());
        JsonObject newest = post(server, "course/share/record", "token", token, "userId", "1", "page", "1")
                .getAsJsonArray("sharerecords").get(0).getAsJsonObject();
        assertEquals(inviteId, newest.get("id").getAsString());
    }
}
