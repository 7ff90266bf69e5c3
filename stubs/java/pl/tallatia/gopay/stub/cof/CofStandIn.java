package pl.tallatia.gopay.stub.cof;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the card-on-file payment service (the COF part of ApiRestInterface, base path /cof-core/, which both
 * card hosts the app names reach through the server setting). A billing service, so a plain in-memory stand-in: it
 * keeps the cards of each session token (header tokenUUID), checks a new card's number (Luhn), expiry and
 * duplicates, and verifies it as the merchant asks: a light verification (CVC) makes the card usable ("verified");
 * with strong verification the card is usable at once and a 3-D Secure page (whose script calls
 * {@code Android.setData} with the PaRes) and the frozen amount verify it strongly ("strongVerification"), which
 * payments need. Payments run the 3-D Secure 2 paths first. Answers are the
 * envelope {status, message, ...} with the status names of ApiStatus.RESPONSE_STATUS. A payment answers unpaid
 * unless a test's own call (setPaid) set it paid; the merchant's verification type and the 3-D Secure 2 path are
 * set the same way.
 */
public final class CofStandIn {

    private static final Gson GSON = new Gson();

    private static final Map<String, List<Card>> CARDS = new HashMap<>();
    private static final Map<String, Auth> AUTHS = new HashMap<>();
    private static long nextCardId = 1;
    private static int nextPaymentId = 1;

    private static String verificationType = "STRONG_VERIFICATION";
    private static String authenticationPath = "FRICTIONLESS";
    private static boolean paid;

    private CofStandIn() {
    }

    private static final class Card {
        long id;
        String cardNo;
        String description;
        String expDate;
        boolean isDefault;
        boolean verified;
        boolean strongVerification;
        boolean deleted;
        String cvc;
        String paymentId;
        String paRes;
        String frozenAmount;
        boolean threeDsDone;
    }

    private static final class Auth {
        final Card card;
        final String cvc;
        final String paRes = UUID.randomUUID().toString();
        String status;

        Auth(Card card, String cvc) {
            this.card = card;
            this.cvc = cvc;
        }
    }

    public static void register(HttpServer server) {
        server.createContext("/cof-core/", CofStandIn::handle);
    }

    /** The merchant's verification type: STRONG_VERIFICATION, LIGHT_VERIFICATION or WITHOUT_VERIFICATION. */
    public static synchronized void setVerificationType(String type) {
        verificationType = type;
    }

    /** The 3-D Secure 2 path of the next payments: FRICTIONLESS, CHALLENGE, METHOD, NOT_SUPPORTED or REFUSED. */
    public static synchronized void setAuthenticationPath(String path) {
        authenticationPath = path;
    }

