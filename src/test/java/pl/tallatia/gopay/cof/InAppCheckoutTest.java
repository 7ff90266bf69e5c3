package pl.tallatia.gopay.cof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.cof.core.CofLauncher;
import pl.tallatia.cofinapp.module.api.core.ApiInterface;
import pl.tallatia.cofinapp.module.api.core.RestEngine;
import pl.tallatia.cofinapp.module.api.models.InAppPayment;
import pl.tallatia.cofinapp.module.ui.inappMain.InAppMainActivity;
import pl.tallatia.gopay.R;
import pl.tallatia.gopay.stub.inapp.InAppStandIn;
import pl.tallatia.gopay.testing.Backend;

/** The in-app wallet module, started as its caller starts it: pairing, connected checkout, checkout with pairing. */
@RunWith(RobolectricTestRunner.class)
public class InAppCheckoutTest {

    /**
     * Set only by the onSessionExpiredOrTokenError callback below; JUnit makes a new instance per
     * test, so each test starts with it false.
     */
    private boolean sessionEnded;

    @BeforeClass
    public static void startStandIns() {
        Backend.start();
    }

    /** What the module's caller does before starting it: the service with its session callback. */
    @Before
    public void initModule() {
        // Every test starts on the /inapp/ path; answersWithoutAnOutcomeEndTheModule switches to
        // /gone/ and back in the middle of the test.
        useService(Backend.start() + "/inapp/");
        // An empty token is the unpaired state, so a plain start(1) goes through the checkout with
        // pairing unless the test first calls pair().
        CofLauncher.inAppSessionToken = "";
        InAppStandIn.setPaid(false);
        InAppStandIn.setWallet(InAppStandIn.Wallet.USUAL);
    }

    private void useService(String url) {
        // The callback returns whatever the static token field holds when the module asks for it,
        // so a test can change the token after this call. It reports the end of a session by
        // setting sessionEnded.
        RestEngine.initializeInAppRetrofitService(false, url, url, 15, false, new ApiInterface() {
            @Override
            public String returnSessionToken() {
                return CofLauncher.inAppSessionToken;
            }

            @Override
            public void onSessionExpiredOrTokenError() {
                sessionEnded = true;
            }
        });
    }

    @Test
    public void pairedWalletPaysThroughTheConnectedCheckout() throws IOException {
        pair();

        // the paired session pays: pick the wallet's card and address, buy, and the checkout completes
        InAppStandIn.setPaid(true);
        InAppMainActivity checkout = start(1);
        // The latest dialog could be another one, so the wait also requires the buy button to be
        // present.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.inapp_accept_dialog_btn_buy) != null);
        MaterialDialog accept = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Wallet card - 4444", text(accept, R.id.inapp_accept_dialog_et_card_name));
        assertEquals("Krakowskie Przedmiescie 1", text(accept, R.id.inapp_accept_dialog_et_address_name));
        assertEquals("Demo shop", text(accept, R.id.inapp_accept_dialog_tv_shop));
        accept.findViewById(R.id.inapp_accept_dialog_btn_buy).performClick();
        // After buying, the module loads the wallet's redirect page; following it to its callback
        // is what lets the activity finish.
        playRedirect(checkout);
        Backend.await(checkout::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(checkout).getResultCode());
    }

    @Test
    public void walletNotPairedGoesToTheCheckoutWithPairing() throws IOException {
        InAppMainActivity checkout = start(1);
        playRedirect(checkout);
        Backend.await(checkout::isFinishing);
        // unpaid: the checkout failed, and the pairing gave a session
        assertEquals(Activity.RESULT_CANCELED, shadowOf(checkout).getResultCode());
        // The payment failed, but the pairing done on the way still left a session token with the
        // caller.
        assertTrue(!CofLauncher.inAppSessionToken.isEmpty());
    }

