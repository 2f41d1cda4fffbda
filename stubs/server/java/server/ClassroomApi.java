package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * The classroom SDK's hosts: its client config (the newest version's number, then that version's
 * URLs, each given in the data relative to this server) and its log uploads. The slide images are
 * files, under files/slides_pic/.
 */
class ClassroomApi {

    static void register(Server server) {
        JsonArray configs = server.data.table("clientconf");
        for (JsonElement config : configs) {
            String version = config.getAsJsonObject().get("id").getAsString();
            server.on("clientconf/config-" + version + ".json", request -> config(request, version));
        }
        server.on("clientconf/version.txt", request -> version(request));
        server.on("client/sdk-android", request -> Server.ok());
    }

    /** The newest config's version, as plain text. */
    static JsonElement version(Request request) {
        JsonArray configs = request.data().table("clientconf");
        JsonObject newest = configs.get(configs.size() - 1).getAsJsonObject();
        return new JsonPrimitive(newest.get("id").getAsInt());
    }

    /** The config: its "common" and "android-native" URLs, made absolute on this server. */
    static JsonElement config(Request request, String version) {
        JsonObject config = request.data().find("clientconf", "id", version);
        JsonObject reply = new JsonObject();
        for (String part : new String[]{"common", "android-native"}) {
            JsonObject urls = new JsonObject();
            for (Map.Entry<String, JsonElement> url : config.getAsJsonObject(part).entrySet()) {
                urls.addProperty(url.getKey(), request.base() + url.getValue().getAsString());
            }
            reply.add(part, urls);
        }
        return reply;
    }
}
