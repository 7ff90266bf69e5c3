package pl.tallatia.gopay.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.model.Transaction;
import app.payment.BankConfig;
import app.payment.BridgeHandler;
import app.payment.ConfigManager;
import app.payment.JsBridgeRegistry;
import app.security.util.SecurityUtil;
import app.security.util.Md5Hasher;
import app.security.util.Version;
import app.voucher.ui.PaymentLauncher;
import cities.cache.AppConfig;
import pl.tallatia.gopay.R;
import pl.tallatia.gopay.feature.payment.PaymentActivity;
import pl.welrilin.p24lib.transfer.TransferActivity;
import sdk.core.lib.webview.JsBridge;

/** The payment screen, the bank transfer / BLIK flow and the bank-login autofill (jobs J17, J18, J19). */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private PaymentActivity startPayment() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentLauncher.startPayment(new Transaction("T-17", 760, "2 x Single 20 min"), host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
    }

    /** Clicks a method row and returns the form the transfer screen was started with. */
    private Intent choose(PaymentActivity payment, int row) {
        payment.findViewById(row).performClick();
        Intent transfer = shadowOf(payment).getNextStartedActivity();
        assertEquals(TransferActivity.class.getName(), transfer.getComponent().getClassName());
        return transfer;
    }

    private static List<String> form(Intent transfer) {
        List<String> fields = new ArrayList<>();
        for (String field : transfer.getStringExtra("postData").split("&")) {
            fields.add(Uri.decode(field));
        }
        return fields;
    }

    /** Runs the transfer screen until its page is posted, then plays the page's bridge call. */
    private Intent transferResult(Intent transfer, String call, Object... args) throws Exception {
        ActivityController<TransferActivity> controller = Robolectric.buildActivity(TransferActivity.class, transfer).setup();
        TransferActivity activity = controller.get();
        long end = System.currentTimeMillis() + 10_000;
        Object bridge = null;
        while (bridge == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            bridge = shadowOf(findWebView(activity)).getJavascriptInterface(JsBridge.NAME);
            Thread.sleep(10);
        }
        Method method = null;
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(call)) {
                method = m;
            }
        }
        method.setAccessible(true);
        method.invoke(bridge, args);
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getResultIntent();
    }

    private static WebView findWebView(Activity activity) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        return (WebView) content.getChildAt(0);
    }

    @Test
    public void showsTheTransactionItWasStartedWith() {
        PaymentActivity payment = startPayment();

        assertEquals("7.60 zł", ((TextView) payment.findViewById(R.id.payment_tv_amount)).getText().toString());
        assertEquals("2 x Single 20 min", ((TextView) payment.findViewById(R.id.payment_tv_desc)).getText().toString());
    }

    @Test
    public void transferPostsTheSignedFormAndBlikItsMethod() {
        PaymentActivity payment = startPayment();

        List<String> transfer = form(choose(payment, R.id.payment_ll_p24));
        String sign = Md5Hasher.hash("T-17", String.valueOf(AppConfig.merchantId), "760", "PLN", "YOUR_P24_CRC");
        assertTrue(transfer.contains("KEY_SIGN=" + sign));
        assertTrue(transfer.contains("KEY_AMOUNT=760"));
        assertTrue(transfer.contains("KEY_DESCRIPTION=2 x Single 20 min"));
        assertTrue(transfer.stream().noneMatch(field -> field.startsWith("KEY_METHOD=")));

        assertTrue(form(choose(payment, R.id.payment_ll_blik)).contains("KEY_METHOD=154"));
    }

    @Test
    public void finishedTransferReturnsOkToTheTicketFlow() throws Exception {
        PaymentActivity payment = startPayment();
        Intent transfer = choose(payment, R.id.payment_ll_p24);

        shadowOf(payment).receiveResult(transfer, Activity.RESULT_OK, transferResult(transfer, "paymentFinished"));

        assertTrue(payment.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
    }

    @Test
    public void failedTransferShowsTheErrorAndReturnsNoPayment() throws Exception {
        PaymentActivity payment = startPayment();
        Intent transfer = choose(payment, R.id.payment_ll_p24);

        shadowOf(payment).receiveResult(transfer, Activity.RESULT_OK, transferResult(transfer, "paymentError", "Declined"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(payment.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payment).getResultCode());
    }

    @Test
    public void cancelledTransferKeepsThePaymentScreen() {
        PaymentActivity payment = startPayment();
        Intent transfer = choose(payment, R.id.payment_ll_p24);

        shadowOf(payment).receiveResult(transfer, Activity.RESULT_CANCELED, null);

        assertTrue(!payment.isFinishing());
    }

    @Test
    public void transferLeftWhileItsBankConfigurationIsFetchedEndsWithIt() {
        PaymentActivity payment = startPayment();
        Intent transfer = choose(payment, R.id.payment_ll_p24);
        List<Runnable> fetches = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        ActivityController<TransferActivity> controller = Robolectric.buildActivity(TransferActivity.class, transfer).setup();

        controller.pause().stop().destroy();
        fetches.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The page's Chrome version and the configuration's are compared as versions, 96 and 96.0 being one. */
    @Test
    public void equalVersionsAreOneKey() {
        assertEquals(1, new HashSet<>(List.of(new Version("96"), new Version("96.0"), new Version("96.0.0"))).size());
    }

    /** A bank configuration (which the app fetches from its hidden address) is handed to ConfigManager directly. */
    @Test
    @SuppressWarnings("unchecked")
    public void bankBridgeAttachesToItsLoginPageAndFillsIt() throws Exception {
        BankConfig bank = new BankConfig("https://bank.example/");
        bank.load(Map.of(SecurityUtil.BANK_PARAM_1.toString(), "login.bank.example",
                SecurityUtil.BANK_PARAM_2.toString(), "/auth", SecurityUtil.BANK_PARAM_5.toString(), "bank1"));
        Field field = ConfigManager.class.getDeclaredField("configs");
        field.setAccessible(true);
        Map<String, BankConfig> configs = (Map<String, BankConfig>) field.get(ConfigManager.getInstance());
        configs.put(bank.getUrl(), bank);
        WebView page = new WebView(Robolectric.buildActivity(Activity.class).setup().get());

        BridgeHandler bridge = JsBridgeRegistry.create(page, page.getContext()).findBridgeForUrl("https://login.bank.example/auth/start");
        configs.clear();

        assertEquals("bank1", bridge.getStorageKey());
        bridge.fillCredentials("jan.kowalski", "secret");
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("fillCredentials(\"jan.kowalski\",\"secret\")"));
    }
}
