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
}
