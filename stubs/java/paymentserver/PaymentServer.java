package paymentserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the card payment hosts the app talks to, which are billing and are not rebuilt:
 * <ul>
 * <li>the Gateline checkout (BuildConfig.GATELINE_HOST, https://checkout.gateline.ru; GatelineApi):
 * POST /paydo and POST /payrebilldo, form-encoded. Card data is checked field by field (errors come
 * back per field in "error"); a well-formed payment is declined.</li>
 * <li>the Quasavia payment API (https://api.quasavia.ru/; ru.quasavia.sdk QuasaviaApiService):
 * POST /payments/cards/auth reads the open part of the card cryptogram and answers "declined" or
 * "needs 3-D Secure" (a transaction with PaReq and an ACS URL); POST /payments/threeds redirects to
 * the fail URL carried in MD. The issuer's 3-D Secure page is POST /acs (PaReq, MD, TermUrl): it
 * posts MD and a PaRes on to TermUrl; POST /threeds/term is the page ThreeDsDialogFragment reads
 * {"MD":...,"PaRes":...} from. POST /payments/tokens/charge is the merchant server's payment with
 * a card saved at the processor (its token): it is declined.</li>
 * </ul>
 * Nothing is ever approved, except that a test may call {@link #approveNext()}: then the next
 * payment decision (a Gateline payment, a Quasavia card auth, token charge or 3-D Secure result)
 * approves. An approved Gateline payment redirects to the merchant's success URL, the system
 * property paymentserver.gateline.successUrl (default: this server's /gateline/success).
 *
 * Run: java -cp gson.jar:stubs-classes paymentserver.PaymentServer [port] (default 8090).
 * Binds 127.0.0.1 only.
 */
public final class PaymentServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** Tests only: set by {@link #approveNext()}, taken by the next payment decision. */
    private static final AtomicBoolean APPROVE_NEXT = new AtomicBoolean();

    /** Reason code of a decline, sent with the redirect to the 3-D Secure fail URL. */
    private static final int REASON_DECLINED = 5005;
    private static final String DECLINED = "Платёж отклонён: банк-эквайер к этому серверу не подключён";

    private static final Pattern CRYPTOGRAM = Pattern.compile("01(\\d{6})(\\d{4})(\\d{2})(\\d{2})01([A-Za-z0-9+/]+=*)");

    private final HttpServer http;
    private final ExecutorService executor;
    private final AtomicLong transactionIds = new AtomicLong(1000);
    private final Map<Long, Transaction> transactions = new ConcurrentHashMap<>();

    /** A Quasavia transaction waiting for, or done with, 3-D Secure. */
    private static final class Transaction {
        final long id;
        final String threeDsCallbackId = UUID.randomUUID().toString().replace("-", "");
        final String paReq;
        String paRes;
        boolean finished;

        Transaction(long id, String paReq) {
            this.id = id;
            this.paReq = paReq;
        }
    }

    private PaymentServer(HttpServer http) {
        this.http = http;
        this.executor = Executors.newFixedThreadPool(2, runnable -> {
            Thread thread = new Thread(runnable, "paymentserver");
            thread.setDaemon(true);
            return thread;
        });
        http.createContext("/", this::serve);
        http.setExecutor(executor);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static PaymentServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        PaymentServer server = new PaymentServer(http);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * Tests only; no HTTP path leads here. The next payment decision of any running server
     * approves, as the bank would for a card with money on it.
     */
    public static void approveNext() {
        APPROVE_NEXT.set(true);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : "8090");
        PaymentServer server = start(port);
        System.out.println("paymentserver listening on http://127.0.0.1:" + server.port() + "/");
    }

    // Routing

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Reply reply;
            try {
                reply = route(exchange);
            } catch (BadRequest e) {
                reply = Reply.json(400, Map.of("success", false, "message", e.getMessage()));
            } catch (RuntimeException e) {
                reply = Reply.json(500, Map.of("success", false, "message", String.valueOf(e)));
            }
            if (reply.location != null) {
                exchange.getResponseHeaders().set("Location", reply.location);
            }
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private Reply route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(method)) {
            switch (path) {
                case "/paydo":
                    return gatelinePay(form(exchange));
                case "/payrebilldo":
                    return gatelineRebill(form(exchange));
                case "/payments/cards/auth":
                    return authorized(exchange) ? cardAuth(exchange, json(exchange)) : unauthorized();
                case "/payments/tokens/charge":
                    return authorized(exchange) ? tokenCharge(json(exchange)) : unauthorized();
                case "/payments/threeds":
                    return authorized(exchange) ? threeDs(json(exchange)) : unauthorized();
                case "/acs":
                    return acs(form(exchange));
                case "/threeds/term":
                    return term(form(exchange));
                default:
                    break;
            }
        } else if ("GET".equals(method) && "/gateline/success".equals(path)) {
            return Reply.html(200, page("Оплата проведена", "Вернитесь в приложение."));
        }
        return Reply.json(404, Map.of("success", false, "message", "Not found: " + method + " " + path));
    }

    // Gateline checkout

    private Reply gatelinePay(Map<String, String> form) {
        Map<String, List<String>> errors = new LinkedHashMap<>();
        require(errors, form, "token");
        if (!luhn(digits(form.get("order_cc_number")))) {
            errors.put("order_cc_number", List.of("Неверный номер карты"));
        }
        if (!expiryValid(form.get("order_cc_expiremonth"), form.get("order_cc_expireyear"))) {
            errors.put("order_cc_expiremonth", List.of("Неверный срок действия карты"));
        }
        require(errors, form, "order_client_cardholder");
        if (!cvvValid(form.get("order_cc_cvv"))) {
            errors.put("order_cc_cvv", List.of("Неверный CVV"));
        }
        String save = form.get("webrebill_save");
        if (save != null && !save.equals("0") && !save.equals("1")) {
            errors.put("webrebill_save", List.of("Допустимые значения: 0, 1"));
        }
        return gatelineDecision(errors);
    }

    private Reply gatelineRebill(Map<String, String> form) {
        Map<String, List<String>> errors = new LinkedHashMap<>();
        require(errors, form, "token");
        require(errors, form, "rid");
        if (!cvvValid(form.get("rebill_cvv"))) {
            errors.put("rebill_cvv", List.of("Неверный CVV"));
        }
        return gatelineDecision(errors);
    }

    private Reply gatelineDecision(Map<String, List<String>> errors) {
        if (errors.isEmpty() && APPROVE_NEXT.getAndSet(false)) {
            return Reply.json(200, Map.of("redirect", System.getProperty("paymentserver.gateline.successUrl",
                    "http://127.0.0.1:" + port() + "/gateline/success")));
        }
        if (errors.isEmpty()) {
            errors.put("payment", List.of(DECLINED));
        }
        return Reply.json(200, Map.of("error", errors));
    }

    private static void require(Map<String, List<String>> errors, Map<String, String> form, String field) {
        String value = form.get(field);
        if (value == null || value.trim().isEmpty()) {
            errors.put(field, List.of("Обязательное поле"));
        }
    }

    // Quasavia payment API

    private static boolean authorized(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) {
            return false;
        }
        try {
            String credentials = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            return credentials.indexOf(':') > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static Reply unauthorized() {
        return Reply.json(401, Map.of("success", false, "message", "Authorization required"));
    }

    /** The amount of a payment request, checked with its currency and invoiceId. */
    private static BigDecimal amount(JsonObject body) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(string(body, "amount"));
        } catch (NumberFormatException | NullPointerException e) {
            throw new BadRequest("amount is not a number");
        }
        if (amount.signum() <= 0) {
            throw new BadRequest("amount must be positive");
        }
        if (isEmpty(string(body, "currency")) || isEmpty(string(body, "invoiceId"))) {
            throw new BadRequest("currency and invoiceId are required");
        }
        return amount;
    }

    /** A payment with a saved card's token, asked by the merchant's server; no 3-D Secure on this path. */
    private Reply tokenCharge(JsonObject body) {
        amount(body);
        if (isEmpty(string(body, "token")) || isEmpty(string(body, "accountId"))) {
            throw new BadRequest("token and accountId are required");
        }
        long id = transactionIds.incrementAndGet();
        if (APPROVE_NEXT.getAndSet(false)) {
            return authAnswer(true, null, transaction(id, "Оплата проведена"));
        }
        return authAnswer(false, null, transaction(id, DECLINED));
    }

    private Reply cardAuth(HttpExchange exchange, JsonObject body) {
        BigDecimal amount = amount(body);
        Matcher cryptogram = CRYPTOGRAM.matcher(String.valueOf(string(body, "cardCryptogram")));
        if (!cryptogram.matches()) {
            return authAnswer(false, "Неверная криптограмма карты", null);
        }
        int year = 2000 + Integer.parseInt(cryptogram.group(3));
        int month = Integer.parseInt(cryptogram.group(4));
        if (month < 1 || month > 12 || YearMonth.of(year, month).isBefore(YearMonth.now())) {
            return authAnswer(false, null, transaction(transactionIds.incrementAndGet(), "Истёк срок действия карты"));
        }
        long id = transactionIds.incrementAndGet();
        if (APPROVE_NEXT.getAndSet(false)) {
            return authAnswer(true, null, transaction(id, "Оплата проведена"));
        }
        // The PaReq made here is Base64 of a small JSON object (transaction id, amount and a card
        // number masked to its first six and last four digits), whereas a 3-D Secure 1.0 PaReq is
        // a compressed XML message; acs finds the transaction again only by comparing this exact
        // text.
        Transaction pending = new Transaction(id, Base64.getEncoder().encodeToString(
                GSON.toJson(Map.of("transactionId", id, "amount", amount.toPlainString(),
                        "card", cryptogram.group(1) + "******" + cryptogram.group(2))).getBytes(StandardCharsets.UTF_8)));
        transactions.put(id, pending);
        JsonObject transaction = transaction(id, "Требуется подтверждение 3-D Secure");
        transaction.addProperty("threeDsCallbackId", pending.threeDsCallbackId);
        transaction.addProperty("paReq", pending.paReq);
        transaction.addProperty("acsUrl", base(exchange) + "/acs");
        return authAnswer(false, null, transaction);
    }

    private static JsonObject transaction(long id, String cardHolderMessage) {
        JsonObject transaction = new JsonObject();
        transaction.addProperty("transactionId", id);
        transaction.addProperty("cardHolderMessage", cardHolderMessage);
        return transaction;
    }

    private static Reply authAnswer(boolean success, String message, JsonObject transaction) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.addProperty("message", message);
        answer.add("transaction", transaction);
        return Reply.json(200, answer);
    }

    /** The 3-D Secure result: a redirect to the success or fail URL that MD carries. */
    private Reply threeDs(JsonObject body) {
        JsonObject md;
        try {
            md = JsonParser.parseString(String.valueOf(string(body, "md"))).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new BadRequest("md is not a JSON object");
        }
        String successUrl = string(md, "successUrl");
        String failUrl = string(md, "failUrl");
        if (isEmpty(successUrl) || isEmpty(failUrl)) {
            throw new BadRequest("md has no successUrl or failUrl");
        }
        Transaction transaction;
        try {
            transaction = transactions.get(Long.parseLong(String.valueOf(string(md, "transactionId"))));
        } catch (NumberFormatException e) {
            transaction = null;
        }
        String refusal = null;
        synchronized (this) {
            if (transaction == null) {
                refusal = "Транзакция не найдена";
            } else if (transaction.finished) {
                refusal = "Транзакция уже завершена";
            } else if (!transaction.threeDsCallbackId.equals(string(md, "threeDsCallbackId"))
                    || transaction.paRes == null || !transaction.paRes.equals(string(body, "paRes"))) {
                refusal = "3-D Secure не пройден";
            }
            if (transaction != null) {
                transaction.finished = true;
            }
        }
        if (refusal == null && APPROVE_NEXT.getAndSet(false)) {
            return Reply.redirect(withQuery(successUrl, "TransactionId=" + transaction.id));
        }
        return Reply.redirect(withQuery(failUrl, (transaction == null ? "" : "TransactionId=" + transaction.id + "&")
                + "ReasonCode=" + REASON_DECLINED
                + "&CardHolderMessage=" + URLEncoder.encode(refusal == null ? DECLINED : refusal, StandardCharsets.UTF_8)));
    }

    /**
     * The issuer's 3-D Secure page. It cannot ask the card holder anything, so it authenticates
     * and posts MD and a PaRes on to TermUrl; whether the payment goes through is decided at
     * /payments/threeds.
     */
    private Reply acs(Map<String, String> form) {
        String termUrl = form.get("TermUrl");
        if (termUrl == null || !(termUrl.startsWith("http://") || termUrl.startsWith("https://"))) {
            return Reply.html(400, page("3-D Secure", "Нет адреса возврата (TermUrl)."));
        }
        Transaction transaction = null;
        for (Transaction candidate : transactions.values()) {
            if (candidate.paReq.equals(form.get("PaReq"))) {
                transaction = candidate;
            }
        }
        if (transaction == null) {
            return Reply.html(400, page("3-D Secure", "Неизвестный запрос (PaReq)."));
        }
        String paRes;
        synchronized (this) {
            if (transaction.paRes == null) {
                // The PaRes is a random hex string that is kept on the transaction and later
                // compared for equality at /payments/threeds, whereas a 3-D Secure 1.0 PaRes is a
                // compressed XML message signed by the issuer's ACS; repeated posts of the same
                // PaReq get the same value.
                transaction.paRes = UUID.randomUUID().toString().replace("-", "");
            }
            paRes = transaction.paRes;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>3-D Secure</title></head>"
                + "<body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\"" + escape(termUrl) + "\">"
                + "<input type=\"hidden\" name=\"MD\" value=\"" + escape(String.valueOf(form.get("MD"))) + "\">"
                + "<input type=\"hidden\" name=\"PaRes\" value=\"" + escape(paRes) + "\">"
                + "<p>Подтверждение платежа…</p><button type=\"submit\">Продолжить</button></form></body></html>";
        return Reply.html(200, html);
    }

    /** TermUrl: hands MD and PaRes back as the page text, where ThreeDsDialogFragment reads them. */
    private static Reply term(Map<String, String> form) {
        JsonObject result = new JsonObject();
        result.addProperty("MD", form.get("MD"));
        result.addProperty("PaRes", form.get("PaRes"));
        return Reply.html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>"
                + escape(GSON.toJson(result)) + "</body></html>");
    }

    // Helpers

    private static String base(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        return "http://" + host;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.put(name, value);
        }
        return form;
    }

    private static JsonObject json(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            JsonElement element = JsonParser.parseString(body);
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            // answered below
        }
        throw new BadRequest("Body is not a JSON object");
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String digits(String value) {
        return value == null ? "" : value.replaceAll("\\s", "");
    }

    /** The card number's check digit (Luhn); also the REST stand-in's bank card form checks numbers with it. */
    public static boolean luhn(String number) {
        if (!number.matches("\\d{13,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static boolean expiryValid(String month, String year) {
        if (month == null || year == null || !month.matches("\\d{1,2}") || !year.matches("\\d{2}|\\d{4}")) {
            return false;
        }
        int m = Integer.parseInt(month);
        int y = Integer.parseInt(year);
        if (y < 100) {
            y += 2000;
        }
        return m >= 1 && m <= 12 && !YearMonth.of(y, m).isBefore(YearMonth.now());
    }

    private static boolean cvvValid(String cvv) {
        return cvv != null && cvv.matches("\\d{3}");
    }

    private static String withQuery(String url, String query) {
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }

    private static final class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }

    private static final class Reply {
        final int status;
        final String contentType;
        final byte[] bytes;
        final String location;

        private Reply(int status, String contentType, byte[] bytes, String location) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
            this.location = location;
        }

        static Reply json(int status, Object body) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8), null);
        }

        static Reply html(int status, String html) {
            return new Reply(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
        }

        static Reply redirect(String location) {
            return new Reply(302, "text/plain; charset=utf-8", new byte[0], location);
        }
    }
}
