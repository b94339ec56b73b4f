/*
 * Part of the stand-in for the app's API server (see BackendServer): not the real service, a small
 * in-process replacement for running and testing the app here.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's API server (not the real service): a small in-process HTTP server on
 * 127.0.0.1 that answers the calls of HttpUrlService from an in-memory state seeded from
 * stubs/backend/seed.json. It also serves the files its answers name (/files/...) and acts as the
 * OSS endpoint for avatar uploads (path style: PUT/GET /{bucket}/{objectKey}).
 * Started once per JVM by {@link #ensureStarted(int)}; its threads are daemons.
 */
public class BackendServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /**
     * Relative to the working directory (the project root for Maven and the start command).
     */
    private static final String SEED_FILE = "stubs/backend/seed.json";

    private static HttpServer server;

    private static BackendStore store;

    /**
     * Starts the server on 127.0.0.1:port unless this JVM already started it.
     */
    public static synchronized void ensureStarted(int port) {
        if (server != null) {
            return;
        }
        try {
            store = BackendStore.load(new File(SEED_FILE), "http://127.0.0.1:" + port + "/");
            HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            httpServer.createContext("/", BackendServer::handle);
            httpServer.setExecutor(Executors.newFixedThreadPool(4, runnable -> {
                Thread thread = new Thread(runnable, "backend-stand-in");
                thread.setDaemon(true);
                return thread;
            }));
            // The dispatcher thread inherits the daemon flag of the thread that starts the server.
            Thread starter = new Thread(httpServer::start, "backend-stand-in-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = httpServer;
            System.out.println("[backend] stand-in API server on http://127.0.0.1:" + port + "/");
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("backend stand-in could not start on port " + port, e);
        }
    }

    /**
     * The last SMS code made for this mobile (any purpose), or null: the tests' view of the SMS
     * gateway, which this server stands in for by printing each code.
     */
    public static String lastSmsCode(String mobile) {
        BackendStore current = store;
        if (current == null) {
            return null;
        }
        synchronized (current) {
            return current.lastSms.get(mobile);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            Req req = new Req(exchange);
            Reply reply;
            synchronized (store) {
                if (req.path.startsWith(BackendApi.PREFIX)) {
                    JsonObject answer = BackendApi.answer(store, req);
                    reply = new Reply(200, "application/json; charset=utf-8",
                            GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
                } else if (req.path.startsWith(BackendFiles.PREFIX)) {
                    reply = BackendFiles.file(store, req.path.substring(BackendFiles.PREFIX.length()));
                } else {
                    reply = BackendFiles.oss(store, req);
                }
            }
            send(exchange, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject answer = BackendApi.envelope("999999", "服务器开小差了，请稍后再试", null);
            send(exchange, new Reply(500, "application/json; charset=utf-8",
                    GSON.toJson(answer).getBytes(StandardCharsets.UTF_8)));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        Headers headers = exchange.getResponseHeaders();
        headers.set("Content-Type", reply.contentType);
        headers.putAll(reply.headers);
        boolean noBody = "HEAD".equals(exchange.getRequestMethod()) || reply.body.length == 0;
        exchange.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
    }

    /**
     * One incoming request: the path without the leading "/", and the parameters of the query
     * string and of the body (the app's JSON body, or a form) merged.
     */
    static final class Req {
        final String method;
        final String path;
        final Headers headers;
        final byte[] body;
        final Map<String, String> params = new HashMap<>();

        Req(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath().substring(1);
            headers = exchange.getRequestHeaders();
            body = readAll(exchange.getRequestBody());
            parseForm(exchange.getRequestURI().getRawQuery());
            // Only API calls carry parameters in their body: the app's forms as a JSON object
            // (BasicParamsInterceptor), or as a form when sent on the URL too.
            if (path.startsWith(BackendApi.PREFIX) && body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                        JsonElement value = entry.getValue();
                        params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    }
                } else {
                    parseForm(text);
                }
            }
        }

        /**
         * The parameter, or null when it is missing or blank.
         */
        String param(String name) {
            String value = params.get(name);
            return value == null || value.trim().isEmpty() ? null : value.trim();
        }

        long longParam(String name, long defaultValue) {
            String value = param(name);
            try {
                return value == null ? defaultValue : Long.parseLong(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        boolean boolParam(String name) {
            return "true".equalsIgnoreCase(param(name)) || "1".equals(param(name));
        }

        String header(String name) {
            String value = headers.getFirst(name);
            return value == null || value.isEmpty() ? null : value;
        }

        private void parseForm(String text) throws UnsupportedEncodingException {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * What is sent back: status, content type, body and any extra headers.
     */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, java.util.List<String>> headers = new HashMap<>();

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        Reply header(String name, String value) {
            headers.put(name, java.util.Collections.singletonList(value));
            return this;
        }
    }
}
