package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class AccountApiTest {
    private Server server;

    @Before
    public void start() throws Exception {
        server = new Server(0, new File(Server.DATA_FILE)).start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Posts the form (name, value, ...) and returns the reply. */
    static JsonObject post(Server server, String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void loginChecksTheStoredPasswordAndTheTokenOpensTheProfile() throws Exception {
        JsonObject refused = post(server, "login", "mobile", "13800000001", "password", "wrong");
        assertEquals(0, refused.get("success").getAsInt());
        assertEquals("手机号或密码错误", refused.get("error").getAsString());
        assertEquals(0, post(server, "settings/", "token", "forged", "userId", "1").get("success").getAsInt());

        JsonObject info = post(server, "login", "mobile", "13800000001", "password", "123456").getAsJsonObject("info");
        String token = info.get("token").getAsString();
        JsonObject profile = post(server, "settings/", "token", token, "userId", "1");
        assertEquals(1, profile.get("success").getAsInt());
        assertEquals("小明", profile.getAsJsonObject("data").get("nickname").getAsString());
        assertTrue(profile.getAsJsonObject("data").get("largeAvatar").getAsString().endsWith("/files/avatar.png"));
    }

    @Test
    public void codesAndPasswordsAreCheckedBeforeAnAccountChanges() throws Exception {
        assertEquals("发送失败", post(server, "sms/message", "mobile", "13900000003", "sendcode", "other").get("error").getAsString());
        assertEquals("请先验证手机号", post(server, "registerSecond", "mobile", "13900000003", "password", "a", "password2", "a").get("error").getAsString());
        assertEquals(1, post(server, "sms/message", "mobile", "13900000003", "sendcode", AccountApi.SEND_CODE).get("success").getAsInt());
        String code = server.data.find("sms", "mobile", "13900000003").get("code").getAsString();
        assertEquals(1, post(server, "register", "mobile", "13900000003", "mobile_code", code).get("success").getAsInt());
        assertEquals("验证码错误", post(server, "register", "mobile", "13900000003", "mobile_code", code).get("error").getAsString());
        assertEquals("请输入密码", post(server, "registerSecond", "mobile", "13900000003", "password", "", "password2", "").get("error").getAsString());
        assertEquals("两次密码输入不一致", post(server, "registerSecond", "mobile", "13900000003", "password", "a", "password2", "b").get("error").getAsString());
        assertEquals(1, post(server, "registerSecond", "mobile", "13900000003", "password", "a", "password2", "a").get("success").getAsInt());
        assertEquals("该手机号已注册", post(server, "register", "mobile", "13900000003", "mobile_code", code).get("error").getAsString());

        assertEquals("该手机号未注册", post(server, "password/reset/by_sms", "mobile", "13900000009", "mobile_code", "1").get("error").getAsString());
        post(server, "sms/message", "mobile", "13900000003", "sendcode", AccountApi.SEND_CODE);
        code = server.data.find("sms", "mobile", "13900000003").get("code").getAsString();
        String token = post(server, "password/reset/by_sms", "mobile", "13900000003", "mobile_code", code).get("token").getAsString();
        assertEquals(1, post(server, "password/reset/update", "token", token, "password", "b", "confirmPassword", "b").get("success").getAsInt());
        assertEquals(0, post(server, "password/reset/update", "token", token, "password", "c", "confirmPassword", "c").get("success").getAsInt());
        assertEquals(1, post(server, "login", "mobile", "13900000003", "password", "b").get("success").getAsInt());
    }
}
