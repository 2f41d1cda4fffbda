package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Log in, sign up and passwords (with SMS codes), the user's profile, feedback, the app's share
 * and the update check.
 */
class AccountApi {
    // The app's key for the SMS service: a code is sent only to a client that sends it.
    static final String SEND_CODE = "YOUR_SEND_CODE";
    private static final SecureRandom random = new SecureRandom();

    static void register(Server server) {
        server.on("login", AccountApi::login);
        server.on("settings/", AccountApi::settings);
        server.on("sms/message", AccountApi::sendSms);
        server.on("register", AccountApi::register);
        server.on("registerSecond", AccountApi::registerSecond);
        server.on("password/reset/by_sms", AccountApi::resetBySms);
        server.on("password/reset/update", AccountApi::resetUpdate);
        server.on("password/reset/changepass", AccountApi::changePassword);
        server.on("feedback", AccountApi::feedback);
        server.on("share", AccountApi::share);
        server.on("version", AccountApi::version);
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

    /**
     * Sends a new 6-digit code to the mobile (the SMS itself is the server's log line); the
     * "sms" table keeps the last code per mobile until it is used.
     */
    static JsonObject sendSms(Request request) {
        String mobile = request.param("mobile");
        if (!SEND_CODE.equals(request.param("sendcode"))) {
            return Server.fail("发送失败");
        }
        if (!mobile.matches("1\\d{10}")) {
            return Server.fail("请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        JsonObject row = request.data().find("sms", "mobile", mobile);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("mobile", mobile);
            request.data().insert("sms", row);
        }
        row.addProperty("code", code);
        row.remove("verified");
        System.out.println("SMS to " + mobile + ": 验证码 " + code);
        return Server.ok();
    }

    /** The mobile's SMS row if the code matches the one sent, else null. */
    private static JsonObject checkCode(Request request) {
        JsonObject row = request.data().find("sms", "mobile", request.param("mobile"));
        if (row == null || !row.has("code") || !row.get("code").getAsString().equals(request.param("mobile_code"))) {
            return null;
        }
        row.remove("code");
        return row;
    }

    /** Sign-up, step 1: the code proves the mobile, which registerSecond then gives a password. */
    static JsonObject register(Request request) {
        if (request.data().find("users", "mobile", request.param("mobile")) != null) {
            return Server.fail("该手机号已注册");
        }
        JsonObject row = checkCode(request);
        if (row == null) {
            return Server.fail("验证码错误");
        }
        row.addProperty("verified", true);
        return Server.ok();
    }

    static JsonObject registerSecond(Request request) {
        String mobile = request.param("mobile");
        JsonObject row = request.data().find("sms", "mobile", mobile);
        if (row == null || !row.has("verified") || request.data().find("users", "mobile", mobile) != null) {
            return Server.fail("请先验证手机号");
        }
        String error = checkPasswords(request.param("password"), request.param("password2"));
        if (error != null) {
            return Server.fail(error);
        }
        request.data().table("sms").remove(row);
        JsonObject user = new JsonObject();
        user.addProperty("mobile", mobile);
        user.addProperty("password", request.param("password"));
        user.addProperty("nickname", mobile.substring(0, 3) + "****" + mobile.substring(7));
        user.addProperty("avatar", "avatar.png");
        user.add("category", new JsonArray());
        request.data().insert("users", user);
        return Server.ok();
    }

    /** Password recovery, step 1: the code gives a one-time token for password/reset/update. */
    static JsonObject resetBySms(Request request) {
        if (request.data().find("users", "mobile", request.param("mobile")) == null) {
            return Server.fail("该手机号未注册");
        }
        JsonObject row = checkCode(request);
        if (row == null) {
            return Server.fail("验证码错误");
        }
        String token = UUID.randomUUID().toString();
        row.addProperty("resetToken", token);
        JsonObject reply = Server.ok();
        reply.addProperty("token", token);
        return reply;
    }

    static JsonObject resetUpdate(Request request) {
        JsonObject row = request.param("token").isEmpty() ? null : request.data().find("sms", "resetToken", request.param("token"));
        if (row == null) {
            return Server.fail("验证已失效，请重新获取验证码");
        }
        String error = checkPasswords(request.param("password"), request.param("confirmPassword"));
        if (error != null) {
            return Server.fail(error);
        }
        request.data().table("sms").remove(row);
        request.data().find("users", "mobile", row.get("mobile").getAsString()).addProperty("password", request.param("password"));
        return Server.ok();
    }

    static JsonObject changePassword(Request request) {
        JsonObject user = request.user();
        if (user == null) {
            return Server.fail("请先登录");
        }
        if (!user.get("password").getAsString().equals(request.param("ypassword"))) {
            return Server.fail("原密码错误");
        }
        String error = checkPasswords(request.param("password"), request.param("confirmPassword"));
        if (error != null) {
            return Server.fail(error);
        }
        user.addProperty("password", request.param("password"));
        return Server.ok();
    }

    private static String checkPasswords(String password, String confirm) {
        if (password.isEmpty()) {
            return "请输入密码";
        }
        return password.equals(confirm) ? null : "两次密码输入不一致";
    }

    static JsonObject feedback(Request request) {
        JsonObject user = request.user();
        if (user == null) {
            return Server.fail("请先登录");
        }
        if (request.param("content").trim().isEmpty()) {
            return Server.fail("请输入反馈内容");
        }
        JsonObject row = new JsonObject();
        row.add("userId", user.get("id"));
        row.addProperty("content", request.param("content"));
        row.addProperty("time", System.currentTimeMillis());
        request.data().insert("feedbacks", row);
        return Server.ok();
    }

    /** The app's own share ("recommend the app"): the "appshare" row, with served URLs. */
    static JsonObject share(Request request) {
        if (request.user() == null) {
            return Server.fail("请先登录");
        }
        JsonObject row = request.data().table("appshare").get(0).getAsJsonObject();
        JsonObject shares = new JsonObject();
        shares.add("title", row.get("title"));
        shares.addProperty("url", request.base() + "files/" + row.get("url").getAsString());
        shares.addProperty("image", request.base() + "files/" + row.get("image").getAsString());
        JsonObject reply = Server.ok();
        reply.add("shares", shares);
        return reply;
    }

    /** The update check: ifsj "1" when there is a newer app at durl. */
    static JsonElement version(Request request) {
        JsonObject row = request.data().table("version").get(0).getAsJsonObject();
        JsonObject reply = Server.ok();
        reply.add("ifsj", row.get("ifsj"));
        reply.addProperty("durl", request.base() + "files/" + row.get("durl").getAsString());
        reply.add("sjtext", row.get("sjtext"));
        return reply;
    }
}
