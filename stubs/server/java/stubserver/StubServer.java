package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend API server, which can't be had: the JDK's HTTP server on
 * 127.0.0.1 at a free port, one in-memory {@link Store}, one handler per endpoint that the app's
 * jobs call. Every answer is computed from the store (what a call saves, a later call returns).
 * <p>
 * Answers are JSON in the shape the app's beans parse: an object carrying {@code errcode}
 * (0 = success) and {@code errmsg}, plus the bean's own fields; a String answer is an HTML page.
 * <p>
 * {@link #start()} sets the system property {@code server.url}, the setting that the app's
 * ServerConfig reads for its base URL, and {@code drug.lookup.url}, the drug look-up site (DrugApi).
 */
public final class StubServer {

    /** One endpoint: the posted form fields in, the answer object out (serialised with Gson). */
    public interface Handler {
        Object handle(Map<String, String> form);
    }

    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private static StubServer running;

    public final Store store = new Store();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer server;

    private StubServer() {
        Endpoints.register(this);
        StartEndpoints.register(this);
        KnotEndpoints.register(this);
        TeamEndpoints.register(this);
        PatientEndpoints.register(this);
        HomeEndpoints.register(this);
        FollowUpEndpoints.register(this);
        MessageEndpoints.register(this);
        ServiceEndpoints.register(this);
        ContentEndpoints.register(this);
        UploadEndpoints.register(this);
    }

    /** Starts the server once per JVM (tests share it) and points the app at it. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            StubServer s = new StubServer();
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.server.createContext("/", s::serve);
            s.server.start();
            running = s;
        }
        System.setProperty("server.url", running.url());
        System.setProperty("drug.lookup.url", running.url() + "drugLookup");
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] file = store.files.get(path);
        if (file != null) {
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] raw = exchange.getRequestBody().readAllBytes();
        Map<String, String> form = type != null && type.startsWith("multipart/form-data")
                ? parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9))
                : parseForm(new String(raw, StandardCharsets.UTF_8));
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            form.putAll(parseForm(query));
        }
        Handler handler = handlers.get(path);
        int status = 200;
        Object answer;
        if (handler == null) {
            status = 404;
            answer = Store.error(404, "no such endpoint: " + path);
        } else {
            try {
                answer = handler.handle(form);
            } catch (RuntimeException e) {
                status = 500;
                answer = Store.error(500, String.valueOf(e));
            }
        }
        boolean page = answer instanceof String;
        byte[] body = (page ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", page ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The parts of a multipart form: text parts by name; a file part is saved to the store, its path under its name. */
    private Map<String, String> parseMultipart(byte[] raw, String boundary) {
        Map<String, String> form = new HashMap<>();
        for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = PART_NAME.matcher(headers);
            Matcher fileName = FILE_NAME.matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (fileName.find()) {
                form.put(name.group(1), store.keepFile(fileName.group(1), value));
            } else {
                form.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        if (body == null || body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }
}
