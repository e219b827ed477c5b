// Stand-in for the payment gateway (a billing service that can't be had here): the REST calls of the payment SDK,
// served on the rental stand-in's loopback server, from its own state; it declines every order (see clearing).
package com.belralio.dc.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import static com.belralio.dc.server.RentalServer.obj;
import static com.belralio.dc.server.RentalServer.s;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The SDK's hosts (payment API, card tokenizer) are this server: the SDK's environment follows rental.server.
 * Buyers are named by the bearer token: a merchant token (handed out through the rental server's
 * GetMerchantAccessToken) stands for the merchant's customer, a token from the OAuth login for a payment account
 * (payment-seed.json). Orders are declined unless {@link #clearing} names the authorization they need; a paid or
 * dropped order is reported to the path of its notifyUrl on this server (PayUNotify).
 */
public class PaymentGateway {

    /**
     * The billing decision on a new order: the authorization it needs before it is paid ("NOT_REQUIRED", "CVV",
     * "3DS", "PAY_BY_LINK", "PEX_STRONG"), or null to decline it. The stand-in declines every order; only a test may
     * hand it another decision.
     */
    public interface Clearing {
        String authorize(Order order);
    }

    public volatile Clearing clearing = order -> null;

    private static final Gson GSON = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Seed seed;
    private final Map<String, Buyer> buyers = new HashMap<>();
    private final Map<String, Buyer> tokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, Card> oneTimeTokens = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private int port;

    public static class Order {
        public String orderId, extOrderId, currencyCode, description, notifyUrl, continueUrl, methodType, method;
        public String status = "NEW", authorization, refReqId;
        public long totalAmount;
        Card card;
        Buyer buyer;
    }

    static class Card {
        String token, masked, brand, name, cvv;
    }

    static class Buyer {
        String email;
        boolean merchant;
        List<Card> cards = new ArrayList<>();
    }

    static class Account {
        String email, password, status = "ACTIVE";
        int resets;
    }

    static class Bank {
        String value, name;
        boolean active = true;
    }

    static class Seed {
        String posId;
        List<Account> accounts = new ArrayList<>();
        List<Bank> banks = new ArrayList<>();
    }

    /** a reply, and the order to report once the state is let go */
    private static class Reply {
        int status = 200;
        String type = "application/json; charset=utf-8", body = "", location;
        Order report;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body == null ? "" : body instanceof String ? (String) body : GSON.toJson(body);
        }
    }

    public PaymentGateway(File seedFile) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(seedFile.toPath()), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(reader, Seed.class);
        }
    }

    /** Serves the SDK's paths (/api/..., /pl/...) on the given server, which must run its handlers concurrently. */
    public void attach(HttpServer http) {
        http.createContext("/api/", this::exchange);
        http.createContext("/pl/", this::exchange);
        port = http.getAddress().getPort();
    }

    /** A merchant token for one of the merchant's customers, as the merchant's server asks for it. */
    public synchronized String merchantToken(String customerId) {
        Buyer buyer = buyers.computeIfAbsent("customer:" + customerId, key -> new Buyer());
        buyer.merchant = true;
        String token = newId("");
        tokens.put(token, buyer);
        return token;
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            synchronized (this) {
                reply = dispatch(exchange.getRequestMethod(), exchange.getRequestURI(), body, auth, base);
            }
        } catch (RuntimeException e) {
            reply = error(400, "ERROR_SYNTAX", null);
        }
        if (reply.report != null) {
            report(reply.report);
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        if (reply.location != null) {
            exchange.getResponseHeaders().set("Location", reply.location);
        }
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply dispatch(String method, URI uri, String body, String auth, String base) {
        String path = uri.getPath();
        Map<String, String> form = "POST".equals(method) && !body.startsWith("{") ? form(body) : new HashMap<>();
        if (path.equals("/pl/standard/oauth/authorize")) {
            return oauth(form);
        }
        if (path.equals("/pl/standard/user/user/password/reset")) {
            return passwordReset(GSON.fromJson(body, JsonObject.class));
        }
        if (path.equals("/api/v2/token/token.json")) {
            return tokenize(GSON.fromJson(form.get("data"), JsonObject.class), base);
        }
        if (path.startsWith("/pl/standard/authorize/")) {
            return authorizePage(orders.get(path.substring("/pl/standard/authorize/".length())), method, form);
        }
        if (path.startsWith("/api/bp/cvv/")) {
            return cvv(orders.get(path.substring("/api/bp/cvv/".length())), form(uri.getRawQuery()).get("refReqId"),
                    GSON.fromJson(form.get("data"), JsonObject.class));
        }
        Buyer buyer = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
        if (!path.startsWith("/api/bp/")) {
            return new Reply(404, null);
        }
        if (buyer == null) {
            return new Reply(401, obj("error", "invalid_token", "error_description", "Unauthorized (Use OAuth to authorize)"));
        }
        JsonObject json = body.isEmpty() ? new JsonObject() : GSON.fromJson(body, JsonObject.class);
        switch (method + " " + path) {
            case "GET /api/bp/oauth/context":
                return new Reply(200, obj("email", buyer.email, "merchantPosId", seed.posId));
            case "GET /api/bp/buyer/payMethod":
                return payMethods(buyer, base);
            case "POST /api/bp/buyer/payMethod/assignCard":
                return assignCard(buyer, s(json, "oneTimeCardToken"), s(json, "cardName"), base);
            case "POST /api/bp/buyer/payMethod/delete":
                return buyer.cards.removeIf(card -> card.token.equals(s(json, "value")))
                        ? new Reply(200, null) : error(404, "DATA_NOT_FOUND", null);
            case "POST /api/bp/orders":
                return createOrder(buyer, json, base);
            case "POST /api/bp/order/cancel":
                return cancel(buyer, orders.get(s(json, "orderId")));
            default:
                return new Reply(404, null);
        }
    }

    // ---- OAuth, accounts

    /** grant_type trusted_merchant_access_token_password (e-mail and password) or trusted_merchant_refresh_token */
    private Reply oauth(Map<String, String> form) {
        Buyer client = tokens.get(form.getOrDefault("access_token", ""));
        if (client == null || !client.merchant) {
            return new Reply(401, obj("error", "invalid_client", "error_description", "merchant token unknown"));
        }
        String email;
        if ("trusted_merchant_access_token_password".equals(form.get("grant_type"))) {
            Account account = account(form.get("email"));
            if (account == null || !account.password.equals(form.get("password"))) {
                return new Reply(400, obj("error", "invalid_grant",
                        "error_description", "label.login.form.error.wrong.loginOrPassword"));
            }
            if (!"ACTIVE".equals(account.status)) {
                return new Reply(400, obj("error", "unauthorized_client", "error_description",
                        "BLOCKED".equals(account.status) ? "user.error.userBlocked"
                                : "INACTIVE".equals(account.status) ? "user.error.inactive" : "user.error.status.unverified"));
            }
            email = account.email;
        } else if ("trusted_merchant_refresh_token".equals(form.get("grant_type"))) {
            email = refreshTokens.get(form.getOrDefault("refresh_token", ""));
            if (email == null) {
                return new Reply(400, obj("error", "invalid_grant", "error_description", "refresh token unknown"));
            }
        } else {
            return new Reply(400, obj("error", "unsupported_grant_type"));
        }
        Buyer buyer = buyers.computeIfAbsent("account:" + email, key -> new Buyer());
        buyer.email = email;
        String token = newId(""), refresh = newId("");
        tokens.put(token, buyer);
        refreshTokens.values().remove(email);
        refreshTokens.put(refresh, email);
        // The tokens handed out here, and merchant tokens from merchantToken, stay in the tokens
        // map and keep working for the life of the server, whatever expires_in says. In OAuth 2.0,
        // expires_in gives the seconds after which the access token expires.
        return new Reply(200, obj("access_token", token, "refresh_token", refresh, "expires_in", 3600,
                "token_type", "bearer", "payu_user_id", Integer.toHexString(email.hashCode()), "payu_user_email", email));
    }

    private Account account(String email) {
        for (Account account : seed.accounts) {
            if (account.email.equalsIgnoreCase(email == null ? "" : email.trim())) {
                return account;
            }
        }
        return null;
    }

    /** Mails a link to set a new password (printed: [mail] ...); three a day at most. */
    private Reply passwordReset(JsonObject json) {
        Account account = account(s(json, "email"));
        if (account == null) {
            return new Reply(200, obj("success", false, "message", "user.error.not.exist"));
        }
        if (++account.resets > 3) {
            return new Reply(200, obj("success", false, "message", "password.reset.limit.exceed"));
        }
        System.out.println("[mail] " + account.email + ": set a new password with the code " + newId("").substring(0, 8));
        return new Reply(200, obj("success", true));
    }

    // ---- payment methods

    private Reply payMethods(Buyer buyer, String base) {
        List<JsonObject> cards = new ArrayList<>(), banks = new ArrayList<>();
        for (Card card : buyer.cards) {
            cards.add(card(card, base));
        }
        for (Bank bank : seed.banks) {
            banks.add(obj("value", bank.value, "merchantToken", bank.value, "name", bank.name,
                    "brandImageUrl", base + "/pl/static/bank_" + bank.value + ".png",
                    "gatewayStatus", bank.active ? "ACTIVE" : "INACTIVE"));
        }
        return new Reply(200, obj("cards", cards, "finProducts", new ArrayList<>(), "pbls", banks));
    }

    private static JsonObject card(Card card, String base) {
        return obj("merchantToken", card.token, "cardNumberMasked", card.masked, "name", card.name,
                "brandImageUrl", base + "/pl/static/card_" + card.brand.toLowerCase(Locale.ROOT) + ".png");
    }

    /** The card form's data ({"request":"TOKEN_CREATE","data":{"card":{...}}}) becomes a one-time token. */
    private Reply tokenize(JsonObject request, String base) {
        JsonObject card = request.getAsJsonObject("data").getAsJsonObject("card");
        String number = s(card, "number").replaceAll("[ -]", ""), cvv = s(card, "cvv");
        if (!number.matches("\\d{12,19}") || !luhn(number)) {
            return error(400, "ERROR_VALUE_INVALID", "CARD_NUMBER_INVALID");
        }
        if (!cvv.matches("\\d{3,4}")) {
            return error(400, "ERROR_VALUE_INVALID", "CVV_INVALID");
        }
        Calendar now = Calendar.getInstance();
        int month, year;
        try {
            month = Integer.parseInt(s(card, "expirationMonth"));
            year = Integer.parseInt(s(card, "expirationYear"));
        } catch (NumberFormatException e) {
            return error(400, "ERROR_VALUE_INVALID", "EXPIRATION_DATE_INVALID");
        }
        year += year < 100 ? 2000 : 0;
        if (month < 1 || month > 12 || year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
            return error(400, "ERROR_VALUE_INVALID", "EXPIRATION_DATE_INVALID");
        }
        Card made = new Card();
        made.masked = number.substring(0, 6) + "*".repeat(number.length() - 10) + number.substring(number.length() - 4);
        made.brand = number.startsWith("4") ? "VISA" : number.matches("5[1-5].*|2[2-7].*") ? "MASTERCARD"
                : number.matches("3[47].*") ? "AMEX" : "CARD";
        made.cvv = cvv;
        String token = newId("TOK_");
        oneTimeTokens.put(token, made);
        return new Reply(200, obj("status", obj("statusCode", "SUCCESS", "code", 0),
                "data", obj("token", token, "mask", made.masked),
                "brandImageUrl", base + "/pl/static/card_" + made.brand.toLowerCase(Locale.ROOT) + ".png"));
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        return sum % 10 == 0;
    }

    /** A one-time token becomes a card in the buyer's wallet, under a lasting token. */
    private Reply assignCard(Buyer buyer, String oneTimeToken, String name, String base) {
        Card card = oneTimeTokens.remove(oneTimeToken);
        if (card == null) {
            return error(400, "DATA_NOT_FOUND", "TOKEN_NOT_FOUND");
        }
        card.token = newId("TOKC_");
        card.name = name.isEmpty() ? card.brand : name;
        buyer.cards.add(card);
        return new Reply(200, card(card, base));
    }

    // ---- orders

    private Reply createOrder(Buyer buyer, JsonObject json, String base) {
        Order order = new Order();
        order.extOrderId = s(json, "extOrderId");
        order.currencyCode = s(json, "currencyCode");
        order.description = s(json, "description");
        order.notifyUrl = s(json, "notifyUrl");
        order.continueUrl = s(json, "continueUrl").isEmpty() ? base + "/pl/standard/co/summary" : s(json, "continueUrl");
        order.totalAmount = json.has("totalAmount") ? json.get("totalAmount").getAsLong() : 0;
        JsonObject payMethod = json.has("payMethods") ? json.getAsJsonObject("payMethods").getAsJsonObject("payMethod")
                : new JsonObject();
        order.methodType = s(payMethod, "type");
        order.method = s(payMethod, "value");
        if (order.totalAmount <= 0 || !order.currencyCode.matches("[A-Z]{3}")) {
            return error(400, "ERROR_VALUE_INVALID", "AMOUNT_OR_CURRENCY_INVALID");
        }
        for (Order other : orders.values()) {
            if (!order.extOrderId.isEmpty() && order.extOrderId.equals(other.extOrderId)) {
                return error(400, "ERROR_ORDER_NOT_UNIQUE", null);
            }
        }
        for (Card card : buyer.cards) {
            order.card = card.token.equals(order.method) ? card : order.card;
        }
        boolean bank = false;
        for (Bank candidate : seed.banks) {
            bank |= candidate.active && candidate.value.equals(order.method);
        }
        if ("CARD_TOKEN".equals(order.methodType) ? order.card == null : !("PBL".equals(order.methodType) && bank)) {
            return error(400, "ERROR_VALUE_INVALID", "PAY_METHOD_INVALID");
        }
        order.orderId = newId("ORD");
        order.buyer = buyer;
        orders.put(order.orderId, order);
        order.authorization = clearing.authorize(order);
        if (order.authorization == null) {
            Reply declined = error(400, "BUSINESS_ERROR", "PAYMENT_DECLINED");
            declined.report = settle(order, "CANCELED");
            return declined;
        }
        JsonObject result = obj("orderId", order.orderId, "extOrderId", order.extOrderId,
                "authorization", order.authorization, "continueUrl", order.continueUrl);
        if ("NOT_REQUIRED".equals(order.authorization)) {
            Reply paid = new Reply(200, result);
            paid.report = settle(order, "COMPLETED");
            return paid;
        }
        if ("CVV".equals(order.authorization)) {
            order.refReqId = newId("");
            result.addProperty("redirectUri", "/api/bp/cvv/" + order.orderId + "?refReqId=" + order.refReqId);
        } else {
            result.addProperty("redirectUri", base + "/pl/standard/authorize/" + order.orderId);
            result.addProperty("redirectMobileUri", base + "/pl/standard/authorize/" + order.orderId);
            result.addProperty("successRedirectUrl", order.continueUrl);
        }
        return new Reply(200, result);
    }

    private Order settle(Order order, String status) {
        order.status = status;
        return order.notifyUrl.isEmpty() ? null : order;
    }

    private Reply cancel(Buyer buyer, Order order) {
        if (order == null || order.buyer != buyer) {
            return error(404, "DATA_NOT_FOUND", null);
        }
        if (!"NEW".equals(order.status)) {
            return error(400, "ERROR_VALUE_INVALID", "ORDER_NOT_PENDING");
        }
        Reply reply = new Reply(200, null);
        reply.report = settle(order, "CANCELED");
        return reply;
    }

    /** the CVV of the order's card ({"request":"auth.cvv","data":{"cvv":...}}): right, it pays the order */
    private Reply cvv(Order order, String refReqId, JsonObject request) {
        if (order == null || !"NEW".equals(order.status) || order.refReqId == null || !order.refReqId.equals(refReqId)) {
            return error(404, "DATA_NOT_FOUND", null);
        }
        if (!order.card.cvv.equals(s(request.getAsJsonObject("data"), "cvv"))) {
            return new Reply(200, obj("status", obj("statusCode", "ERROR_VALUE_INVALID", "codeLiteral", "CVV_INVALID")));
        }
        Reply reply = new Reply(200, obj("status", obj("statusCode", "SUCCESS", "code", 0)));
        reply.report = settle(order, "COMPLETED");
        return reply;
    }

    /** The page where the buyer confirms a card (3-D Secure) or a bank transfer; it ends at the continueUrl. */
    private Reply authorizePage(Order order, String method, Map<String, String> form) {
        if (order == null) {
            return new Reply(404, null);
        }
        Reply reply = new Reply(200, null);
        if ("GET".equals(method) && "NEW".equals(order.status)) {
            reply.type = "text/html; charset=utf-8";
            reply.body = "<html><body><p>" + order.description.replace("&", "&amp;").replace("<", "&lt;") + ": " + money(order.totalAmount) + " "
                    + order.currencyCode + "</p><form method=\"post\"><button name=\"decision\" value=\"confirm\">"
                    + "Confirm</button> <button name=\"decision\" value=\"cancel\">Cancel</button></form></body></html>";
            return reply;
        }
        if ("NEW".equals(order.status)) {
            reply.report = settle(order, "confirm".equals(form.get("decision")) ? "COMPLETED" : "CANCELED");
        }
        reply.status = 302;
        reply.location = order.continueUrl + ("COMPLETED".equals(order.status) ? ""
                : (order.continueUrl.contains("?") ? "&" : "?") + "error=501");
        return reply;
    }

    /** Tells the merchant's server at the notifyUrl's path on this server (PayUNotify: tradeId, amount, status). */
    private void report(Order order) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port
                    + new URI(order.notifyUrl).getRawPath()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(GSON.toJson(obj("method", "PayUNotify", "params", obj("tradeId", order.extOrderId,
                        "amount", money(order.totalAmount), "status", order.status))).getBytes(StandardCharsets.UTF_8));
            }
            connection.getInputStream().readAllBytes();
        } catch (IOException | java.net.URISyntaxException e) {
            System.out.println("[gateway] order " + order.orderId + " not reported: " + e);
        }
    }

    // ---- helpers

    private String newId(String prefix) {
        return prefix + new BigInteger(96, random).toString(36);
    }

    private static String money(long minorUnits) {
        return BigDecimal.valueOf(minorUnits, 2).toPlainString();
    }

    private static Reply error(int status, String statusCode, String codeLiteral) {
        return new Reply(status, obj("status", obj("statusCode", statusCode, "codeLiteral", codeLiteral)));
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body == null ? new String[0] : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

}
