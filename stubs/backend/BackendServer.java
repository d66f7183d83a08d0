// Stands in for the estate's REST server (DeviceInfo.SERVER and SERVER_DOMAIN), which can't be had.
// A small HTTP server on the JDK's com.sun.net.httpserver, bound to 127.0.0.1 at the port of the
// "community.server" property. Its records live in memory (Store, loaded from seed.json) and every
// answer is computed from them. The routes are in AccountApi.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer implements HttpHandler {

    /** One request as the routes see it. */
    public static class Call {
        public Map<String, String> path = new HashMap<>();
        public Map<String, String> query = new HashMap<>();
        public JSONObject body = new JSONObject();
        public Map<String, byte[]> files = new HashMap<>();
        public JSONObject user;
        public String lang = "";

        /** A body field (JSON or form), else a query parameter. */
        public String param(String name) {
            return body.has(name) ? body.optString(name, "") : query.getOrDefault(name, "");
        }
    }

    public static class Reply {
        final int status;
        final String type;
        final String text;

        Reply(int status, String type, String text) {
            this.status = status;
            this.type = type;
            this.text = text;
        }

        public static Reply json(int status, JSONObject body) {
            return new Reply(status, "application/json; charset=utf-8", body.toString());
        }

        public static Reply data(Object data) {
            return json(200, obj("data", data));
        }

        /** The error body the app reads: "message". */
        public static Reply error(int status, String message) {
            return json(status, obj("message", message));
        }

        public static Reply html(String page) {
            return new Reply(200, "text/html; charset=utf-8", page);
        }

        /** A file (PDF, image) as it is, byte for byte. */
        public static Reply file(String type, byte[] data) {
            return new Reply(200, type, new String(data, StandardCharsets.ISO_8859_1));
        }
    }

    public interface Route {
        Reply handle(Call call) throws Exception;
    }

    private static class Entry {
        String method;
        Pattern pattern;
        List<String> names = new ArrayList<>();
        boolean auth;
        Route route;
    }

    private static final String SHARED = "backend.server";
    private static final List<Entry> ROUTES = new ArrayList<>();
    private static final BackendServer HANDLER = new BackendServer();
    private static volatile Store store;
    private static final AtomicInteger inFlight = new AtomicInteger();
    private static volatile long lastAnswer;

    /**
     * Starts the server once per JVM (each Robolectric sandbox has its own copy of this class, so
     * the running HttpServer is kept in the system properties) and puts this copy's routes on it.
     */
    public static synchronized void ensureStarted() {
        if (System.getProperties().get(SHARED + ".handler") == HANDLER) {
            return;
        }
        try {
            Object shared = System.getProperties().get(SHARED);
            HttpServer server;
            if (shared instanceof HttpServer) {
                server = (HttpServer) shared;
                server.removeContext("/");
            } else {
                URI uri = URI.create(System.getProperty("community.server", "http://127.0.0.1:8080"));
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort() > 0 ? uri.getPort() : 80), 0);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                System.getProperties().put(SHARED, server);
            }
            if (ROUTES.isEmpty()) {
                AccountApi.register();
                PatrolApi.register();
                VisitorApi.register();
                HomeApi.register();
                ProfileApi.register();
                PropertyApi.register();
                ParcelApi.register();
                InboxApi.register();
                VoteApi.register();
                ClaimApi.register();
                BookingApi.register();
                SosApi.register();
                BillingApi.register();
                ContactApi.register();
            }
            if (store == null) {
                reset();
            }
            server.createContext("/", HANDLER);
            System.getProperties().put(SHARED + ".handler", HANDLER);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    /** Reloads every record from seed.json. */
    public static synchronized void reset() {
        store = Store.load();
    }

    /** How long no request has been running (0 while one runs); lets callers wait for the app to settle. */
    public static long quietMillis() {
        return inFlight.get() > 0 ? 0 : System.currentTimeMillis() - lastAnswer;
    }

    public static Store store() {
        return store;
    }

    /** Path "/api/users/{id}"; auth = a valid Bearer token is needed. */
    static void route(String method, String path, boolean auth, Route route) {
        Entry e = new Entry();
        e.method = method;
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuffer regex = new StringBuffer();
        while (m.find()) {
            e.names.add(m.group(1));
            m.appendReplacement(regex, "([^/]+)");
        }
        m.appendTail(regex);
        e.pattern = Pattern.compile(regex.toString());
        e.auth = auth;
        e.route = route;
        ROUTES.add(e);
    }

    public static JSONObject obj(Object... pairs) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                o.put((String) pairs[i], pairs[i + 1] == null ? JSONObject.NULL : pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            send(ex);
        } finally {
            lastAnswer = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private void send(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = answer(ex);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, "Server Error: " + e);
        }
        // Stored addresses hold "{base}" for this server's own address.
        String host = ex.getRequestHeaders().getFirst("Host");
        byte[] bytes = reply.type.startsWith("text/") || reply.type.startsWith("application/json")
                ? reply.text.replace("{base}", "http://" + host).getBytes(StandardCharsets.UTF_8)
                : reply.text.getBytes(StandardCharsets.ISO_8859_1);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply answer(HttpExchange ex) throws Exception {
        Call call = new Call();
        call.lang = String.valueOf(ex.getRequestHeaders().getFirst("Content-Language"));
        parseForm(ex.getRequestURI().getRawQuery(), call.query);
        byte[] raw = ex.getRequestBody().readAllBytes();
        String text = new String(raw, StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(new String(raw, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9), call);
        } else if (text.trim().startsWith("{")) {
            call.body = new JSONObject(text);
        } else {
            Map<String, String> form = new HashMap<>();
            parseForm(text, form);
            call.body = new JSONObject(form);
        }
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        synchronized (BackendServer.class) {
            for (Entry e : ROUTES) {
                Matcher m = e.pattern.matcher(ex.getRequestURI().getPath());
                if (!m.matches() || !e.method.equals(ex.getRequestMethod())) {
                    continue;
                }
                for (int i = 0; i < e.names.size(); i++) {
                    call.path.put(e.names.get(i), m.group(i + 1));
                }
                call.user = auth.startsWith("Bearer ") ? store.userOfToken(auth.substring(7).trim()) : null;
                if (e.auth && call.user == null) {
                    // The app signs out on http_code 500 (HTTPUtils).
                    return Reply.json(401, obj("message", "Unauthenticated.", "http_code", 500));
                }
                return e.route.handle(call);
            }
        }
        System.err.println("backend: no route for " + ex.getRequestMethod() + " " + ex.getRequestURI());
        return Reply.error(404, "Not found.");
    }

    /** Text parts go to the body, file parts (with a filename) to files, as their bytes. */
    private static void parseMultipart(String raw, String boundary, Call call) throws JSONException {
        for (String part : raw.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) {
                continue;
            }
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            if (part.substring(0, split).contains("filename=")) {
                call.files.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                call.body.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
