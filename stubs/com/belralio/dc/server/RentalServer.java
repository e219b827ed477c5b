// Stand-in for the rental service's server (it can't be had here): a small HTTP server on loopback that answers the
// app's commands from its own state, seeded from rental-seed.json; it is the SMS gateway and the docks' display too.
package com.belralio.dc.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Every request is a JSON POST {"method":..., "params":{...}} (params named as the app's P* classes); every reply is
 * {"result":n, "info":{...}} with the field names of the app's R* and bean classes. Paths: /cross/ab_mapp and
 * /app/ab_mapp (the app's commands), /cross/ab_pay/payController (Alipay, Weixinpay), /trade/record (the lock
 * library's trip records), /service/mapp (the payment SDK's merchant token, from the payment gateway's stand-in),
 * /pay/notify/payu and /cross/ab_pay/notify/payu (the payment gateway's PayUNotify). The session is the cookie SESSION,
 * handed out by UserRegister and UserLogin; a command without a live session is answered -903.
 * Result codes are those of the app's Globals.errorMap.
 * Run: mvn -q compile exec:java@server  (-Drental.port=8480, -Drental.seed=stubs/rental-seed.json)
 */
public class RentalServer {

    static final int FAILED = -1, BAD_REQUEST = -2, NO_USER = -3, LOGIN = -4, SMS_CODE = -5, PHONE = -6,
            BALANCE = -7, NO_DEPOSIT = -8, BIKE = -9, RIDING = -10, LOCK = -11, LOCK_CODE = -12, IDENTITY = -13,
            VOUCHER = -14, NO_CARD = -15, STATION = -16, CARD = -17, AMOUNT = -18, ALIPAY = -38, SESSION = -903;
    /** trade types of account records, as the app names them (bill_trade_type_n) */
    static final String TOP_UP = "0", RIDE = "1", REFUND = "2", PACKAGE = "3", WITHDRAWAL = "5", DEPOSIT = "6";
    /** the paid states of account records that the app reads */
    static final String DONE = "\u4ea4\u6613\u5b8c\u6bd5", PENDING = "\u8fdb\u884c\u4e2d...";
    static final String RENT_RECORD = "01";
    static final long SESSION_IDLE_MS = 30 * 60 * 1000L;

    private static final Gson GSON = new Gson();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    /** the payment gateway's stand-in, on the same server */
    public final PaymentGateway gateway;

    // the state, seeded from the data file
    private Seed seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, Ride> dockTrades = new HashMap<>();
    private final List<Map<String, Object>> records = new ArrayList<>();
    public final List<Map<String, String>> feedback = new ArrayList<>();
    private int nextId = 1;

    public static class User {
        public String mobile, password, language, userrole = "0";
        public String firstName, lastName, address1, email, postalCode, city, iccard;
        public String identitycheck = "0", realname, idnum;
        public String foregift = "0", voucher = "0", discount = "0";
        public boolean depositFree;
        public double balance;
        public Pack packageinfo;
        public List<String> cards = new ArrayList<>();
        public List<String> deviceTokens = new ArrayList<>();
        public Ride ride;
        public String lastTradeTime = "";
        public List<Trip> trips = new ArrayList<>();
        public List<Bill> bills = new ArrayList<>();
    }

    public static class Ride {
        public String tradeId, bikeNo, lockCode, stationCode, vCode;
        public long start;
        public double lat, lng;
        public boolean dock;
    }

    /** a trip as the app's RecordBean reads it */
    public static class Trip {
        public int ID;
        public String rentTime, returnTime, bikeNo, tradeSum, startPoint, endPoint;
        public String rentLatitude, rentLongitude, returnLatitude, returnLongitude;
    }

    /** an account record as the app's BillBean reads it */
    public static class Bill {
        public int accountRecordId;
        public String tradeType, tradeMoney, paid;
        public long timeStamp;
    }

    static class Pack {
        String packageid, cost, content;
    }

    static class Voucher {
        String code, provider, value, usedBy;
    }

    static class Bike {
        String bikeno, latitude, longitude, bikeStatus = "1", keySerial, rider;
    }

    static class Lock {
        String lockId, lockState = "1";
        boolean canRent = true;
    }

    static class Station {
        String stationCode, stationName, latitude, longitude;
        List<Lock> locks = new ArrayList<>();
    }

    static class Seed {
        int deposit;
        double pricePerHalfHour, radiusKm;
        List<Pack> packages = new ArrayList<>();
        List<Voucher> vouchers = new ArrayList<>();
        List<Bike> bikes = new ArrayList<>();
        List<Station> stations = new ArrayList<>();
        List<User> users = new ArrayList<>();
    }

    static class Session {
        final String mobile;
        long seen = System.currentTimeMillis();

        Session(String mobile) {
            this.mobile = mobile;
        }
    }

    static class Order {
        String id, channel, amount, packageid, mobile, status = "NEW";
        Bill bill;
    }

    public RentalServer(File seedFile) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(seedFile.toPath()), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(reader, Seed.class);
        }
        for (User user : seed.users) {
            users.put(user.mobile, user);
        }
        gateway = new PaymentGateway(new File(seedFile.getParentFile(), "payment-seed.json"));
    }

    public static void main(String[] args) throws Exception {
        RentalServer server = new RentalServer(new File(System.getProperty("rental.seed", "stubs/rental-seed.json")));
        server.start(Integer.getInteger("rental.port", 8480));
        System.out.println("Rental service stand-in on " + server.url() + " (run the app with -Drental.server=" + server.url() + ")");
    }

    /** Listens on the loopback address; port 0 takes a free one. */
    public RentalServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        gateway.attach(http);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** the last SMS code sent to a phone */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** the code that a dock shows on the display of a lock that a user asked to rent */
    public synchronized String dockCode(String lockId) {
        for (Ride trade : dockTrades.values()) {
            if (trade.bikeNo.equals(lockId)) {
                return trade.vCode;
            }
        }
        return null;
    }

    public synchronized User user(String mobile) {
        return users.get(mobile);
    }

    /** Ends every session, as the idle timeout does. */
    /**
     * The keys a lock checks before it opens: its key serial (8 hex digits, as it reports it) mixed with the server
     * time and the encryption key that Rent hands out, as 8 hex digits.
     */
    public static String lockKeys(String keySerial, int serverTime, int encryptionKey) {
        long mixed = Long.parseLong(keySerial, 16) ^ (serverTime & 0xFFFFFFFFL) ^ (encryptionKey * 0x01010101L);
        return String.format(Locale.ROOT, "%08X", mixed & 0xFFFFFFFFL);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject reply;
        String cookie = null;
        synchronized (this) {
            try {
                JsonObject request;
                try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                    request = GSON.fromJson(reader, JsonObject.class);
                }
                String method = request.get("method").getAsString();
                JsonObject params = request.has("params") ? request.getAsJsonObject("params") : new JsonObject();
                Call call = new Call(method, params, session(exchange));
                reply = dispatch(path, call);
                if (reply == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                cookie = call.newSession;
            } catch (RuntimeException e) {
                reply = reply(BAD_REQUEST, null);
            }
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (cookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + cookie + "; Path=/; HttpOnly");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** the live session named by the request's cookie, or null */
    private Session session(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String[] pair = part.trim().split("=", 2);
            Session session = pair.length == 2 && pair[0].equals("SESSION") ? sessions.get(pair[1]) : null;
            if (session != null && System.currentTimeMillis() - session.seen < SESSION_IDLE_MS) {
                session.seen = System.currentTimeMillis();
                return session;
            }
        }
        return null;
    }

    /** one request: its command, its parameters and its caller */
    private class Call {
        final String method;
        final JsonObject params;
        final Session session;
        String newSession;

        Call(String method, JsonObject params, Session session) {
            this.method = method;
            this.params = params;
            this.session = session;
        }

        String s(String key) {
            return RentalServer.s(params, key);
        }

        /** the value the request carries, or kept when it leaves the key out */
        String s(String key, String kept) {
            return params.has(key) ? s(key) : kept;
        }

        int i(String key) {
            String value = s(key);
            return value.isEmpty() ? 0 : Integer.parseInt(value);
        }

        User user() {
            return session == null ? null : users.get(session.mobile);
        }

        void login(User user) {
            newSession = UUID.randomUUID().toString();
            sessions.put(newSession, new Session(user.mobile));
        }
    }

    private JsonObject dispatch(String path, Call call) {
        switch (path) {
            case "/cross/ab_mapp":
            case "/app/ab_mapp":
                break;
            case "/cross/ab_pay/payController":
                return call.method.equals("Alipay") || call.method.equals("Weixinpay") ? command(call) : null;
            case "/trade/record":
                return call.method.equals("BikeTradeRecord") ? command(call) : null;
            case "/service/mapp":
                return call.method.equals("GetMerchantAccessToken") ? merchantToken(call) : null;
            case "/pay/notify/payu":
            case "/cross/ab_pay/notify/payu":
                return call.method.equals("PayUNotify") ? payNotify(call) : null;
            default:
                return null;
        }
        switch (call.method) {
            case "GetCaptcha":
                return captcha(call);
            case "UserRegister":
                return register(call);
            case "UserLogin":
                return login(call);
            case "PayUNotify":
                return payNotify(call);
            default:
                return command(call);
        }
    }

    /** the commands of a logged-in user */
    private JsonObject command(Call call) {
        User user = call.user();
        if (user == null) {
            return reply(SESSION, null);
        }
        switch (call.method) {
            case "UserLogout":
                sessions.values().removeIf(session -> session.mobile.equals(user.mobile));
                user.password = null;  // this device's login ends too: the next UserLogin is refused
                return reply(0, null);
            case "ChangePassword":
                if (!call.s("oldPassword").equals(user.password)) {
                    return reply(LOGIN, null);
                }
                if (!useSmsCode(user.mobile, call.s("captcha"))) {
                    return reply(SMS_CODE, null);
                }
                user.password = call.s("newPassword");
                return reply(0, null);
            case "UserDetailInfo":
                return details(call, user);
            case "GetUserDetailInfo":
                return reply(0, obj("firstName", user.firstName, "lastName", user.lastName, "email", user.email,
                        "address1", user.address1, "postalCode", user.postalCode, "city", user.city,
                        "iccard", user.iccard, "iccardVerified", empty(user.iccard) ? "0" : "1"));
            case "IdentityCheck":
            case "VirtualRegister":
                return identity(call, user);
            case "HasIDCheck":
                return reply(0, user.idnum == null ? null : obj("realname", user.realname, "idnum", user.idnum));
            case "RevokeIdentityCheck":
                user.identitycheck = "0";
                user.realname = null;
                user.idnum = null;
                return reply(0, null);
            case "BindIC":
                return bindCard(call, user);
            case "GetICBinding":
                List<Object> cards = new ArrayList<>();
                for (String card : user.cards) {
                    cards.add(obj("cardnum", card));
                }
                return reply(0, obj("status", cards.isEmpty() ? 0 : 1, "cardlist", cards));
            case "UnbindIC":
                user.cards.clear();
                return reply(0, null);
            case "GetBalance":
                return reply(0, obj("balance", money(user.balance), "voucher", user.voucher, "foregift", user.foregift,
                        "discount", user.discount, "depositFree", user.depositFree, "packageinfo", user.packageinfo));
            case "CleanBalance":
                user.balance = 0;
                user.voucher = "0";
                user.packageinfo = null;
                return reply(0, null);
            case "GetForegift":
                return reply(0, obj("foregift", String.valueOf(seed.deposit), "depositFree", user.depositFree));
            case "GetDepositAmount":
                return depositAmount(call);
            case "MarkVoucherUsed":
                return useVoucher(call, user);
            case "RechargeInfo":
                return order(user, call.s("userToken"), call.s("deviceToken"), call.s("amount"), null);
            case "Alipay":
            case "Weixinpay":
                return packageOrder(call, user);
            case "Withdrawals":
                return withdraw(call, user);
            case "ReturnForegift":
                return returnDeposit(call, user);
            case "GetPackage":
                return reply(0, obj("packageList", seed.packages));
            case "UpdateToken":
                if (!user.deviceTokens.contains(call.s("oldToken"))) {
                    user.deviceTokens.add(call.s("oldToken"));
                }
                return reply(0, null);
            case "SendFeedback":
                return sendFeedback(call, user);
            case "GetBike":
                return bikes(call);
            case "Rent":
                return rent(call, user);
            case "BikeTradeRecord":
                return tradeRecord(call, user);
            case "GetUserTradeStatus":
                return tradeStatus(user);
            case "GetTradeRecord":
                return trips(call, user);
            case "GetUserAccountRecords":
                return bills(call, user);
            case "BikeTrajectory":
                return trajectory(call);
            case "GetVirtualStatus":
                Ride ride = user.ride != null && user.ride.dock ? user.ride : null;
                return reply(0, obj("status", ride == null ? 0 : 1, "bikeId", ride == null ? null : ride.bikeNo,
                        "rentTime", ride == null ? null : String.valueOf(now() - ride.start)));
            case "GetAroundStationInfo":
                return aroundStations(call);
            case "GetStationInfo":
                Station station = station(call.s("stationId"));
                return station == null ? reply(STATION, null) : reply(0, obj("locksList", station.locks));
            case "RentRequest":
                return rentRequest(call, user);
            case "RentCaptcha":
                return rentCaptcha(call, user);
            default:
                return reply(BAD_REQUEST, null);
        }
    }

    // ---- account

    private JsonObject captcha(Call call) {
        String mobile = call.s("mobile");
        if (!mobile.matches("\\+\\d{8,15}")) {
            return reply(PHONE, null);
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[sms] to " + mobile + ": your code is " + code);
        return reply(0, null);
    }

    private boolean useSmsCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    private JsonObject register(Call call) {
        String mobile = call.s("mobile");
        if (!useSmsCode(mobile, call.s("vCode"))) {
            return reply(SMS_CODE, null);
        }
        User user = users.get(mobile);
        if (user == null) {
            user = new User();
            user.mobile = mobile;
            users.put(mobile, user);
        }
        user.password = call.s("password");
        user.language = call.s("type");
        call.login(user);
        return reply(0, obj("firstName", user.firstName, "lastName", user.lastName, "address1", user.address1,
                "email", user.email, "postalCode", user.postalCode, "city", user.city, "foregift", user.foregift,
                "identitycheck", user.identitycheck));
    }

    private JsonObject login(Call call) {
        User user = users.get(call.s("mobile"));
        if (user == null) {
            return reply(NO_USER, null);
        }
        if (empty(user.password) || !user.password.equals(call.s("password"))) {
            return reply(LOGIN, null);
        }
        call.login(user);
        return reply(0, obj("userrole", user.userrole));
    }

    /** UserDetailInfo, as the app fills it: first and last name, address, email, postal code, city, card */
    private JsonObject details(Call call, User user) {
        if (call.s("address").isEmpty() || call.s("education").isEmpty()) {
            return reply(BAD_REQUEST, null);
        }
        user.firstName = call.s("address");
        user.lastName = call.s("education");
        user.address1 = call.s("identityId", user.address1);
        user.email = call.s("emergencyContact", user.email);
        user.postalCode = call.s("contactNumber", user.postalCode);
        user.city = call.s("region", user.city);
        user.iccard = call.s("workingYear", user.iccard);
        user.identitycheck = "1";
        return reply(0, null);
    }

    /** IdentityCheck (name, card type, card number) or VirtualRegister (with an SMS code) */
    private JsonObject identity(Call call, User user) {
        boolean virtual = call.method.equals("VirtualRegister");
        String name = virtual ? call.s("orgUserId") : call.s("name");
        String number = virtual ? call.s("identifyId") : call.s("certType");
        if (virtual && !useSmsCode(user.mobile, call.s("activeCode"))) {
            return reply(SMS_CODE, null);
        }
        if (name.isEmpty() || number.isEmpty()) {
            return reply(IDENTITY, null);
        }
        user.realname = name;
        user.idnum = number;
        user.identitycheck = "1";
        if (virtual && !call.s("cardNo").isEmpty()) {
            user.cards.add(call.s("cardNo"));
        }
        return reply(0, null);
    }

    /** BindIC, as the app fills it: holder's name, holder's id number, card number */
    private JsonObject bindCard(Call call, User user) {
        String card = call.s("partnerId");
        if (call.s("icNo").isEmpty() || call.s("icType").isEmpty() || card.isEmpty()) {
            return reply(CARD, null);
        }
        for (User other : users.values()) {
            if (other != user && other.cards.contains(card)) {
                return reply(CARD, null);
            }
        }
        if (!user.cards.contains(card)) {
            user.cards.add(card);
        }
        return reply(0, null);
    }

    private JsonObject merchantToken(Call call) {
        User user = users.get(call.s("phone"));
        if (user == null) {
            return reply(NO_USER, null);
        }
        return reply(0, obj("body", obj("access_token", gateway.merchantToken(user.mobile), "token_type", "bearer",
                "expires_in", 43199, "grant_type", "trusted_merchant")));
    }

    // ---- money

    private JsonObject depositAmount(Call call) {
        Voucher voucher = voucher(call.s("loginType"));
        if (voucher == null || voucher.usedBy != null) {
            return reply(0, obj("provider", "", "value", String.valueOf(seed.deposit)));
        }
        return reply(0, obj("provider", voucher.provider, "value", voucher.value));
    }

    /** A voucher that covers the whole deposit stands for it. */
    private JsonObject useVoucher(Call call, User user) {
        Voucher voucher = voucher(call.s("mobile"));
        if (voucher == null || voucher.usedBy != null || Double.parseDouble(voucher.value) != 0) {
            return reply(VOUCHER, null);
        }
        voucher.usedBy = user.mobile;
        user.voucher = voucher.code;
        user.foregift = String.valueOf(seed.deposit);
        bill(user, DEPOSIT, user.foregift, DONE);
        return reply(0, null);
    }

    /** An order to pay: kept unpaid until the payment gateway reports it (PayUNotify). */
    private JsonObject order(User user, String id, String amount, String channel, String packageid) {
        double value;
        try {
            value = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            value = 0;
        }
        if (id.isEmpty() || value <= 0 || orders.containsKey(id)) {
            return reply(AMOUNT, null);
        }
        Order order = new Order();
        order.id = id;
        order.amount = money(value);
        order.channel = channel;
        order.packageid = packageid;
        order.mobile = user.mobile;
        order.bill = bill(user, packageid != null ? PACKAGE : DEPOSIT.equals(channel) ? DEPOSIT : TOP_UP,
                order.amount, PENDING);
        orders.put(id, order);
        return reply(0, null);
    }

    /** Alipay and Weixinpay, as the app fills them: the package's cost and id; answers the order to pay */
    private JsonObject packageOrder(Call call, User user) {
        Pack pack = null;
        for (Pack candidate : seed.packages) {
            if (candidate.packageid.equals(call.s("amount"))) {
                pack = candidate;
            }
        }
        if (pack == null || !pack.cost.equals(call.s("descrption"))) {
            return reply(ALIPAY, null);
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        JsonObject placed = order(user, id, pack.cost, null, pack.packageid);
        if (placed.get("result").getAsInt() != 0) {
            return placed;
        }
        return reply(0, "out_trade_no=" + id + "&subject=" + pack.packageid + "&total_fee=" + pack.cost);
    }

    /** the payment gateway's report on an order */
    private JsonObject payNotify(Call call) {
        Order order = orders.get(call.s("tradeId"));
        if (order == null || !order.amount.equals(money(Double.parseDouble(call.s("amount"))))) {
            return reply(AMOUNT, null);
        }
        if (!"NEW".equals(order.status)) {
            return reply(0, null);
        }
        order.status = call.s("status");
        User user = users.get(order.mobile);
        if (!"COMPLETED".equals(order.status)) {
            user.bills.remove(order.bill);
            return reply(0, null);
        }
        order.bill.paid = DONE;
        if (order.packageid != null) {
            for (Pack pack : seed.packages) {
                if (pack.packageid.equals(order.packageid)) {
                    user.packageinfo = pack;
                }
            }
        } else if (DEPOSIT.equals(order.channel)) {
            user.foregift = order.amount;
        } else {
            user.balance += Double.parseDouble(order.amount);
        }
        return reply(0, null);
    }

    private JsonObject withdraw(Call call, User user) {
        double amount;
        try {
            amount = Double.parseDouble(call.s("amount"));
        } catch (NumberFormatException e) {
            return reply(AMOUNT, null);
        }
        if (amount <= 0) {
            return reply(AMOUNT, null);
        }
        if (amount > user.balance) {
            return reply(BALANCE, null);
        }
        user.balance -= amount;
        bill(user, WITHDRAWAL, money(amount), PENDING);
        return reply(0, null);
    }

    private JsonObject returnDeposit(Call call, User user) {
        if (empty(call.s("bank_account"))) {
            return reply(BAD_REQUEST, null);
        }
        if (Double.parseDouble(user.foregift) == 0) {
            return reply(NO_DEPOSIT, null);
        }
        if (user.ride != null) {
            return reply(RIDING, null);
        }
        bill(user, REFUND, user.foregift, PENDING);
        user.foregift = "0";
        return reply(0, null);
    }

    private Bill bill(User user, String type, String amount, String paid) {
        Bill bill = new Bill();
        bill.accountRecordId = nextId++;
        bill.tradeType = type;
        bill.tradeMoney = amount;
        bill.paid = paid;
        bill.timeStamp = now();
        user.bills.add(bill);
        return bill;
    }

    /** GetUserAccountRecords, as the app pages it: page size, page, last record id, {"trade_type":"0,1,6"} */
    private JsonObject bills(Call call, User user) {
        String types = "," + GSON.fromJson(call.s("reqTime"), JsonObject.class).get("trade_type").getAsString() + ",";
        List<Bill> page = new ArrayList<>();
        for (int i = user.bills.size() - 1; i >= 0 && page.size() < call.i("pageNo"); i--) {
            Bill bill = user.bills.get(i);
            if (types.contains("," + bill.tradeType + ",")
                    && (call.i("reqType") == 0 || bill.accountRecordId < call.i("reqType"))) {
                page.add(bill);
            }
        }
        return reply(0, page);
    }

    // ---- bikes and rides

    private JsonObject bikes(Call call) {
        double lng = Double.parseDouble(call.s("userToken"));
        double lat = Double.parseDouble(call.s("deviceToken"));
        List<Object> bikes = new ArrayList<>();
        for (Bike bike : seed.bikes) {
            if (bike.rider == null && km(lat, lng, bike.latitude, bike.longitude) <= seed.radiusKm) {
                bikes.add(obj("bikeno", bike.bikeno, "latitude", bike.latitude, "longitude", bike.longitude,
                        "bikeStatus", bike.bikeStatus));
            }
        }
        List<Object> stations = new ArrayList<>();
        for (Station station : seed.stations) {
            if (km(lat, lng, station.latitude, station.longitude) <= seed.radiusKm) {
                stations.add(obj("stationCode", station.stationCode, "stationName", station.stationName,
                        "latitude", station.latitude, "longitude", station.longitude));
            }
        }
        return reply(0, obj("aroundbikes", bikes, "aroundstations", stations));
    }

    /** Whether the user may ride: a bound card, or a deposit paid (or waived); -8 or 0. */
    private int mayRide(User user) {
        boolean deposit = user.depositFree || Double.parseDouble(user.foregift) > 0;
        if (user.ride != null) {
            return RIDING;
        }
        return user.cards.isEmpty() && !deposit ? NO_DEPOSIT : 0;
    }

    /**
     * Rent, as the app fills it from the lock's report: lock firmware version, bike number, key serial, the phone's
     * time. Answers what the lock needs to open: its code, the server time, the keys (lockKeys) and the encryption
     * key.
     */
    private JsonObject rent(Call call, User user) {
        int refused = mayRide(user);
        if (refused != 0) {
            return reply(refused, null);
        }
        Bike bike = bike(call.s("deviceToken"));
        if (bike == null || bike.rider != null || "3".equals(bike.bikeStatus)) {
            return reply(BIKE, null);
        }
        if (!bike.keySerial.equalsIgnoreCase(call.s("bikeNo"))) {
            return reply(LOCK, null);
        }
        Ride ride = startRide(user, bike.bikeno, bike.latitude, bike.longitude);
        bike.rider = user.mobile;
        int serverTime = (int) now();
        int encryptionKey = 1 + random.nextInt(255);
        return reply(0, obj("bikeLockCode", ride.lockCode, "serverTime", serverTime,
                "keys", lockKeys(bike.keySerial, serverTime, encryptionKey), "encryptionKey", encryptionKey));
    }

    private Ride startRide(User user, String bikeNo, String lat, String lng) {
        Ride ride = new Ride();
        ride.tradeId = String.valueOf(nextId++);
        ride.bikeNo = bikeNo;
        ride.lockCode = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        ride.start = now();
        ride.lat = Double.parseDouble(lat);
        ride.lng = Double.parseDouble(lng);
        user.ride = ride;
        user.lastTradeTime = time(ride.start);
        return ride;
    }

    private JsonObject tradeStatus(User user) {
        Ride ride = user.ride;
        return reply(0, obj("userTradeStatus", ride == null ? 0 : 1, "lastTradeTime", user.lastTradeTime,
                "tradeId", ride == null ? null : ride.tradeId, "bikeNo", ride == null ? null : ride.bikeNo,
                "bikeLockCode", ride == null ? null : ride.lockCode,
                "usingTime", ride == null ? null : String.valueOf(now() - ride.start)));
    }

    /**
     * A trip record: the lock library's (phone, bikeTno = 8 hex digits + bike number, timestamp, transType, ...,
     * lat, lon) or the app's (bikeNo, start and end points and times, ...). A return record ends the ride on that
     * bike; the same record twice counts once.
     */
    private JsonObject tradeRecord(Call call, User user) {
        boolean lock = call.params.has("bikeTno");
        String bikeNo = lock ? call.s("bikeTno").substring(Math.min(8, call.s("bikeTno").length())) : call.s("bikeNo");
        Map<String, Object> record = new LinkedHashMap<>();
        for (String key : call.params.keySet()) {
            record.put(key, call.s(key));
        }
        record.put("user", user.mobile);
        for (Map<String, Object> kept : records) {
            if (kept.equals(record)) {
                return reply(0, null);
            }
        }
        records.add(record);
        if (lock && RENT_RECORD.equals(call.s("transType"))) {
            return reply(0, null);
        }
        Ride ride = user.ride;
        if (ride != null && !ride.dock && ride.bikeNo.equals(bikeNo)) {
            String lat = lock ? call.s("lat") : call.s("endLatitude");
            String lng = lock ? call.s("lon") : call.s("endLongitude");
            long end = lock ? Long.parseLong(call.s("timestamp")) : now();
            endRide(user, end, lat, lng);
            Bike bike = bike(bikeNo);
            bike.rider = null;
            if (Double.parseDouble(lat) != 0 || Double.parseDouble(lng) != 0) {
                bike.latitude = lat;
                bike.longitude = lng;
            }
        }
        return reply(0, null);
    }

    private void endRide(User user, long end, String lat, String lng) {
        Ride ride = user.ride;
        end = Math.max(end, ride.start);
        double cost = Math.max(1, Math.ceil((end - ride.start) / 1800.0)) * seed.pricePerHalfHour;
        if (user.packageinfo != null) {
            cost = 0;
        }
        Trip trip = new Trip();
        trip.ID = nextId++;
        trip.bikeNo = ride.bikeNo;
        trip.rentTime = time(ride.start);
        trip.returnTime = time(end);
        trip.tradeSum = money(cost);
        trip.rentLatitude = String.valueOf(ride.lat);
        trip.rentLongitude = String.valueOf(ride.lng);
        trip.returnLatitude = lat;
        trip.returnLongitude = lng;
        trip.startPoint = place(ride.lat, ride.lng);
        trip.endPoint = place(Double.parseDouble(lat), Double.parseDouble(lng));
        user.trips.add(trip);
        user.balance -= cost;
        bill(user, RIDE, trip.tradeSum, DONE);
        user.ride = null;
        user.lastTradeTime = time(end);
    }

    /** GetTradeRecord, as the app pages it: page size, page, last trip id; newest first */
    private JsonObject trips(Call call, User user) {
        List<Trip> page = new ArrayList<>();
        for (int i = user.trips.size() - 1; i >= 0 && page.size() < call.i("pageNo"); i--) {
            Trip trip = user.trips.get(i);
            if (call.i("orderBike") == 0 || trip.ID < call.i("orderBike")) {
                page.add(trip);
            }
        }
        return reply(0, obj("recordList", page, "total", user.trips.size()));
    }

    private JsonObject trajectory(Call call) {
        List<Object> points = new ArrayList<>();
        for (User user : users.values()) {
            for (Trip trip : user.trips) {
                long start = parse(trip.rentTime);
                if (trip.bikeNo.equals(call.s("bikeNo")) && start >= call.i("startTime") && start <= call.i("endTime")) {
                    points.add(obj("latitude", trip.rentLatitude, "longitude", trip.rentLongitude, "time", trip.rentTime));
                    points.add(obj("latitude", trip.returnLatitude, "longitude", trip.returnLongitude, "time", trip.returnTime));
                }
            }
        }
        return reply(0, points);
    }

    // ---- stations and docks

    /** GetAroundStationInfo: the stations within reach, nearest first, with the nearest one's locks */
    private JsonObject aroundStations(Call call) {
        double lng = Double.parseDouble(call.s("longitude"));
        double lat = Double.parseDouble(call.s("latitude"));
        List<Station> near = new ArrayList<>();
        for (Station station : seed.stations) {
            if (km(lat, lng, station.latitude, station.longitude) <= seed.radiusKm) {
                near.add(station);
            }
        }
        near.sort((a, b) -> Double.compare(km(lat, lng, a.latitude, a.longitude), km(lat, lng, b.latitude, b.longitude)));
        List<Object> stations = new ArrayList<>();
        for (Station station : near) {
            stations.add(obj("stationCode", station.stationCode, "stationName", station.stationName));
        }
        Station nearest = near.isEmpty() ? null : near.get(0);
        return reply(0, obj("nearestStationName", nearest == null ? null : nearest.stationName,
                "nearestStationCode", nearest == null ? null : nearest.stationCode,
                "locksInfo", nearest == null ? null : nearest.locks, "stationsInfo", stations));
    }

    /** RentRequest, as the app fills it: station code, lock id. The dock shows a code to type in. */
    private JsonObject rentRequest(Call call, User user) {
        if (user.cards.isEmpty() && !"1".equals(user.identitycheck)) {
            return reply(NO_CARD, null);
        }
        int refused = mayRide(user);
        if (refused != 0) {
            return reply(refused, null);
        }
        Station station = station(call.s("longitude"));
        if (station == null) {
            return reply(STATION, null);
        }
        Lock lock = lock(station, call.s("latitude"));
        if (lock == null || !lock.canRent || !"1".equals(lock.lockState)) {
            return reply(LOCK, null);
        }
        Ride trade = new Ride();
        trade.tradeId = UUID.randomUUID().toString().replace("-", "");
        trade.stationCode = station.stationCode;
        trade.bikeNo = lock.lockId;
        trade.vCode = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        trade.lat = Double.parseDouble(station.latitude);
        trade.lng = Double.parseDouble(station.longitude);
        trade.dock = true;
        dockTrades.values().removeIf(pending -> pending.bikeNo.equals(lock.lockId));
        dockTrades.put(trade.tradeId, trade);
        System.out.println("[dock] " + station.stationCode + " lock " + lock.lockId + " shows " + trade.vCode);
        return reply(0, obj("tradeId", trade.tradeId));
    }

    /** RentCaptcha, as the app fills it: station code, lock id, the code typed in, the trade id */
    private JsonObject rentCaptcha(Call call, User user) {
        Ride trade = dockTrades.get(call.s("latitude"));
        if (trade == null || !trade.stationCode.equals(call.s("orderId")) || !trade.bikeNo.equals(call.s("vCode"))) {
            return reply(LOCK, null);
        }
        if (!trade.vCode.equals(call.s("longitude"))) {
            return reply(LOCK_CODE, null);
        }
        int refused = mayRide(user);
        if (refused != 0) {
            return reply(refused, null);
        }
        dockTrades.remove(trade.tradeId);
        Lock lock = lock(station(trade.stationCode), trade.bikeNo);
        lock.canRent = false;
        lock.lockState = "0";
        trade.start = now();
        trade.lockCode = trade.vCode;
        user.ride = trade;
        user.lastTradeTime = time(trade.start);
        System.out.println("[dock] " + trade.stationCode + " lock " + lock.lockId + " opened");
        return reply(0, obj("tradeId", trade.tradeId, "lockId", lock.lockId));
    }

    private JsonObject sendFeedback(Call call, User user) {
        if (call.s("factor").isEmpty() && call.s("pic").isEmpty()) {
            return reply(BAD_REQUEST, null);
        }
        Map<String, String> kept = new LinkedHashMap<>();
        kept.put("mobile", user.mobile);
        kept.put("type", call.s("content"));
        kept.put("bikeNo", call.s("type"));
        kept.put("problems", call.s("factor"));
        kept.put("remark", call.s("pic"));
        feedback.add(kept);
        return reply(0, null);
    }

    // ---- helpers

    private Bike bike(String bikeNo) {
        for (Bike bike : seed.bikes) {
            if (bike.bikeno.equals(bikeNo)) {
                return bike;
            }
        }
        return null;
    }

    private Station station(String code) {
        for (Station station : seed.stations) {
            if (station.stationCode.equals(code)) {
                return station;
            }
        }
        return null;
    }

    private static Lock lock(Station station, String lockId) {
        for (Lock lock : station.locks) {
            if (lock.lockId.equals(lockId)) {
                return lock;
            }
        }
        return null;
    }

    private Voucher voucher(String code) {
        for (Voucher voucher : seed.vouchers) {
            if (voucher.code.equalsIgnoreCase(code)) {
                return voucher;
            }
        }
        return null;
    }

    /** the nearest station's name within 300 m, else empty (the app looks the coordinates up) */
    private String place(double lat, double lng) {
        for (Station station : seed.stations) {
            if (km(lat, lng, station.latitude, station.longitude) < 0.3) {
                return station.stationName;
            }
        }
        return "";
    }

    private static double km(double lat, double lng, String lat2, String lng2) {
        double dLat = Math.toRadians(Double.parseDouble(lat2) - lat);
        double dLng = Math.toRadians(Double.parseDouble(lng2) - lng) * Math.cos(Math.toRadians(lat));
        return 6371 * Math.sqrt(dLat * dLat + dLng * dLng);
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static String money(double amount) {
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.format(Locale.ROOT, "%.2f", amount);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(seconds * 1000));
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(time).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    static String s(JsonObject json, String key) {
        JsonElement value = json == null ? null : json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            object.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return object;
    }

    private static JsonObject reply(int result, Object info) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", result);
        if (info != null) {
            reply.add("info", GSON.toJsonTree(info));
        }
        return reply;
    }
}
