package pl.tallatia.gopay.stub.inapp;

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
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the in-app wallet checkout service (the in-app part of ApiRestInterface, base path /inapp/), a
 * sign-in and billing service, so a plain in-memory stand-in. A session token (header tokenUUID) stands for a wallet
 * paired with the shop; a request without one is not paired (500 ERROR_LONG_ACCESS_TOKEN_NOT_FOUND for a connected
 * checkout) and an unknown one has expired (500 ERROR_BAD_TOKEN). Pairing and checkouts hand out a redirect page
 * (GET /inapp/page/{id}) that sends the browser to the callback URL with the OAuth or pairing token and verifier;
 * completing checks them. A checkout answers unpaid (FAILED) unless a test's own call (setPaid) set it paid
 * (AUTHORIZED). A test's own call (setWallet) may also give the connected checkout another wallet.
 */
public final class InAppStandIn {

    /** What a connected checkout shows: card and address flagged default, neither, no addresses, no redirect page. */
    public enum Wallet { USUAL, NO_DEFAULTS, NO_ADDRESSES, NO_REDIRECT }

    private static final Gson GSON = new Gson();
    private static final String CARD_ID = "card-1";
    private static final String ADDRESS_ID = "address-1";

    /** Redirect pages by id: where each sends the browser. */
    private static final Map<String, String> PAGES = new HashMap<>();
    /** Verifiers by token, each for one completion. */
    private static final Map<String, String> VERIFIERS = new HashMap<>();
    private static final Map<String, Boolean> SESSIONS = new HashMap<>();
    private static boolean paid;
    private static Wallet wallet = Wallet.USUAL;

    private InAppStandIn() {
    }

    public static void register(HttpServer server) {
        server.createContext("/inapp/", InAppStandIn::handle);
    }

