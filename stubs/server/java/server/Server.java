package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the app's own server, which can't be had: it answers the app's calls from a plain
 * data file (stubs/server/data.json), keeps what clients change while it runs, and serves the files
 * under stubs/server/files/ at /files/. Each part of the app registers its endpoints from its own
 * class (AccountApi, ...).
 *
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=server.Server [-Dexec.args=PORT]
 */
public class Server {
    public static final String DATA_FILE = "stubs/server/data.json";
    public static final String FILES_DIR = "stubs/server/files";

    /** One endpoint: the reply is written as JSON. */
    public interface Api {
        JsonElement handle(Request request);
    }

    /** An endpoint whose reply is a file's bytes, made when asked. */
    public interface FileApi {
        byte[] handle(Request request);
    }

    private final Gson gson = new Gson();
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, FileApi> fileApis = new HashMap<>();
    private final HttpServer http;
    final Data data;

    public Server(int port, File dataFile) throws IOException {
        data = new Data(dataFile);
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::serve);
        AccountApi.register(this);
        HomeApi.register(this);
        CourseApi.register(this);
        OrderApi.register(this);
        QuestionApi.register(this);
        PaperApi.register(this);
        ShareApi.register(this);
        ClassroomApi.register(this);
        OfflineApi.register(this);
    }

    public void on(String path, Api api) {
        apis.put(path, api);
    }

    public void onFile(String path, FileApi api) {
        fileApis.put(path, api);
    }

    public Server start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The root URL that the app's Async setting points at. */
    public String url() {
        return "http://localhost:" + port() + "/";
    }

    /** A reply with success 1. */
    public static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", 1);
        return reply;
    }

    /** A refused call: success 0 and the reason in error. */
    public static JsonObject fail(String error) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", 0);
        reply.addProperty("error", error);
        return reply;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("files/")) {
                File file = new File(FILES_DIR, path.substring("files/".length()));
                if (file.isFile() && !path.contains("..")) {
                    send(exchange, 200, Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, new byte[0]);
                }
                return;
            }
            FileApi fileApi = fileApis.get(path);
            if (fileApi != null) {
                byte[] file;
                synchronized (data) {
                    file = fileApi.handle(new Request(this, exchange));
                }
                send(exchange, 200, file);
                return;
            }
            Api api = apis.get(path);
            if (api == null) {
                send(exchange, 404, gson.toJson(fail("no such call: " + path)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request request = new Request(this, exchange);
            JsonElement reply;
            synchronized (data) {
                reply = api.handle(request);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(exchange, 200, gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Server server = new Server(port, new File(DATA_FILE)).start();
        System.out.println("server at " + server.url());
    }
}
