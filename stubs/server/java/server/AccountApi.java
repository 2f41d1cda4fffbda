package server;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Log in and the user's profile.
 */
class AccountApi {

    static void register(Server server) {
        server.on("login", AccountApi::login);
        server.on("settings/", AccountApi::settings);
    }

    static JsonObject login(Request request) {
        JsonObject user = request.data().find("users", "mobile", request.param("mobile"));
        if (user == null || !user.get("password").getAsString().equals(request.param("password"))) {
            return Server.fail("手机号或密码错误");
        }
        String token = UUID.randomUUID().toString();
        request.data().tokens.put(token, user.get("id").getAsString());
        JsonObject userInfo = new JsonObject();
        userInfo.add("id", user.get("id"));
        userInfo.add("nickname", user.get("nickname"));
        JsonObject info = new JsonObject();
        info.addProperty("token", token);
        info.add("user", userInfo);
        JsonObject reply = Server.ok();
        reply.add("info", info);
        return reply;
    }

    static JsonObject settings(Request request) {
        JsonObject user = request.user();
        if (user == null) {
            return Server.fail("请先登录");
        }
        JsonObject data = new JsonObject();
        data.addProperty("largeAvatar", request.base() + "files/" + user.get("avatar").getAsString());
        data.add("nickname", user.get("nickname"));
        data.add("category", user.get("category"));
        JsonObject reply = Server.ok();
        reply.add("data", data);
        return reply;
    }
}