    @Test
    public void expiredSessionEndsTheModuleAndTellsTheCaller() {
        CofLauncher.inAppSessionToken = "expired-session";
        InAppMainActivity checkout = start(3);
        Backend.await(checkout::isFinishing);
        assertTrue(sessionEnded);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(checkout).getResultCode());
    }

    @Test
    public void walletWithoutDefaultsOrAddressesStillPays() throws IOException {
        pair();
        InAppStandIn.setPaid(true);
        // no card or address flagged default: the first of each is chosen
        InAppStandIn.setWallet(InAppStandIn.Wallet.NO_DEFAULTS);
        InAppMainActivity checkout = start(1);
        // Here the test waits on the activity's own dialog field instead of the latest shadow
        // dialog.
        Backend.await(() -> checkout.dialog != null);
        // These are the same texts the USUAL wallet shows, which shows that the first card and the
        // first address were picked.
        assertEquals("Wallet card - 4444", text(checkout.dialog, R.id.inapp_accept_dialog_et_card_name));
        assertEquals("Krakowskie Przedmiescie 1", text(checkout.dialog, R.id.inapp_accept_dialog_et_address_name));
        checkout.dialog.findViewById(R.id.inapp_accept_dialog_btn_buy).performClick();
        playRedirect(checkout);
        Backend.await(checkout::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(checkout).getResultCode());

        // a wallet without addresses pays with its card alone
        InAppStandIn.setWallet(InAppStandIn.Wallet.NO_ADDRESSES);
        InAppMainActivity noAddress = start(1);
        Backend.await(() -> noAddress.dialog != null);
        noAddress.dialog.findViewById(R.id.inapp_accept_dialog_btn_buy).performClick();
        playRedirect(noAddress);
        Backend.await(noAddress::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(noAddress).getResultCode());
    }

    @Test
    public void answersWithoutAnOutcomeEndTheModule() throws IOException {
        // the checkout with pairing completes against a server that answers 404
        InAppMainActivity checkout = start(1);
        WebView web = checkout.findViewById(R.id.inapp_wv_content);
        // Waits until the module has loaded its page, so the switch below affects only the
        // requests made after that point.
        Backend.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        useService(Backend.start() + "/gone/");
        playRedirect(checkout);
        Backend.await(checkout::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(checkout).getResultCode());

        // a connected checkout answered without its redirect page
        useService(Backend.start() + "/inapp/");
        pair();
        // With no redirect page in the answer, the activity finishes by itself, so no redirect is
        // played.
        InAppStandIn.setWallet(InAppStandIn.Wallet.NO_REDIRECT);
        InAppMainActivity connected = start(1);
        Backend.await(connected::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(connected).getResultCode());
    }

    @Test
    public void walletPageCancelledFailedOrWithoutPairingEndsTheModule() {
        // Each status is fed directly to the client with no session in place; even "success" has
        // to end as cancelled here.
        for (String status : new String[] {"cancel", "failure", "success"}) {
            InAppMainActivity checkout = start(1);
            WebView web = checkout.findViewById(R.id.inapp_wv_content);
            Backend.await(() -> shadowOf(web).getLastLoadedUrl() != null);
            shadowOf(web).getWebViewClient().onPageStarted(web, "http://callbackurl?mpstatus=" + status, null);
            // The status is used as the assertion message, so a failure names the status that did
            // not end the module.
            assertTrue(status, checkout.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(checkout).getResultCode());
        }
    }

    /** Pairs the wallet: the module's caller then holds a paired session. */
    private static void pair() throws IOException {
        // Mode 2 is the pairing run; this helper requires it to finish with RESULT_OK.
        InAppMainActivity pairing = start(2);
        playRedirect(pairing);
        Backend.await(pairing::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pairing).getResultCode());
    }

    private static InAppMainActivity start(int mode) {
        // The same payment is used in every run; its last argument is the shop name that the
        // accept dialog shows.
        InAppPayment payment = new InAppPayment("1", "Demo", "PLN", "1234", new ArrayList<>(), "7", "1234", "Demo shop");
        // The activity created by setupActivity serves only as the context of the intent.
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), InAppMainActivity.class)
                .putExtra("payment_key", payment).putExtra("mode_key", mode);
        return Robolectric.buildActivity(InAppMainActivity.class, intent).setup().get();
    }

    /** Plays the wallet's redirect page the module loaded: the page sends the browser to the callback URL. */
    private static void playRedirect(InAppMainActivity activity) throws IOException {
        WebView web = activity.findViewById(R.id.inapp_wv_content);
        Backend.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        String page;
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher redirect = Pattern.compile("location\\.replace\\('([^']*)'\\)").matcher(page);
        assertTrue(redirect.find());
        // Starting the page on the client is how the module's WebView client gets to see the
        // callback URL.
        shadowOf(web).getWebViewClient().onPageStarted(web, redirect.group(1), null);
    }

    private static String text(MaterialDialog dialog, int id) {
        // Casts without checking: an id that is missing from the dialog throws a
        // NullPointerException.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
