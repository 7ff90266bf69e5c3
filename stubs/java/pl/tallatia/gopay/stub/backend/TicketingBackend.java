package pl.tallatia.gopay.stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stand-in for the ticketing back end (the REST service behind GopayRestService, base path /api/): a small in-memory
 * server with the catalogue (cities, zones, tickets, forms, lines, city configurations) from stubs/ticketing.json.
 * Users are known by phone; the SMS code is written to this log and kept for a test's own call (smsCode). Past
 * sms_limit, check sends no more codes (3) and a code tried wrongly that many times is refused (4). Purchases
 * create transactions that stay unpaid until a test's own call (markPaid) pays them; only then do their tickets show
 * in my tickets. Replies carry the status codes the app reads: 1 ok, 2 not found / no tickets, 3 validations or wrong
 * code or SMS not sent, 4 SMS code limit, 7 token expired; 304 for unchanged city configurations.
 */
public final class TicketingBackend {

    private static final Gson GSON = new Gson();
    private static final String APP_ID = "pl.tallatia.gopay";
    private static final Random RANDOM = new Random();

    private static JsonObject data;
    private static String version;
    private static long configsModified;
    private static final Map<String, User> USERS = new HashMap<>();
    private static final Map<String, User> TOKENS = new HashMap<>();
    private static final Map<String, Purchase> PURCHASES = new HashMap<>();
    private static int nextTicketId = 1;

    private TicketingBackend() {
    }

    private static final class User {
        final String phone;
        String token;
        String smsCode;
        int smsCount;
        int wrongCodes;
        final List<JsonObject> tickets = new ArrayList<>();
        final List<JsonObject> qrCodes = new ArrayList<>();
        String cofSession;
        long blockadeStart;
        long blockadeEnd;

        User(String phone) {
            this.phone = phone;
        }
    }

    private static final class Purchase {
        final User user;
        final List<JsonObject> tickets;
        boolean paid;

        Purchase(User user, List<JsonObject> tickets) {
            this.user = user;
            this.tickets = tickets;
        }
    }

