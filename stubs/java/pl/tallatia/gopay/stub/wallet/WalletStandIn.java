package pl.tallatia.gopay.stub.wallet;

import android.util.Xml;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the SOAP payment wallet (the wallet SDK's service: SOAP 1.1 under /soap/, card pictures under
 * /filesManager/, the test back-door /users/user_mobile_pass/ and the Masterpass selector page). A sign-in and
 * billing service, so a plain in-memory stand-in: it keeps users by phone, sends SMS codes (written to the log and
 * readable by a test's own call, {@link #smsCode}), session tokens, and each user's cards, which a 3-D Secure page
 * (whose script calls {@code Android.setData} with the PaRes) and an mPIN verify. {@code buy} answers unpaid
 * (status 2, substatus 4: no funds) unless a test's own call ({@link #setPaid}) set it paid; a paid payment repeated
 * for the same item asks for a confirmation (status 10) unless forced. Status codes are those the wallet tasks read
 * (pay.wallet.sdk.api.task); 5 is an expired token ({@link #expireTokens}).
 */
public final class WalletStandIn {

    private static final Map<String, User> USERS = new HashMap<>();
    private static final Map<String, String> TOKENS = new HashMap<>();
    private static final Map<Integer, Card> VERIFICATIONS = new HashMap<>();
    private static final Set<String> PAID_ITEMS = new HashSet<>();
    private static final Random RANDOM = new Random();
    private static int nextId = 1;
    private static boolean paid;

    private WalletStandIn() {
    }

    private static final class User {
        String phone;
        String email;
        String code;
        final List<Card> cards = new ArrayList<>();
    }

    private static final class Card {
        final String id = String.valueOf(nextId++);
        String pan;
        String expDate;
        String nickname;
        boolean authorized;
        String mpin;
        String paRes;
    }

    public static void register(HttpServer server) {
        server.createContext("/soap/", WalletStandIn::soap);
        server.createContext("/filesManager/", WalletStandIn::image);
        server.createContext("/users/user_mobile_pass/", WalletStandIn::codeBackDoor);
        server.createContext("/masterpass/selector/", WalletStandIn::selectorPage);
    }

    /** The SMS code last sent to this phone (48XXXXXXXXX), or null. */
    public static synchronized String smsCode(String phone) {
        User user = USERS.get(phone);
        return user == null ? null : user.code;
    }

    /** A test's own call: whether payments go through. */
    public static synchronized void setPaid(boolean value) {
        paid = value;
    }

    /** A test's own call: a registered user with this phone (48XXXXXXXXX). */
    public static synchronized void addUser(String phone) {
        if (!USERS.containsKey(phone)) {
            User user = new User();
            user.phone = phone;
            user.email = phone + "@example.com";
            USERS.put(phone, user);
        }
    }

    /** A test's own call: a card of the user, verified with this mPIN unless it is null. */
    public static synchronized void addCard(String phone, String pan, String nickname, String mpin) {
        Card card = new Card();
        card.pan = pan;
        card.expDate = "12/30";
        card.nickname = nickname;
        card.authorized = mpin != null;
        card.mpin = mpin;
        USERS.get(phone).cards.add(card);
    }

    /** A test's own call: every session token given so far answers "expired" (status 5). */
    public static synchronized void expireTokens() {
        TOKENS.clear();
    }

    @SuppressWarnings("unchecked")
    private static void soap(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String method;
        String namespace;
        Map<String, Object> request;
        try {
            XmlPullParser xml = Xml.newPullParser();
            xml.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            // a cart item is keyed "0", which only a relaxed parser reads
            xml.setFeature("http://xmlpull.org/v1/doc/features.html#relaxed", true);
            xml.setInput(new java.io.ByteArrayInputStream(body), "UTF-8");
            while (!(xml.next() == XmlPullParser.START_TAG && "Body".equals(xml.getName()))) {
                if (xml.getEventType() == XmlPullParser.END_DOCUMENT) {
                    throw new IOException("no Body");
                }
            }
            while (xml.next() != XmlPullParser.START_TAG) {
                if (xml.getEventType() == XmlPullParser.END_DOCUMENT) {
                    throw new IOException("no method");
                }
            }
            method = xml.getName();
            namespace = xml.getNamespace();
            Object element = readElement(xml);
            request = element instanceof Map ? (Map<String, Object>) element : new LinkedHashMap<>();
        } catch (Exception e) {
            send(exchange, 500, "text/xml; charset=utf-8", fault("Client", "unreadable request: " + e.getMessage()));
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        synchronized (WalletStandIn.class) {
            switch (method) {
                case "check": check(request, answer); break;
                case "login": login(request, answer); break;
                case "register": register(request, answer); break;
                case "cardsList": cardsList(request, answer); break;
                case "cardAdd": cardAdd(request, answer); break;
                case "initialize3DS": initialize3DS(request, answer); break;
                case "cardVerify3DS": cardVerify3DS(request, answer); break;
                case "getMasterPassSelectorLink": selectorLink(request, answer, host(exchange)); break;
                case "buy": buy(request, answer); break;
                default:
                    send(exchange, 500, "text/xml; charset=utf-8", fault("Client", "unknown method " + method));
                    return;
            }
        }
        send(exchange, 200, "text/xml; charset=utf-8", envelope(namespace, method + "Response", answer));
    }

    // status: 1 user exists (an SMS code is sent), 2 new user, 4 invalid partner id
    private static void check(Map<String, Object> request, Map<String, Object> answer) {
        if (!partnerValid(request)) {
            answer.put("status", 4);
            return;
        }
        User user = USERS.get(text(request, "phone"));
        if (user == null) {
            answer.put("status", 2);
            return;
        }
        user.code = String.format("%04d", RANDOM.nextInt(10000));
        System.out.println("[wallet stand-in] SMS to " + user.phone + ": your code is " + user.code);
        answer.put("status", 1);
    }

    // status: 1 logged in (token), 2 wrong code, 4 invalid partner id, 7 no user with this phone
    private static void login(Map<String, Object> request, Map<String, Object> answer) {
        User user = USERS.get(text(request, "phone"));
        if (!partnerValid(request)) {
            answer.put("status", 4);
        } else if (user == null) {
            answer.put("status", 7);
        } else if (user.code == null || !user.code.equals(text(request, "code"))) {
            answer.put("status", 2);
        } else {
            String token = Long.toHexString(RANDOM.nextLong());
            TOKENS.put(token, user.phone);
            answer.put("status", 1);
            answer.put("token", token);
        }
    }

    // status: 1 created, 4 invalid partner id, 10 required field missing, 12 e-mail already registered,
    // 14 invalid e-mail, 15 password too easy
    private static void register(Map<String, Object> request, Map<String, Object> answer) {
        String phone = text(request, "phone");
        String email = text(request, "email");
        String password = text(request, "password");
        if (!partnerValid(request)) {
            answer.put("status", 4);
        } else if (phone.isEmpty() || email.isEmpty() || password.isEmpty() || text(request, "firstname").isEmpty()
                || text(request, "lastname").isEmpty()) {
            answer.put("status", 10);
        } else if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            answer.put("status", 14);
        } else if (USERS.values().stream().anyMatch(u -> email.equalsIgnoreCase(u.email))) {
            answer.put("status", 12);
        } else if (password.length() < 7) {
            answer.put("status", 15);
        } else {
            User user = new User();
            user.phone = phone;
            user.email = email;
            USERS.put(phone, user);
            answer.put("status", 1);
        }
    }

    private static void cardsList(Map<String, Object> request, Map<String, Object> answer) {
        User user = session(request, answer);
        if (user == null) {
            return;
        }
        List<Object> cards = new ArrayList<>();
        for (Card card : user.cards) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", card.id);
            item.put("pan", card.pan.substring(0, 4) + " **** **** " + card.pan.substring(12));
            item.put("default", String.valueOf(card == user.cards.get(0)));
            item.put("exp_date", card.expDate);
            item.put("card_type", cardType(card.pan));
            item.put("nickname", card.nickname);
            item.put("authorized", String.valueOf(card.authorized));
            item.put("locked", "false");
            item.put("used", "false");
            item.put("freezed", "false");
            item.put("SM_name", "");
            item.put("auth_type", card.mpin != null ? "mpin" : "cvc");
            item.put("front_img", "card_" + cardType(card.pan) + ".png");
            cards.add(item);
        }
        answer.put("status", 1);
        answer.put("cards", cards);
    }

    // status: 1 added (card{id}, card_type), 2 invalid card number, 4 two cards already, 6 card already added
    private static void cardAdd(Map<String, Object> request, Map<String, Object> answer) {
        User user = session(request, answer);
        if (user == null) {
            return;
        }
        String pan = text(request, "pan");
        if (!pan.matches("\\d{16}") || !luhn(pan)) {
            answer.put("status", 2);
        } else if (user.cards.stream().anyMatch(c -> c.pan.equals(pan))) {
            answer.put("status", 6);
        } else if (user.cards.size() >= 2) {
            answer.put("status", 4);
        } else {
            Card card = new Card();
            card.pan = pan;
            card.expDate = text(request, "exp_date");
            card.nickname = text(request, "nickname");
            user.cards.add(card);
            Map<String, Object> added = new LinkedHashMap<>();
            added.put("id", card.id);
            answer.put("status", 1);
            answer.put("card", added);
            answer.put("card_type", cardType(pan));
        }
    }

    // status: 1 (payment_id, page_content: the 3-D Secure page), 4 card not found
    private static void initialize3DS(Map<String, Object> request, Map<String, Object> answer) {
        User user = session(request, answer);
        if (user == null) {
            return;
        }
        Card card = card(user, text(request, "cardId"));
        if (card == null) {
            answer.put("status", 4);
            return;
        }
        int paymentId = nextId++;
        card.paRes = "pares-" + Long.toHexString(RANDOM.nextLong());
        VERIFICATIONS.put(paymentId, card);
        answer.put("status", 1);
        answer.put("payment_id", paymentId);
        answer.put("page_content", "<html><body><p>3-D Secure: " + card.nickname + "</p><script><!--\n"
                + "Android.setData('" + card.paRes + "');\n--></script></body></html>");
    }

    // status: 1 verified (the mPIN is set), 2 rejected
    private static void cardVerify3DS(Map<String, Object> request, Map<String, Object> answer) {
        User user = session(request, answer);
        if (user == null) {
            return;
        }
        Card card = VERIFICATIONS.get(Integer.valueOf(text(request, "payment_id")));
        String mpin = text(request, "mpin");
        if (card == null || !user.cards.contains(card) || !card.id.equals(text(request, "card_id"))
                || !card.paRes.equals(text(request, "pares")) || !text(request, "cvc").matches("\\d{3}")
                || !mpin.matches("\\d{4}")) {
            answer.put("status", 2);
            return;
        }
        VERIFICATIONS.values().remove(card);
        card.authorized = true;
        card.mpin = mpin;
        answer.put("status", 1);
    }

    private static void selectorLink(Map<String, Object> request, Map<String, Object> answer, String host) {
        if (!partnerValid(request)) {
            answer.put("status", 4);
            return;
        }
        String requestToken = Long.toHexString(RANDOM.nextLong());
        answer.put("status", 1);
        answer.put("callback_confirmed", "true");
        answer.put("authorize_url", "http://" + host + "/masterpass/selector/" + requestToken);
        answer.put("request_token", requestToken);
        answer.put("redirect_url", "http://" + host + "/masterpass/selector/" + requestToken);
    }

    // status: 1 paid (tallatia_id), 2 rejected (substatus 4: no funds, the unpaid answer), 3 card error,
    // 4 wrong mPIN, 5 token expired, 6 card not authorised, 10 repeated payment (confirm with force)
    private static void buy(Map<String, Object> request, Map<String, Object> answer) {
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) request.get("transactionData");
        String cardId = text(data, "card");
        String token = text(request, "token");
        if (token.isEmpty()) {
            // without a session only a Masterpass card pays, for a known partner
            if (!cardId.startsWith("masterpass_") || !text(request, "partnerId").matches("\\d+")) {
                answer.put("status", 3);
                return;
            }
        } else {
            User user = session(request, answer);
            if (user == null) {
                return;
            }
            Card card = card(user, cardId);
            if (card == null) {
                answer.put("status", 3);
                return;
            }
            if (!card.authorized) {
                answer.put("status", 6);
                return;
            }
            if (!card.mpin.equals(text(data, "cvc2"))) {
                answer.put("status", 4);
                return;
            }
        }
        String itemId = text(data, "item_id");
        if (!paid) {
            answer.put("status", 2);
            answer.put("substatus", 4);
        } else if (PAID_ITEMS.contains(itemId) && !"1".equals(text(request, "force"))) {
            answer.put("status", 10);
        } else {
            PAID_ITEMS.add(itemId);
            answer.put("status", 1);
            answer.put("tallatia_id", "TL" + (nextId++));
        }
    }

    /** The token's user, or null with status 5 set. */
    private static User session(Map<String, Object> request, Map<String, Object> answer) {
        String phone = TOKENS.get(text(request, "token"));
        if (phone == null) {
            answer.put("status", 5);
            return null;
        }
        return USERS.get(phone);
    }

    private static Card card(User user, String id) {
        return user.cards.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null);
    }

    private static boolean partnerValid(Map<String, Object> request) {
        return text(request, "partner_id").matches("\\d+");
    }

    private static String cardType(String pan) {
        return pan.startsWith("4") ? "visa" : "mc";
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    private static String text(Map<String, Object> map, String name) {
        Object value = map == null ? null : map.get(name);
        return value instanceof String ? (String) value : "";
    }

    private static String host(HttpExchange exchange) {
        return exchange.getRequestHeaders().getFirst("Host");
    }

    /** Reads the element the parser stands on: its text, or a map of its child elements by name. */
    private static Object readElement(XmlPullParser xml) throws Exception {
        StringBuilder text = new StringBuilder();
        Map<String, Object> children = null;
        while (xml.next() != XmlPullParser.END_TAG) {
            if (xml.getEventType() == XmlPullParser.TEXT) {
                text.append(xml.getText());
            } else if (xml.getEventType() == XmlPullParser.START_TAG) {
                if (children == null) {
                    children = new LinkedHashMap<>();
                }
                String name = xml.getName();
                children.put(name, readElement(xml));
            }
        }
        return children != null ? children : text.toString();
    }

    private static byte[] envelope(String namespace, String name, Map<String, Object> answer) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:ns1=\"" + escape(namespace) + "\">"
                + "<SOAP-ENV:Body><ns1:" + name + ">");
        write(xml, answer);
        xml.append("</ns1:").append(name).append("></SOAP-ENV:Body></SOAP-ENV:Envelope>");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    private static void write(StringBuilder xml, Map<String, Object> fields) {
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            Object value = field.getValue();
            if (value instanceof List) {
                xml.append('<').append(field.getKey()).append(" xsi:type=\"SOAP-ENC:Array\">");
                for (Object item : (List<Object>) value) {
                    xml.append("<item>");
                    write(xml, (Map<String, Object>) item);
                    xml.append("</item>");
                }
            } else if (value instanceof Map) {
                xml.append('<').append(field.getKey()).append('>');
                write(xml, (Map<String, Object>) value);
            } else {
                xml.append('<').append(field.getKey()).append('>').append(escape(String.valueOf(value)));
            }
            xml.append("</").append(field.getKey()).append('>');
        }
    }

    private static byte[] fault(String code, String message) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Body>"
                + "<SOAP-ENV:Fault><faultcode>SOAP-ENV:" + code + "</faultcode><faultstring>" + escape(message)
                + "</faultstring></SOAP-ENV:Fault></SOAP-ENV:Body></SOAP-ENV:Envelope>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** GET view/{token}/{picture} or viewVisualByType/{type}: a card picture (a plain coloured card shape). */
    private static void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int color;
        if (path.startsWith("/filesManager/viewVisualByType/")) {
            color = 0xff5f00;
        } else if (path.startsWith("/filesManager/view/") && path.split("/").length == 5) {
            synchronized (WalletStandIn.class) {
                if (!TOKENS.containsKey(path.split("/")[3])) {
                    send(exchange, 403, "text/plain", "expired".getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            color = path.endsWith("card_visa.png") ? 0x1a1f71 : 0xeb001b;
        } else {
            send(exchange, 404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", png(86, 54, color));
    }

    /** The test back-door: GET {partner}/{phone} answers the SMS code last sent to that phone. */
    private static void codeBackDoor(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        String code = smsCode(parts[parts.length - 1]);
        send(exchange, code == null ? 404 : 200, "text/plain",
                (code == null ? "" : code).getBytes(StandardCharsets.UTF_8));
    }

    /** The Masterpass selector: a page whose script hands the chosen wallet card to the app. */
    private static void selectorPage(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestURI().getPath().substring("/masterpass/selector/".length());
        send(exchange, 200, "text/html; charset=utf-8", ("<html><body><p>Masterpass</p><script>"
                + "Android.setCardId('masterpass_" + token + "');</script></body></html>")
                .getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            packed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        header.write(new byte[] {0, 0, (byte) (width >> 8), (byte) width, 0, 0, (byte) (height >> 8), (byte) height,
                8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[] {(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8),
                (byte) data.length});
        out.write(name);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        long value = crc.getValue();
        out.write(new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value});
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
