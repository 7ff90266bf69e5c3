package pl.tallatia.gopay.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import pl.tallatia.gopay.stub.StandIns;
import pl.tallatia.gopay.stub.backend.TicketingBackend;

/**
 * What the tests do beside the app: start the stand-ins, read an SMS code, pay a purchase, log a user in, and wait
 * for the app's asynchronous HTTP results while running the main looper.
 */
public final class Backend {

    private Backend() {
    }

    /** Starts the stand-ins (once) and points the app at them; returns their address. */
    public static String start() {
        return StandIns.start();
    }

    /** The last SMS code the ticketing back end sent to this phone. */
    public static String smsCode(String phone) {
        return TicketingBackend.smsCode(phone);
    }

    /** Marks the purchase with this transaction id paid. */
    public static void markPaid(String transactionId) {
        if (!TicketingBackend.markPaid(transactionId)) {
            throw new AssertionError("no purchase " + transactionId);
        }
    }

    /** Logs this phone in at the back end (SMS code and login) and returns its session token. */
    public static String loggedInToken(String phone) {
        get("check/" + phone);
        return get("login/" + phone + "/" + smsCode(phone)).get("token").getAsString();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the back end's reply");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    private static JsonObject get(String path) {
        try (Reader reader = new InputStreamReader(new URL(start() + "/api/" + path).openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