    /** Whether checkouts go through (a test's own call); unpaid by default. */
    public static synchronized void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** The wallet the connected checkout shows (a test's own call). */
    public static synchronized void setWallet(Wallet shown) {
        wallet = shown;
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/inapp/".length());
        String token = exchange.getRequestHeaders().getFirst("tokenUUID");
        int code = 200;
        String type = "application/json; charset=utf-8";
        String reply;
        if (path.startsWith("page/")) {
            String target = PAGES.get(path.substring("page/".length()));
            String query = exchange.getRequestURI().getQuery();
            // a connected checkout's page takes the wallet's card and address only
            boolean chosen = query == null || !query.contains("cardId=")
                    || query.contains("cardId=" + CARD_ID)
                    && (query.contains("shippingId=" + ADDRESS_ID) || wallet == Wallet.NO_ADDRESSES);
            code = target == null || !chosen ? 404 : 200;
            type = "text/html; charset=utf-8";
            // The page sends the browser on to the callback at once, with the token and verifier
            // already in the URL, so there is no sign-in or approval step before the verifier is
            // issued, unlike the OAuth 1.0 flow those parameter names follow.
            reply = "<html><body><script>location.replace('" + target + "');</script></body></html>";
        } else {
            JsonObject body;
            try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                JsonElement element = new JsonParser().parse(reader);
                body = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
            }
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/inapp/";
            boolean paired = token != null && !token.isEmpty();
            JsonObject answer;
            if (paired && !SESSIONS.containsKey(token)) {
                code = 500;
                answer = error("ERROR_BAD_TOKEN");
            } else {
                answer = answer(path, body, paired, base);
                code = answer.has("error") ? 500 : 200;
            }
            reply = GSON.toJson(answer);
        }
        System.out.println("in-app stand-in: " + exchange.getRequestMethod() + " " + path + " -> " + code);
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject answer(String path, JsonObject body, boolean paired, String base) {
        JsonObject answer = new JsonObject();
        switch (path) {
            case "sessionToken":
                answer.addProperty("sessionToken", newSession());
                answer.addProperty("expirationTime", "");
                return answer;
            case "initializePairing":
                answer.addProperty("redirectUrl", page(base, string(body, "callbackUrl"), "pairing_token", null));
                return answer;
            case "initializeStandardCheckoutWithPairing":
                answer.addProperty("redirectUrl", page(base, string(body, "callbackUrl"), "pairing_token", "oauth_token"));
                return answer;
            case "initializeConnectedCheckout": {
                if (!paired) {
                    return error("ERROR_LONG_ACCESS_TOKEN_NOT_FOUND");
                }
                String callback = page(base, string(body, "callbackUrl"), null, "oauth_token");
                if (wallet != Wallet.NO_REDIRECT) {
                    answer.addProperty("redirectUrl", callback + "&cardId=CARD&shippingId=SHIPPING");
                }
                answer.addProperty("sessionToken", newSession());
                JsonArray cards = new JsonArray();
                JsonObject card = new JsonObject();
                card.addProperty("cardId", CARD_ID);
                card.addProperty("cardAlias", "Wallet card");
                card.addProperty("lastFour", "4444");
                card.addProperty("isDefault", wallet != Wallet.NO_DEFAULTS);
                cards.add(card);
                answer.add("cards", cards);
                JsonArray addresses = new JsonArray();
                JsonObject address = new JsonObject();
                address.addProperty("addressId", ADDRESS_ID);
                address.addProperty("city", "Lublin");
                address.addProperty("line1", "Krakowskie Przedmiescie 1");
                address.addProperty("isDefault", wallet != Wallet.NO_DEFAULTS);
                addresses.add(address);
                if (wallet != Wallet.NO_ADDRESSES) {
                    answer.add("addresses", addresses);
                }
                return answer;
            }
            case "completePairing":
                if (!verified(body, "pairingToken", "pairingVerifier")) {
                    return error("ERROR_WRONG_VERIFIER");
                }
                answer.addProperty("sessionToken", newSession());
                return answer;
            case "completeConnectedCheckout":
            case "completeStandardCheckoutWithPairing":
                if (!verified(body, "oauthToken", "oauthVerifier")
                        || path.startsWith("completeStandard") && !verified(body, "pairingToken", "pairingVerifier")) {
                    return error("ERROR_WRONG_VERIFIER");
                }
                if (path.startsWith("completeStandard")) {
                    answer.addProperty("sessionToken", newSession());
                }
                answer.addProperty("transactionStatus", paid ? "AUTHORIZED" : "FAILED");
                return answer;
            default:
                return error("ERROR_NOT_FOUND " + path);
        }
    }

    /**
     * A redirect page that ends at the callback URL with a token and verifier of each kind asked for. A connected
     * checkout's page also takes the chosen card and address, which must be the wallet's.
     */
    private static String page(String base, String callbackUrl, String pairing, String oauth) {
        String id = UUID.randomUUID().toString();
        StringBuilder target = new StringBuilder(callbackUrl).append("?mpstatus=success");
        if (oauth != null) {
            String oauthToken = token();
            target.append("&oauth_token=").append(oauthToken).append("&oauth_verifier=").append(VERIFIERS.get(oauthToken))
                    .append("&checkout_resource_url=").append(base).append("checkout/").append(id);
        }
        if (pairing != null) {
            String pairingToken = token();
            target.append("&pairing_token=").append(pairingToken).append("&pairing_verifier=").append(VERIFIERS.get(pairingToken));
        }
        PAGES.put(id, target.toString());
        return base + "page/" + id + "?session=" + id;
    }

    private static String token() {
        String token = UUID.randomUUID().toString();
        VERIFIERS.put(token, UUID.randomUUID().toString());
        return token;
    }

    private static boolean verified(JsonObject body, String tokenKey, String verifierKey) {
        String verifier = VERIFIERS.remove(string(body, tokenKey));
        return verifier != null && verifier.equals(string(body, verifierKey));
    }

    private static String newSession() {
        String session = UUID.randomUUID().toString();
        SESSIONS.put(session, true);
        return session;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject error(String error) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        return o;
    }
}
