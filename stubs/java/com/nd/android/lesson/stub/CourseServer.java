/*
 * Stand-in for the course REST servers (the api and net endpoints of ApiService, the ad search and the
 * activity share of ActivityShareApi). A small HTTP server on 127.0.0.1 that serves what it stores: it is
 * seeded from one JSON data file (stubs/data/course-server.json) and keeps every POST, PUT and DELETE in memory,
 * so later GETs show them. Not a product: no persistence, no hardening.
 */
package com.nd.android.lesson.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CourseServer {

    /** The client's endpoints are the base URL plus one of these prefixes. */
    public static final String API_PREFIX = "/api";
    public static final String NET_PREFIX = "/net";

    private final ObjectMapper mapper = new ObjectMapper();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final CourseStore store;

    private CourseServer(File dataFile) throws IOException {
        store = new CourseStore((ObjectNode) mapper.readTree(dataFile), mapper);
        store.addRoutes(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts a server on a free port of 127.0.0.1, seeded from dataFile. */
    public static CourseServer start(File dataFile) throws IOException {
        return new CourseServer(dataFile);
    }

    /** What the stand-in has stored in one table of its data (e.g. "orders"), for checks. */
    public JsonNode table(String name) {
        synchronized (store) {
            return store.table(name);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** For Endpoints.apiEndpoint (and AppConfig.apiEndpoint): token in the Authorization header. */
    public String getApiEndpoint() {
        return getBaseUrl() + API_PREFIX;
    }

    /** For Endpoints.netEndpoint (and AppConfig.netEndpoint): token in the accessToken query parameter. */
    public String getNetEndpoint() {
        return getBaseUrl() + NET_PREFIX;
    }

    /** args: [data file], default stubs/data/course-server.json. Runs until the process is ended. */
    public static void main(String[] args) throws IOException {
        CourseServer server = start(new File(args.length > 0 ? args[0] : "stubs/data/course-server.json"));
        System.out.println("apiEndpoint=" + server.getApiEndpoint());
        System.out.println("netEndpoint=" + server.getNetEndpoint());
    }

    // ---- routing ----

    interface Handler {
        Object handle(Request request) throws IOException;
    }

    private static class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            // {name} matches one path segment
            this.path = Pattern.compile(path.replaceAll("\\{[a-z_]+\\}", "([^/]+)"));
            this.handler = handler;
        }
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    /** A failed request: answered with its status and a JSON error body. */
    static class HttpError extends RuntimeException {
        final int status;
        final String code;

        HttpError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static HttpError notFound(String what) {
        return new HttpError(404, "NOT_FOUND", what + " not found");
    }

    static HttpError badRequest(String message) {
        return new HttpError(400, "BAD_REQUEST", message);
    }

    static class Request {
        final String[] pathParams;
        final Map<String, String> query;
        final String body;
        final ObjectMapper mapper;

        Request(String[] pathParams, Map<String, String> query, String body, ObjectMapper mapper) {
            this.pathParams = pathParams;
            this.query = query;
            this.body = body;
            this.mapper = mapper;
        }

        String path(int i) {
            return pathParams[i];
        }

        long pathLong(int i) {
            try {
                return Long.parseLong(pathParams[i]);
            } catch (NumberFormatException e) {
                throw notFound("id " + pathParams[i]);
            }
        }

        boolean has(String name) {
            return query.containsKey(name);
        }

        String str(String name) {
            return query.get(name);
        }

        long num(String name, long def) {
            String v = query.get(name);
            if (v == null) {
                return def;
            }
            try {
                return Long.parseLong(v);
            } catch (NumberFormatException e) {
                throw badRequest("query parameter " + name + " is not a number: " + v);
            }
        }

        JsonNode json() throws IOException {
            if (body == null || body.trim().isEmpty()) {
                throw badRequest("request body missing");
            }
            try {
                return mapper.readTree(body);
            } catch (IOException e) {
                throw badRequest("request body is not JSON");
            }
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod()) && servePage(exchange)) {
            return;
        }
        int status = 200;
        Object result;
        try {
            result = dispatch(exchange);
        } catch (HttpError e) {
            status = e.status;
            result = error(exchange, e.status, e.code, e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            result = error(exchange, 500, "INTERNAL", String.valueOf(e));
        }
        if (result instanceof FileBytes) {
            sendFile(exchange, ((FileBytes) result).size);
            return;
        }
        byte[] out = mapper.writeValueAsBytes(result);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** A served file: size bytes of a fixed pattern (byte i is i % 251). */
    static class FileBytes {
        final long size;

        FileBytes(long size) {
            this.size = size;
        }
    }

    /**
     * Sends the file, or its tail from a "Range: bytes=N-" header (206); a slow line when the system property
     * stub.files.chunkDelayMs gives a pause after each 8 KB.
     */
    private static void sendFile(HttpExchange exchange, long size) throws IOException {
        long from = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-")) {
            from = Long.parseLong(range.substring(6, range.length() - 1));
            if (from >= size) {
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, size - from);
        byte[] buf = new byte[8192];
        try (OutputStream os = exchange.getResponseBody()) {
            for (long pos = from; pos < size; ) {
                int n = (int) Math.min(buf.length, size - pos);
                for (int i = 0; i < n; i++) {
                    buf[i] = (byte) ((pos + i) % 251);
                }
                os.write(buf, 0, n);
                pos += n;
                long delay = Long.getLong("stub.files.chunkDelayMs", 0);
                if (delay > 0) {
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        throw new java.io.InterruptedIOException();
                    }
                }
            }
        }
    }

    /** A stored activity's web page (its "page" path, ?aid=its id) as HTML, asking no token; false if none. */
    private boolean servePage(HttpExchange exchange) throws IOException {
        String html;
        synchronized (store) {
            html = store.activityPage(exchange.getRequestURI().getPath(),
                    parseQuery(exchange.getRequestURI().getRawQuery()).get("aid"));
        }
        if (html == null) {
            return false;
        }
        byte[] out = html.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
        return true;
    }

    /** api side {"code": text, "message": text}; net side a BaseEntry {"code": status, "message": text, "data": null}. */
    private ObjectNode error(HttpExchange exchange, int status, String code, String message) {
        ObjectNode node = mapper.createObjectNode();
        if (exchange.getRequestURI().getPath().startsWith(NET_PREFIX + "/")) {
            node.put("code", status);
            node.put("message", message);
            node.putNull("data");
        } else {
            node.put("code", code);
            node.put("message", message);
        }
        return node;
    }

    private Object dispatch(HttpExchange exchange) throws IOException {
        String fullPath = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String path;
        boolean net;
        if (fullPath.startsWith(API_PREFIX + "/")) {
            path = fullPath.substring(API_PREFIX.length());
            net = false;
        } else if (fullPath.startsWith(NET_PREFIX + "/")) {
            path = fullPath.substring(NET_PREFIX.length());
            net = true;
        } else {
            throw notFound("path " + fullPath);
        }
        String body = readBody(exchange.getRequestBody());
        synchronized (store) {
            String token = store.accessToken();
            String given = net ? query.get("accessToken") : exchange.getRequestHeaders().getFirst("Authorization");
            String expected = net ? token : "Bearer \"" + token + "\"";
            // the error log takes uploads from a client without a session
            if (!path.equals("/errorlogs") && (given == null || !given.equals(expected))) {
                throw new HttpError(401, "UNAUTHORIZED", given == null ? "no access token" : "invalid access token");
            }
            for (Route route : routes) {
                Matcher m = route.path.matcher(path);
                if (route.method.equals(exchange.getRequestMethod()) && m.matches()) {
                    String[] params = new String[m.groupCount()];
                    for (int i = 0; i < params.length; i++) {
                        params[i] = URLDecoder.decode(m.group(i + 1), "UTF-8");
                    }
                    return route.handler.handle(new Request(params, query, body, mapper));
                }
            }
        }
        throw notFound(exchange.getRequestMethod() + " " + path);
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return query;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), "UTF-8");
    }

    /** Items of a 1-based page; page_size 0 or less gives all from the page start. */
    static ArrayNode page(ObjectMapper mapper, List<? extends JsonNode> items, long pageSize, long pageNo) {
        ArrayNode out = mapper.createArrayNode();
        long size = pageSize > 0 ? pageSize : items.size();
        long from = Math.max(0, (Math.max(1, pageNo) - 1) * size);
        for (long i = from; i < items.size() && i < from + size; i++) {
            out.add(items.get((int) i));
        }
        return out;
    }
}
