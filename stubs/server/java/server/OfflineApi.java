package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * A course's lessons as the lesson list shows them, their handouts, and the offline packages.
 *
 * Tables: lesson_offline (by lesson id: the list's note "text", and "handout", a file under files/),
 * offline_packages (by roomId: the recorded lesson, its "audios" and "events" with their recordTime,
 * the "config" times, the audio file and the slide images, files under files/). A package is
 * served at resource/<roomId>.zip, built as the SDK reads it: the folder <roomId>/ with
 * playback_mb_1.json (the first half of the playback JSON, DES-encrypted under KEY, Base64),
 * playback_mb_2.json (the rest), config.json, the audio (".mp3" named ".amr") and
 * <uuid>/slide-<n>.jpg.
 */
class OfflineApi {
    /** The key the offline player is given (DbPlayBackActivity). */
    static final String KEY = "YOUR_APP_KEY";

    static void register(Server server) {
        server.on("my/courses/lessons/list", OfflineApi::lessons);
        for (JsonElement row : server.data.table("offline_packages")) {
            String roomId = row.getAsJsonObject().get("id").getAsString();
            server.onFile("resource/" + roomId + ".zip", request -> pack(request.data().find("offline_packages", "id", roomId)));
        }
    }

    /** The lessons of a course the user has. */
    static JsonObject lessons(Request request) {
        JsonObject user = request.user();
        String courseId = request.param("courseId");
        JsonObject course = request.data().find("courses", "id", courseId);
        if (user == null || course == null || !enrolled(request, user, courseId)) {
            return Server.fail("请先购买课程");
        }
        JsonArray teachers = new JsonArray();
        for (JsonElement name : course.getAsJsonArray("teachers")) {
            JsonObject teacher = new JsonObject();
            teacher.add("nickname", name);
            teachers.add(teacher);
        }
        JsonArray list = new JsonArray();
        for (JsonElement row : request.data().table("lessons")) {
            JsonObject lesson = row.getAsJsonObject();
            if (!courseId.equals(lesson.get("courseId").getAsString())) {
                continue;
            }
            String id = lesson.get("id").getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("title", lesson.get("title").getAsString());
            item.addProperty("roomId", lesson.get("roomId").getAsString());
            item.addProperty("startTime", lesson.get("new_startTime").getAsString());
            item.addProperty("endTime", lesson.get("new_endTime").getAsString());
            String[] state = state(lesson);
            item.addProperty("tbutton", state[0]);
            item.addProperty("andtype", state[1]);
            item.add("teachers", teachers);
            JsonObject extra = request.data().find("lesson_offline", "id", id);
            JsonObject text = new JsonObject();
            text.addProperty("text", extra == null ? "" : extra.get("text").getAsString());
            item.add("text", text);
            boolean handout = extra != null && extra.has("handout");
            item.addProperty("ifkj", handout ? "1" : "0");
            item.addProperty("kjdownurl", handout ? request.base() + "files/" + extra.get("handout").getAsString() : "");
            list.add(item);
        }
        JsonObject reply = Server.ok();
        reply.add("data", list);
        return reply;
    }

    private static boolean enrolled(Request request, JsonObject user, String courseId) {
        for (JsonElement row : request.data().table("enrolments")) {
            JsonObject e = row.getAsJsonObject();
            if (e.get("userId").getAsString().equals(user.get("id").getAsString()) && e.get("courseId").getAsString().equals(courseId)) {
                return true;
            }
        }
        return false;
    }

    /** The status button and the player kind: a recording, or a live lesson before, during or after its time. */
    private static String[] state(JsonObject lesson) {
        if (!"live".equals(lesson.get("type").getAsString())) {
            return new String[]{"回放课", "video"};
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            Date now = new Date();
            if (now.before(format.parse(lesson.get("new_startTime").getAsString()))) {
                return new String[]{"未开课", "weikaike"};
            } else if (now.before(format.parse(lesson.get("new_endTime").getAsString()))) {
                return new String[]{"直播中", "live"};
            }
            return new String[]{"回放课", "video"};
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The package's zip, built from its row. */
    static byte[] pack(JsonObject row) {
        String roomId = row.get("id").getAsString();
        JsonObject playback = new JsonObject();
        playback.add("audios", row.get("audios"));
        playback.add("events", row.get("events"));
        String json = playback.toString();
        String audio = row.getAsJsonArray("audios").get(0).getAsString().replace("mp3", "amr");
        String uuid = row.get("uuid").getAsString();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            put(zip, roomId + "/playback_mb_1.json", encrypt(json.substring(0, json.length() / 2)).getBytes(StandardCharsets.UTF_8));
            put(zip, roomId + "/playback_mb_2.json", json.substring(json.length() / 2).getBytes(StandardCharsets.UTF_8));
            put(zip, roomId + "/config.json", row.get("config").toString().getBytes(StandardCharsets.UTF_8));
            put(zip, roomId + "/" + audio, file(row.get("audio").getAsString()));
            JsonArray slides = row.getAsJsonArray("slides");
            for (int i = 0; i < slides.size(); i++) {
                put(zip, roomId + "/" + uuid + "/slide-" + (i + 1) + ".jpg", file(slides.get(i).getAsString()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private static byte[] file(String name) throws IOException {
        return Files.readAllBytes(new File(Server.FILES_DIR, name).toPath());
    }

    private static void put(ZipOutputStream zip, String name, byte[] content) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content);
        zip.closeEntry();
    }

    /** DES/ECB/PKCS5Padding under the key's first 8 bytes, as Base64: what EncryptUtils.decryptDES reads. */
    static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
