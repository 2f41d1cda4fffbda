package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * The server's data, read from the data file at start and kept in memory while it runs: each
 * top-level entry of the file is a table (an array of objects with an "id").
 */
public class Data {
    final JsonObject root;
    // Issued session tokens: token to user id.
    final Map<String, String> tokens = new HashMap<>();

    Data(File file) throws IOException {
        root = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The table, created empty the first time if the file has none. */
    public JsonArray table(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The first row of the table whose field has the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds the row with the next free numeric id, and returns that id. */
    public String insert(String table, JsonObject row) {
        int max = 0;
        for (JsonElement r : table(table)) {
            max = Math.max(max, r.getAsJsonObject().get("id").getAsInt());
        }
        String id = String.valueOf(max + 1);
        row.addProperty("id", id);
        table(table).add(row);
        return id;
    }
}