    /** Whether payments go through (a test's own call); unpaid by default. */
    public static synchronized void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** The amount frozen on the card with this number, as the card holder reads it on the bank statement. */
    public static synchronized String frozenAmount(String cardNo) {
        for (List<Card> cards : CARDS.values()) {
            for (Card card : cards) {
                if (card.cardNo.equals(cardNo) && !card.deleted) {
                    return card.frozenAmount;
                }
            }
        }
        return null;
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            String token = exchange.getRequestHeaders().getFirst("tokenUUID");
            String path = exchange.getRequestURI().getPath().substring("/cof-core/".length());
            JsonObject body = null;
            if (exchange.getRequestBody() != null) {
                try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                    JsonElement element = new JsonParser().parse(reader);
                    body = element.isJsonObject() ? element.getAsJsonObject() : null;
                }
            }
            answer = token == null || token.isEmpty() ? status("ERROR_TOKEN_NOT_FOUND", "No session token")
                    : answer(exchange.getRequestMethod(), path.split("/"), body, token);
        } catch (RuntimeException e) {
            answer = status("INTERNAL_SERVER_ERROR", String.valueOf(e));
        }
        System.out.println("cof stand-in: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> "
                + answer.get("status").getAsString());
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject answer(String method, String[] p, JsonObject body, String token) {
        List<Card> cards = CARDS.computeIfAbsent(token, t -> new ArrayList<>());
        // cards/{cardId}/verb is routed as "cards/verb"
        String route = method + " " + p[0] + (p.length > 2 ? "/" + p[2] : p.length > 1 && !p[0].equals("cards") ? "/" + p[1] : "");
        Card card = p[0].equals("cards") && p.length > 1 ? find(cards, p[1]) : null;
        if (p[0].equals("cards") && p.length > 1 && card == null) {
            return status("CANT_FIND_CARD", "No such card");
        }
        switch (route) {
            case "GET merchant": {
                JsonObject data = new JsonObject();
                data.addProperty("name", "GoPay");
                data.addProperty("verificationType", verificationType);
                return with(status("SUCCESS", null), "data", data);
            }
            case "PUT session-token": {
                JsonObject data = new JsonObject();
                data.addProperty("token", token);
                data.addProperty("tokenExpiryDate", "");
                return with(status("SUCCESS", null), "data", data);
            }
            case "GET cards": {
                JsonArray list = new JsonArray();
                for (Card c : cards) {
                    if (!c.deleted) {
                        list.add(json(c));
                    }
                }
                return with(status("SUCCESS", null), "data", list);
            }
            case "POST cards":
                return addCard(cards, body);
            case "DELETE cards/soft":
                card.deleted = true;
                return status("SUCCESS", null);
            case "DELETE cards":
                cards.remove(card);
                return status("SUCCESS", null);
            case "PUT cards/verify-light":
                if (card.verified) {
                    return status("ERROR_CARD_IS_ALREADY_VERIFIED", "The card is verified");
                }
                if (!"LIGHT_VERIFICATION".equals(verificationType)) {
                    return status("METHOD_NOT_SUPPORTED", "Light verification is off");
                }
                if (!string(body, "cvc").matches("[0-9]{3,4}")) {
                    return status("ERROR_INVALID_CVC", "Invalid CVC");
                }
                card.cvc = string(body, "cvc");
                card.verified = true;
                return status("SUCCESS", null);
            case "PUT cards/initialize-3ds": {
                if (card.strongVerification) {
                    return status("ERROR_CARD_IS_ALREADY_VERIFIED", "The card is verified");
                }
                card.paymentId = String.valueOf(nextPaymentId++);
                card.paRes = UUID.randomUUID().toString();
                card.frozenAmount = String.format(Locale.ROOT, "%d.%02d", 1, (int) (card.id * 37 % 100));
                JsonObject data = new JsonObject();
                data.addProperty("paymentId", card.paymentId);
                data.addProperty("pageContent", page(card.paRes));
                data.addProperty("amountValidation", true);
                return with(status("SUCCESS", null), "data", data);
            }
            case "PUT cards/finalize-3ds": {
                if (card.paRes == null || !card.paymentId.equals(string(body, "paymentId"))) {
                    return status("ERROR_WRONG_TRANSACTION_ID", "No 3-D Secure verification of this card");
                }
                if (!card.paRes.equals(string(body, "pares"))) {
                    return status("ERROR_PARES_REQUIRED", "3-D Secure verification failed");
                }
                card.cvc = string(body, "cvc");
                card.threeDsDone = true;
                JsonObject data = new JsonObject();
                data.addProperty("amountValidation", true);
                return with(status("SUCCESS", null), "data", data);
            }
            case "PUT cards/check-amount":
                if (!card.threeDsDone) {
                    return status("ERROR_CARD_NOT_VERIFIED", "Verify the card with 3-D Secure first");
                }
                if (!card.frozenAmount.equals(string(body, "amount").replace(',', '.'))) {
                    return status("ERROR_WRONG_AMOUNT", "Wrong amount");
                }
                card.strongVerification = true;
                return status("SUCCESS", null);
            case "POST 3ds2/initialize":
                return initialize(cards, body);
            case "POST 3ds2/continue":
            case "POST 3ds2/finalize":
            case "POST 3ds1/finalize": {
                Auth auth = AUTHS.get(string(body, "authenticationId"));
                if (auth == null) {
                    return status("NOT_FOUND", "No such authentication");
                }
                if (route.equals("POST 3ds1/finalize") && !auth.paRes.equals(string(body, "pares"))) {
                    auth.status = "N";
                } else if (!route.equals("POST 3ds2/continue") || auth.status == null) {
                    auth.status = "Y";
                }
                return frictionless(string(body, "authenticationId"), auth);
            }
            case "POST 3ds1/init": {
                Card c = find(cards, string(body, "cardId"));
                if (c == null || !c.verified) {
                    return status("CANT_FIND_CARD", "No such card");
                }
                String id = string(body, "authenticationId");
                Auth auth = new Auth(c, string(body, "cvc"));
                AUTHS.put(id, auth);
                JsonObject answer = status("SUCCESS", null);
                answer.addProperty("authenticationId", id);
                answer.addProperty("authenticationStatus", "Y");
                answer.addProperty("acsUrl", "acs");
                answer.addProperty("md", id);
                answer.addProperty("pareq", id);
                answer.addProperty("challengeHtmlFormBase64", page(auth.paRes));
                return answer;
            }
            case "POST payments":
                return pay(cards, body);
            default:
                return status("NOT_FOUND", "No such call: " + route);
        }
    }

    private static JsonObject addCard(List<Card> cards, JsonObject body) {
        String number = string(body, "cardNo");
        if (!luhn(number)) {
            return status("INVALID_CARD_NO", "Invalid card number");
        }
        String exp = string(body, "expDate");
        Calendar now = Calendar.getInstance();
        int month = exp.matches("[0-9]{2}/[0-9]{2}") ? Integer.parseInt(exp.substring(0, 2)) : 0;
        int year = month > 0 ? 2000 + Integer.parseInt(exp.substring(3)) : 0;
        if (month < 1 || month > 12 || year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
            return status("INVALID_CARD_EXP", "Invalid expiry date");
        }
        if (string(body, "description").isEmpty()) {
            return status("CARD_DESC_REQUIRED", "A description is required");
        }
        for (Card c : cards) {
            if (!c.deleted && c.cardNo.equals(number)) {
                return status("CARD_ALREADY_EXISTS", "The card exists");
            }
        }
        Card card = new Card();
        card.id = nextCardId++;
        card.cardNo = number;
        card.description = string(body, "description");
        card.expDate = exp;
        card.isDefault = body.has("isDefault") && body.get("isDefault").getAsBoolean();
        card.verified = !"LIGHT_VERIFICATION".equals(verificationType);
        if (card.isDefault) {
            for (Card c : cards) {
                c.isDefault = false;
            }
        }
        cards.add(card);
        JsonObject data = new JsonObject();
        data.addProperty("cardId", String.valueOf(card.id));
        return with(status("SUCCESS", null), "data", data);
    }

    private static JsonObject initialize(List<Card> cards, JsonObject body) {
        Card card = find(cards, string(body, "cardId"));
        if (card == null || !card.verified) {
            return status("CANT_FIND_CARD", "No such card");
        }
        if ("STRONG_VERIFICATION".equals(verificationType) && !card.strongVerification) {
            return status("ERROR_CARD_NOT_VERIFIED", "Verify the card with 3-D Secure first");
        }
        String id = string(body, "authenticationId");
        Auth auth = new Auth(card, string(body, "cvc"));
        switch (authenticationPath) {
            case "REFUSED":
                return status("REFUSED_BY_BANK", "Refused by the card's bank");
            case "NOT_SUPPORTED":
                return status("CARD_NOT_ENROLLED_TDS2", "The card has no 3-D Secure 2");
            case "CHALLENGE": {
                AUTHS.put(id, auth);
                JsonObject answer = status("SUCCESS", null);
                answer.addProperty("authenticationId", id);
                answer.addProperty("acsUrl", "acs");
                answer.addProperty("creq", id);
                answer.addProperty("challengeHtmlFormBase64", page(auth.paRes));
                return answer;
            }
            case "METHOD": {
                AUTHS.put(id, auth);
                JsonObject answer = status("SUCCESS", null);
                answer.addProperty("authenticationId", id);
                answer.addProperty("threeDSMethodData", id);
                answer.addProperty("threeDSMethodURL", "method");
                return answer;
            }
            default:
                auth.status = "Y";
                AUTHS.put(id, auth);
                return frictionless(id, auth);
        }
    }

    private static JsonObject frictionless(String id, Auth auth) {
        JsonObject answer = status("SUCCESS", null);
        answer.addProperty("authenticationId", id);
        answer.addProperty("authenticationStatus", auth.status);
        answer.addProperty("transactionXId", id);
        // The CAVV and ECI are the same fixed values for every authentication here, whereas in EMV
        // 3-D Secure the CAVV is a cryptogram issued per authentication and the ECI depends on the
        // card scheme and the outcome.
        answer.addProperty("cavv", "AAABBBCCC");
        answer.addProperty("eci", "05");
        return answer;
    }

    private static JsonObject pay(List<Card> cards, JsonObject body) {
        Card card = find(cards, string(body, "cardId"));
        JsonObject external = body.has("externalAuthentication") ? body.getAsJsonObject("externalAuthentication") : null;
        Auth auth = external == null ? null : AUTHS.get(string(external, "authenticationId"));
        if (card == null || auth == null || auth.card != card) {
            return status("NOT_FOUND", "No such card or authentication");
        }
        if (!"Y".equals(auth.status)) {
            return status("ERROR_SOMETHING_WENT_WRONG", "The card holder is not authenticated");
        }
        if (!string(body, "cvc").equals(card.cvc)) {
            return status("ERROR_INVALID_CVC", "Invalid CVC");
        }
        if (!paid) {
            return status("ERROR_SOMETHING_WENT_WRONG", "The payment was declined");
        }
        JsonObject data = new JsonObject();
        data.addProperty("itemId", string(body, "itemId"));
        data.addProperty("paymentAmount", string(body, "amount"));
        data.addProperty("transactionId", UUID.randomUUID().toString());
        return with(status("SUCCESS", null), "data", data);
    }

    /** The 3-D Secure page: its script hands the PaRes to the app's bridge. */
    private static String page(String paRes) {
        // The page runs its script as soon as it loads and hands over the PaRes with no cardholder
        // step, unlike a real 3-D Secure challenge page, where the card's bank asks the card
        // holder to confirm before a PaRes is issued.
        String html = "<html><body><p>3-D Secure</p><script>window.Android.setData('" + paRes + "');</script></body></html>";
        return Base64.getEncoder().encodeToString(html.getBytes(StandardCharsets.UTF_8));
    }

    private static Card find(List<Card> cards, String id) {
        for (Card c : cards) {
            if (!c.deleted && String.valueOf(c.id).equals(id)) {
                return c;
            }
        }
        return null;
    }

    private static boolean luhn(String number) {
        if (!number.matches("[0-9]{16}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 16; i++) {
            int digit = number.charAt(15 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        return sum % 10 == 0;
    }

    private static JsonObject json(Card card) {
        JsonObject o = new JsonObject();
        o.addProperty("id", card.id);
        o.addProperty("cardNo", "**** **** **** " + card.cardNo.substring(12));
        o.addProperty("description", card.description);
        o.addProperty("expDate", card.expDate);
        o.addProperty("isDefault", card.isDefault);
        o.addProperty("verified", card.verified);
        o.addProperty("strongVerification", card.strongVerification);
        return o;
    }

    private static String string(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }
}