    /** Registers the stand-in's paths on the stand-ins' server. */
    public static synchronized void register(HttpServer server) {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs", "ticketing.json"), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stubs/ticketing.json", e);
        }
        version = data.get("version").getAsString();
        configsModified = System.currentTimeMillis() / 1000 * 1000;
        server.createContext("/api/", TicketingBackend::handle);
    }

    // ---- what a test's own call may do ----

    /** The last SMS code sent to this phone, or null. */
    public static synchronized String smsCode(String phone) {
        User user = USERS.get(phone);
        return user == null ? null : user.smsCode;
    }

    /** Marks a purchase paid: its tickets go to the buyer's tickets. False for an unknown transaction. */
    public static synchronized boolean markPaid(String transactionId) {
        Purchase purchase = PURCHASES.get(transactionId);
        if (purchase == null) {
            return false;
        }
        if (!purchase.paid) {
            purchase.paid = true;
            purchase.user.tickets.addAll(purchase.tickets);
            log("payment of " + transactionId + " received");
        }
        return true;
    }

    /** Sets the app version the back end announces (GET versions). */
    public static synchronized void setVersion(String current) {
        version = current;
    }

    // ---- HTTP ----

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        log(exchange.getRequestMethod() + " " + path);
        String[] p = path.split("/");
        JsonObject body = null;
        if ("POST".equals(exchange.getRequestMethod())) {
            try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                JsonElement element = new JsonParser().parse(reader);
                body = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                body = new JsonObject();
            }
        }
        Object reply;
        try {
            reply = route(exchange, p, body);
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            reply = status(2, "Bad request");
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
        } else if (reply instanceof Integer) {
            exchange.sendResponseHeaders((Integer) reply, -1);
        } else {
            boolean text = reply instanceof String;
            byte[] bytes = (text ? (String) reply : GSON.toJson((JsonElement) reply)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", text ? "image/svg+xml" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private static Object route(HttpExchange exchange, String[] p, JsonObject body) {
        String method = exchange.getRequestMethod();
        switch (method + " " + p[0]) {
            case "GET versions":
                return APP_ID.equals(query(exchange).get("appId"))
                        ? with(status(1, null), "current", version) : status(2, "Unknown application");
            case "GET cities":
                return configs(exchange);
            case "GET getCities":
                return with(status(1, null), "cities", data.get("cities"));
            case "GET check":
                return check(p[1]);
            case "GET login":
                return login(p[1], p[2]);
            case "GET getTickets":
                return tickets(p[1], "1".equals(p[2]), "1".equals(p[3]), query(exchange));
            case "GET getOneTimeTicketForm":
                return ticket(Integer.parseInt(p[1])) == null ? status(2, "No such ticket")
                        : with(status(1, null), "fields", ticket(Integer.parseInt(p[1])).has("form")
                        ? data.get("one_time_form") : new JsonArray());
            case "GET getSeasonTicketForm":
                return ticket(Integer.parseInt(p[1])) == null ? status(2, "No such ticket")
                        : with(status(1, null), "fields", data.get("season_form"));
            default:
                break;
        }
        User user = TOKENS.get(p.length > 1 ? p[method.equals("GET") && p[0].equals("mzkzg") ? 2 : 1] : "");
        if (user == null) {
            return status(7, "Session expired, log in again");
        }
        switch (method + " " + p[0]) {
            case "DELETE users":
                USERS.remove(user.phone);
                TOKENS.remove(user.token);
                return status(1, null);
            case "GET getMyTickets":
                return with(with(status(1, null), "tickets", GSON.toJsonTree(user.tickets)), "server_time", now());
            case "POST buyOneTimeTickets":
                return buy(user, body);
            case "POST buySeasonTicket":
                return buySeason(user, Integer.parseInt(p[2]), body);
            case "POST activateOneTimeTicket":
                return activate(user, p[2], body);
            case "POST setBlockadeTime":
                return blockade(user, body);
            case "GET blockTicket": {
                JsonObject ticket = myTicket(user, p[2]);
                return ticket == null ? status(2, "No such ticket")
                        : with(status(1, null), "time", config(ticket.get("city_id").getAsString())
                        .get("time_for_single_activation"));
            }
            case "GET getMZKWLines": {
                JsonObject ticket = myTicket(user, p[2]);
                JsonElement lines = ticket == null ? null : data.getAsJsonObject("lines").get(ticket.get("city_id").getAsString());
                return lines == null ? status(3, "No lines for this ticket") : with(status(1, null), "lines", lines);
            }
            case "GET cofGetUserSession":
                if (user.cofSession == null) {
                    user.cofSession = UUID.randomUUID().toString();
                }
                return with(status(1, null), "token", user.cofSession);
            case "GET mzkzg":
                return p.length > 4 ? qrSvg(user, p[4]) : qrCodes(user);
            default:
                return null;
        }
    }

    // ---- account ----

    private static JsonObject check(String phone) {
        String digits = phone.startsWith("+") ? phone.substring(1) : phone;
        if (!digits.matches("[0-9]{9,12}")) {
            return status(2, null);
        }
        User user = USERS.computeIfAbsent(phone, User::new);
        if (user.smsCount >= data.get("sms_limit").getAsInt()) {
            return status(3, null);
        }
        user.smsCount++;
        user.wrongCodes = 0;
        user.smsCode = String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10000));
        log("SMS to " + phone + ": your code is " + user.smsCode);
        return status(1, null);
    }

    private static JsonObject login(String phone, String code) {
        User user = USERS.get(phone);
        if (user == null || user.smsCode == null) {
            return status(2, null);
        }
        if (user.wrongCodes >= data.get("sms_limit").getAsInt()) {
            return status(4, null);
        }
        if (!user.smsCode.equals(code)) {
            user.wrongCodes++;
            return status(3, null);
        }
        user.smsCode = null;
        user.smsCount = 0;
        if (user.token == null) {
            user.token = UUID.randomUUID().toString().replace("-", "");
            TOKENS.put(user.token, user);
        }
        return with(status(1, null), "token", user.token);
    }

    // ---- catalogue ----

    private static JsonObject ticket(int id) {
        for (JsonElement t : data.getAsJsonArray("tickets")) {
            if (t.getAsJsonObject().get("id").getAsInt() == id) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject config(String cityId) {
        for (JsonElement c : data.getAsJsonArray("configs")) {
            if (c.getAsJsonObject().get("city_id").getAsString().equals(cityId)) {
                return c.getAsJsonObject().getAsJsonObject("config");
            }
        }
        return new JsonObject();
    }

    private static JsonObject tickets(String cityId, boolean oneUse, boolean halfPrice, Map<String, String> filter) {
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("tickets")) {
            JsonObject t = e.getAsJsonObject();
            boolean match = t.get("city_id").getAsString().equals(cityId)
                    && t.get("one_use").getAsBoolean() == oneUse && t.get("half_price").getAsBoolean() == halfPrice;
            for (Map.Entry<String, String> f : filter.entrySet()) {
                JsonElement value = f.getKey().equals("zone-id") ? t.get("zone") : t.getAsJsonObject("filter").get(f.getKey());
                match &= value == null || value.getAsString().equals(f.getValue());
            }
            if (match) {
                JsonObject item = new JsonObject();
                item.add("id", t.get("id"));
                item.add("price", t.get("price"));
                item.add("name", t.get("name"));
                found.add(item);
            }
        }
        return found.size() == 0 ? status(2, null) : with(status(1, null), "tickets", found);
    }

    private static Object configs(HttpExchange exchange) {
        String since = exchange.getRequestHeaders().getFirst("If-Modified-Since");
        SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            if (since != null && format.parse(since).getTime() >= configsModified) {
                return 304;
            }
        } catch (java.text.ParseException e) {
            // an unreadable date asks for the whole list
        }
        exchange.getResponseHeaders().set("Last-Modified", format.format(new Date(configsModified)));
        return with(status(1, null), "configs", data.get("configs"));
    }

    // ---- purchases ----

    private static JsonObject buy(User user, JsonObject body) {
        List<JsonObject> bought = new ArrayList<>();
        JsonArray validations = new JsonArray();
        int amount = 0;
        StringBuilder description = new StringBuilder();
        for (JsonElement e : body.getAsJsonArray("tickets")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject t = ticket(item.get("id").getAsInt());
            int count = item.get("count").getAsInt();
            if (t == null || !t.get("one_use").getAsBoolean() || count < 1) {
                return status(2, "This ticket cannot be bought");
            }
            if (t.has("form")) {
                Map<String, String> extra = new HashMap<>();
                if (item.has("extra_fields")) {
                    for (JsonElement x : item.getAsJsonArray("extra_fields")) {
                        extra.put(x.getAsJsonObject().get("key").getAsString(), x.getAsJsonObject().get("value").getAsString());
                    }
                }
                for (JsonElement f : data.getAsJsonArray("one_time_form")) {
                    String name = f.getAsJsonObject().get("name").getAsString();
                    if (extra.get(name) == null || !extra.get(name).matches("[0-9]+")) {
                        validations.add(validation(name, f.getAsJsonObject().get("title").getAsString() + ": enter a number"));
                    }
                }
            }
            amount += t.get("price").getAsInt() * count;
            description.append(description.length() == 0 ? "" : ", ").append(count).append(" x ").append(t.get("name").getAsString());
            for (int i = 0; i < count; i++) {
                bought.add(myTicket(t, 0, 0));
            }
        }
        if (validations.size() > 0) {
            JsonObject reply = with(status(3, null), "validations", validations);
            return with(reply, "validation_details", "Fill in the ticket form");
        }
        if (bought.isEmpty()) {
            return status(2, "No tickets chosen");
        }
        JsonObject t0 = ticket(bought.get(0).get("ticket_id").getAsInt());
        if (config(t0.get("city_id").getAsString()).get("auto_activate_one_time_tickets_on_purchase_enabled").getAsBoolean()) {
            for (JsonObject b : bought) {
                start(b, now());
            }
        }
        return transaction(user, bought, amount, description.toString());
    }

    private static JsonObject buySeason(User user, int ticketId, JsonObject body) {
        JsonObject t = ticket(ticketId);
        if (t == null || t.get("one_use").getAsBoolean()) {
            return status(2, "This ticket cannot be bought");
        }
        Map<String, JsonElement> values = new HashMap<>();
        for (JsonElement e : body.getAsJsonArray("fields")) {
            values.put(e.getAsJsonObject().get("name").getAsString(), e.getAsJsonObject().get("value"));
        }
        JsonArray validations = new JsonArray();
        long start = now();
        for (JsonElement e : data.getAsJsonArray("season_form")) {
            JsonObject f = e.getAsJsonObject();
            String name = f.get("name").getAsString();
            String error = check(f, values.get(name));
            if (error != null) {
                validations.add(validation(name, f.get("title").getAsString() + ": " + error));
            } else if (f.get("type").getAsString().equals("date")) {
                start = Long.parseLong(values.get(name).getAsString());
            }
        }
        if (validations.size() > 0) {
            return with(status(3, null), "validations", validations);
        }
        JsonObject season = myTicket(t, start, start + t.get("days").getAsLong() * 86400);
        JsonObject reply = transaction(user, List.of(season), t.get("price").getAsInt(), t.get("name").getAsString());
        reply.remove("validation_details");
        return reply;
    }

    /** Null when the value fits the field's type, otherwise the reason. */
    private static String check(JsonObject field, JsonElement value) {
        String type = field.get("type").getAsString();
        if (value == null || value.isJsonNull()) {
            return "required";
        }
        if (type.equals("selectMulti")) {
            return value.isJsonArray() && value.getAsJsonArray().size() > 0 ? null : "choose at least one";
        }
        String v = value.isJsonPrimitive() ? value.getAsString() : "";
        switch (type) {
            case "textNumber":
            case "date":
                return v.matches("[0-9]+") ? null : "enter a number";
            case "email":
                return v.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? null : "enter an e-mail address";
            case "zipcode":
                return v.matches("[0-9]{2}-[0-9]{3}") ? null : "enter a postcode NN-NNN";
            case "checkbox":
                return v.equals("true") ? null : "required";
            case "selectOne":
            case "autocomplete":
                for (JsonElement option : field.getAsJsonArray("values")) {
                    JsonObject o = option.getAsJsonObject();
                    if (o.get("name").getAsString().equals(v) || o.get("title").getAsString().equals(v)) {
                        return null;
                    }
                }
                return "choose one of the options";
            default:
                return v.trim().isEmpty() ? "required" : null;
        }
    }

    private static JsonObject transaction(User user, List<JsonObject> bought, int amount, String description) {
        String id = UUID.randomUUID().toString();
        PURCHASES.put(id, new Purchase(user, bought));
        JsonObject transaction = new JsonObject();
        transaction.addProperty("transactionId", id);
        transaction.addProperty("amount", amount);
        transaction.addProperty("description", description);
        log("transaction " + id + ": " + amount + " gr, " + description + " (unpaid)");
        return with(status(1, null), "transaction", transaction);
    }

    // ---- my tickets ----

    private static JsonObject myTicket(JsonObject t, long start, long end) {
        String hash = UUID.randomUUID().toString().replace("-", "");
        JsonObject m = new JsonObject();
        m.addProperty("id", nextTicketId++);
        m.addProperty("ticket_id", t.get("id").getAsInt());
        m.add("name", t.get("name"));
        m.addProperty("qr", "GOPAY:" + hash);
        m.addProperty("hash", hash);
        m.addProperty("dailyCode", String.format(Locale.ROOT, "%03d", RANDOM.nextInt(1000)));
        m.addProperty("city", cityName(t.get("city_id").getAsString()));
        m.addProperty("routeTypeName", t.get("half_price").getAsBoolean() ? "discount" : "normal");
        m.addProperty("used", start > 0);
        m.addProperty("dateStart", start);
        m.addProperty("dateBuy", now());
        m.addProperty("dateEnd", end);
        m.addProperty("type", t.get("one_use").getAsBoolean() ? "one_use" : "season");
        if (t.has("activation_data")) {
            m.add("activationData", t.get("activation_data"));
        }
        JsonArray details = new JsonArray();
        details.add(detail("Price", t.get("price").getAsString(), "currency"));
        details.add(detail("Bought", Long.toString(now()), "timestamp"));
        m.add("ticketDetails", details);
        m.add("renew_notification_time", config(t.get("city_id").getAsString()).get("time_to_renew_ticket_before_expiration"));
        m.addProperty("qr_scan_activation", config(t.get("city_id").getAsString()).get("qr_scan_button_enabled").getAsBoolean());
        m.add("city_id", t.get("city_id"));
        m.addProperty("is_expiry_timer_enabled", true);
        return m;
    }

    private static void start(JsonObject m, long start) {
        JsonObject t = ticket(m.get("ticket_id").getAsInt());
        m.addProperty("used", true);
        m.addProperty("dateStart", start);
        m.addProperty("dateEnd", start + t.get("minutes").getAsLong() * 60);
    }

    private static JsonObject myTicket(User user, String hash) {
        for (JsonObject m : user.tickets) {
            if (m.get("hash").getAsString().equals(hash)) {
                return m;
            }
        }
        return null;
    }

    private static JsonObject activate(User user, String hash, JsonObject body) {
        JsonObject m = myTicket(user, hash);
        if (m == null) {
            return status(2, "No such ticket");
        }
        if (m.get("used").getAsBoolean()) {
            return status(2, "The ticket is already active");
        }
        List<String> entries = new ArrayList<>();
        if (body.has("activation_data")) {
            for (JsonElement group : body.getAsJsonArray("activation_data")) {
                JsonElement list = group.getAsJsonObject().get("tickets");
                if (list != null && list.isJsonArray()) {
                    for (JsonElement s : list.getAsJsonArray()) {
                        entries.add(s.getAsString());
                    }
                }
            }
        }
        boolean line = body.has("line_id") && !body.get("line_id").isJsonNull();
        if (m.has("activationData") && entries.isEmpty() && !line) {
            return status(3, "Enter the activation data");
        }
        start(m, now());
        if (!entries.isEmpty()) {
            m.addProperty("original_activation_data", String.join("\n", entries));
        }
        return status(1, null);
    }

    /**
     * The activation window: activation is open until blockade_start, then the user is blocked until blockade_end. A
     * request while a window is still running gets that same window.
     */
    private static JsonObject blockade(User user, JsonObject body) {
        JsonObject config = config(body.get("city_id").getAsString());
        long now = now();
        if (now > user.blockadeEnd) {
            user.blockadeStart = now + config.get("time_for_single_activation").getAsInt();
            user.blockadeEnd = user.blockadeStart + config.get("blockade_time_on_activation").getAsInt();
        }
        JsonObject reply = status(1, null);
        reply.addProperty("blockade_start", user.blockadeStart);
        reply.addProperty("blockade_end", user.blockadeEnd);
        reply.addProperty("server_time", now);
        return reply;
    }

    // ---- per-user QR codes ----

    private static JsonObject qrCodes(User user) {
        long now = now();
        user.qrCodes.removeIf(q -> q.get("valid_to").getAsLong() < now);
        if (user.qrCodes.isEmpty()) {
            JsonObject q = new JsonObject();
            q.addProperty("id", UUID.randomUUID().toString().substring(0, 8));
            q.addProperty("status", "active");
            q.addProperty("valid_from", now);
            q.addProperty("valid_to", now + 86400);
            user.qrCodes.add(q);
        }
        JsonArray codes = new JsonArray();
        user.qrCodes.forEach(codes::add);
        return with(status(1, null), "qr_codes", codes);
    }

    private static Object qrSvg(User user, String id) {
        for (JsonObject q : user.qrCodes) {
            if (q.get("id").getAsString().equals(id)) {
                try {
                    BitMatrix matrix = new QRCodeWriter().encode(user.token + ":" + id, BarcodeFormat.QR_CODE, 0, 0);
                    StringBuilder svg = new StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 ")
                            .append(matrix.getWidth()).append(' ').append(matrix.getHeight()).append("\">");
                    for (int y = 0; y < matrix.getHeight(); y++) {
                        for (int x = 0; x < matrix.getWidth(); x++) {
                            if (matrix.get(x, y)) {
                                svg.append("<rect x=\"").append(x).append("\" y=\"").append(y).append("\" width=\"1\" height=\"1\"/>");
                            }
                        }
                    }
                    return svg.append("</svg>").toString();
                } catch (WriterException e) {
                    return status(2, e.getMessage());
                }
            }
        }
        return status(2, "No such QR code");
    }

    // ---- helpers ----

    private static JsonObject status(int status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        if (message != null) {
            reply.addProperty("message", message);
        }
        return reply;
    }

    private static JsonObject with(JsonObject reply, String key, Object value) {
        reply.add(key, value == null ? JsonNull.INSTANCE
                : value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        return reply;
    }

    private static JsonObject validation(String field, String message) {
        JsonObject v = new JsonObject();
        v.addProperty("field", field);
        v.addProperty("message", message);
        return v;
    }

    private static JsonObject detail(String label, String value, String type) {
        JsonObject d = new JsonObject();
        d.addProperty("label", label);
        d.addProperty("value", value);
        d.addProperty("type", type);
        return d;
    }

    private static String cityName(String cityId) {
        for (JsonElement c : data.getAsJsonArray("cities")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(cityId)) {
                return c.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static void log(String line) {
        System.out.println("[ticketing back end] " + line);
    }
}
