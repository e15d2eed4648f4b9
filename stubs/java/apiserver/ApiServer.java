package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's REST backend (the server behind ru.syrolia.api.ApiInterface, reached at
 * ApiFactory.host()), which cannot be had here. It answers every path of ApiInterface, plus the
 * PDF downloads the app opens through DownloadManager, from a small data set it ships in
 * stubs/resources/apiserver (stations, trains with cars and seat maps, suburban trains, users).
 * State (accounts, passengers, monitoring, orders, tickets) lives in memory.
 *
 * Outside services are not rebuilt: Google and VK sign-in accept the token the app's sign-in
 * stand-in hands over, SMS are not sent (the code is readable at GET /stub/sms?phone=...), and
 * payment is billing: an order stays unpaid unless a test calls {@link #markPaid(int)}.
 *
 * Settings (system properties, read on each request): apiserver.paymentSystem names the card
 * processor POST api2/order/pay answers with (CARD, the hosted payment page, by default; RZD, the
 * bank's card form the app fills in; GATELINE, the Gateline checkout with the buyer's cards saved
 * there), since which processor the real server picks for an order is not known here;
 * apiserver.timeToPaySeconds replaces the data set's timeToPaySeconds for orders made after it is set;
 * apiserver.quasaviaHost is the in-app card processor's API (the payment stand-in, ending in "/"),
 * where POST api2/order/cloud/card charges a card saved there.
 *
 * Run: java -cp gson.jar:stubs-classes:stubs/resources apiserver.ApiServer [port]
 * (or -Dapiserver.port=PORT; default 8080). Binds 127.0.0.1 only.
 */
public final class ApiServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final List<ApiServer> RUNNING = new CopyOnWriteArrayList<>();

    private final HttpServer http;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();

    final Timetable timetable;
    final Accounts accounts;
    final Orders orders;

    private ApiServer(HttpServer http) {
        this.http = http;
        this.timetable = new Timetable(this);
        this.accounts = new Accounts(this);
        this.orders = new Orders(this);
        timetable.routes(this);
        accounts.routes(this);
        orders.routes(this);
        this.executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "apiserver");
            thread.setDaemon(true);
            return thread;
        });
        http.createContext("/", this::serve);
        http.setExecutor(executor);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static ApiServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiServer server = new ApiServer(http);
        http.start();
        RUNNING.add(server);
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        RUNNING.remove(this);
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * Test-only: marks the sale order paid, as the bank would after a successful payment, which
     * issues its tickets. No HTTP path leads here. False when no running server has the order.
     */
    public static boolean markPaid(int saleOrderId) {
        for (ApiServer server : RUNNING) {
            synchronized (server) {
                if (server.orders.markPaid(saleOrderId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("apiserver.port", "8080"));
        ApiServer server = start(port);
        System.out.println("apiserver listening on http://127.0.0.1:" + server.port() + "/");
    }

    // Routing

    interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    /** Registers a handler; {name} in the path matches one segment, read with Call.path(name). */
    void on(String method, String path, Handler handler) {
        String regex = path.replaceAll("\\{[a-zA-Z]+\\}", "([^/]+)");
        routes.add(new Route(method, Pattern.compile("/" + regex), handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (ApiException e) {
            reply = Reply.json(e.status, e.body());
        } catch (Exception e) {
            JsonObject body = new JsonObject();
            body.addProperty("errorMessage", "Внутренняя ошибка сервера: " + e);
            body.addProperty("errorCode", "INTERNAL_ERROR");
            reply = Reply.json(500, body);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        if (reply.location != null) {
            exchange.getResponseHeaders().set("Location", reply.location);
        }
        exchange.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        // A host given with a trailing slash makes download links start with "//", which URI reads
        // as an authority, so the path is taken from the request target as sent.
        URI uri = exchange.getRequestURI();
        String path = (uri.getScheme() == null ? uri.toString().split("\\?", 2)[0] : uri.getRawPath()).replaceAll("/{2,}", "/");
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(path);
            if (!matcher.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(method)) {
                continue;
            }
            List<String> groups = new ArrayList<>();
            for (int i = 1; i <= matcher.groupCount(); i++) {
                groups.add(URLDecoder.decode(matcher.group(i), StandardCharsets.UTF_8));
            }
            Call call = new Call(exchange, groups);
            Object result;
            synchronized (this) {
                result = route.handler.handle(call);
            }
            if (result instanceof Reply) {
                return (Reply) result;
            }
            if (result == null) {
                return Reply.json(200, new JsonObject());
            }
            return Reply.json(200, (JsonElement) result);
        }
        if (pathKnown) {
            throw new ApiException(405, "METHOD_NOT_ALLOWED", "Метод " + method + " не поддерживается для " + path);
        }
        throw new ApiException(404, "NOT_FOUND", "Неизвестный путь " + path);
    }

    /** Wraps a payload in the {"data": ...} envelope (ApiResponse). */
    static JsonObject envelope(JsonElement data) {
        JsonObject object = new JsonObject();
        object.add("data", data);
        return object;
    }

    static LocalDateTime now() {
        return LocalDateTime.now(Timetable.MOSCOW);
    }

    static JsonObject resource(String name) {
        InputStream in = ApiServer.class.getResourceAsStream("/apiserver/" + name);
        if (in == null) {
            throw new IllegalStateException("Data set file apiserver/" + name + " is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // Request and reply

    /** One request: its path parameters, query parameters, JSON body and caller. */
    final class Call {
        final HttpExchange exchange;
        private final List<String> pathParams;
        final Map<String, String> query = new LinkedHashMap<>();
        private JsonObject body;

        Call(HttpExchange exchange, List<String> pathParams) {
            this.exchange = exchange;
            this.pathParams = pathParams;
            decode(exchange.getRequestURI().getRawQuery(), query);
        }

        /** A form-encoded body (name=value&...), as a browser submits an HTML form. */
        Map<String, String> form() throws IOException {
            Map<String, String> form = new LinkedHashMap<>();
            decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
            return form;
        }

        /** Adds the pairs of a URL-encoded query or form to the map; the first of a name wins. */
        private void decode(String raw, Map<String, String> into) {
            if (raw == null) {
                return;
            }
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                into.putIfAbsent(key, value);
            }
        }

        String path(int index) {
            return pathParams.get(index);
        }

        JsonObject body() throws IOException {
            if (body == null) {
                byte[] bytes = exchange.getRequestBody().readAllBytes();
                String text = new String(bytes, StandardCharsets.UTF_8).trim();
                if (text.isEmpty()) {
                    body = new JsonObject();
                } else {
                    try {
                        JsonElement element = JsonParser.parseString(text);
                        if (!element.isJsonObject()) {
                            throw new ApiException(400, "BAD_REQUEST", "Тело запроса должно быть JSON-объектом");
                        }
                        body = element.getAsJsonObject();
                    } catch (JsonParseException e) {
                        throw new ApiException(400, "BAD_REQUEST", "Тело запроса не JSON: " + e.getMessage());
                    }
                }
            }
            return body;
        }

        String queryInt(String name) {
            String value = query.get(name);
            if (value == null || !value.matches("-?\\d+")) {
                throw new ApiException(400, "BAD_REQUEST", "Нужен числовой параметр " + name);
            }
            return value;
        }

        /** The logged-in user named by the accessToken parameter, or null. */
        Accounts.User userOrNull() {
            return accounts.byToken(query.get("accessToken"));
        }

        Accounts.User user() {
            Accounts.User user = userOrNull();
            if (user == null) {
                throw new ApiException(401, "NOT_AUTHORIZED", "Войдите в аккаунт");
            }
            return user;
        }

        /** This server as the caller reached it, e.g. http://127.0.0.1:8080, for links it hands out. */
        String base() {
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = "127.0.0.1:" + port();
            }
            return "http://" + host;
        }
    }

    static final class Reply {
        final int status;
        final String contentType;
        final byte[] bytes;
        String location;

        Reply(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        static Reply pdf(byte[] bytes) {
            return new Reply(200, "application/pdf", bytes);
        }

        static Reply png(byte[] bytes) {
            return new Reply(200, "image/png", bytes);
        }

        static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Reply redirect(String location) {
            Reply reply = new Reply(302, "text/plain; charset=utf-8", new byte[0]);
            reply.location = location;
            return reply;
        }
    }

    /** An error answer: {"errorMessage": ..., "errorCode": ..., extra fields}. */
    static final class ApiException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;
        final JsonObject extra = new JsonObject();

        ApiException(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        ApiException with(String name, JsonElement value) {
            extra.add(name, value);
            return this;
        }

        JsonObject body() {
            JsonObject body = new JsonObject();
            body.addProperty("errorMessage", getMessage());
            body.addProperty("errorCode", code);
            for (Map.Entry<String, JsonElement> entry : extra.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
            return body;
        }
    }
}
