package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call: its form and query parameters, and the user that its token names.
 */
public class Request {
    private final Server server;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final String host;

    Request(Server server, HttpExchange exchange) throws IOException {
        this.server = server;
        this.host = exchange.getRequestHeaders().getFirst("Host");
        parse(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            parse(new String(readAll(in), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void parse(String form) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
    }

    /** The parameter, or "" when it was not sent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    public Map<String, String> params() {
        return params;
    }

    /** The user whose token was sent (and whose id, when userId was sent too), or null. */
    public JsonObject user() {
        String uid = server.data.tokens.get(param("token"));
        if (uid == null || (params.containsKey("userId") && !uid.equals(param("userId")))) {
            return null;
        }
        return server.data.find("users", "id", uid);
    }

    /** This server's root as the client reached it, for the URLs of served files. */
    public String base() {
        return "http://" + host + "/";
    }

    public Data data() {
        return server.data;
    }
}
