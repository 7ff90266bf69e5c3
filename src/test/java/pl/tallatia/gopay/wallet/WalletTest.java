package pl.tallatia.gopay.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;
import java.io.ByteArrayInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.card.CardInfo;
import app.card.TransactionResult;
import app.image.DownloadedImage;
import app.model.Transaction;
import app.sdk.prefs.PreferencesStore;
import app.sdk.webview.CardVerifyJsBridge;
import app.sdk.webview.MasterpassJsBridge;
import app.voucher.ui.PaymentLauncher;
import pl.tallatia.api.mpm.ui.activity.TallatiaApiCardAddActivity;
import pl.tallatia.api.mpm.ui.activity.TallatiaApiCardListActivity;
import pl.tallatia.api.mpm.ui.activity.TallatiaApiCardVerifyActivity;
import pl.tallatia.api.mpm.ui.activity.TallatiaApiCardVerifyWebviewActivity;
import pl.tallatia.api.mpm.ui.activity.TallatiaApiChooseWalletActivity;
import pl.tallatia.api.mpm.ui.activity.TallatiaApiCreateAccountActivity;
import pl.tallatia.api.mpm.ui.activity.TallatiaApiLoginActivity;
import pl.tallatia.api.mpm.ui.activity.TallatiaApiLoginCodeActivity;
import pl.tallatia.api.mpm.ui.activity.TallatiaApiMasterpassWebviewActivity;
import pl.tallatia.api.mpm.ui.activity.TallatiaApiPaymentActivity;
import pl.tallatia.gopay.R;
import pl.tallatia.gopay.feature.payment.PaymentActivity;
import pl.tallatia.gopay.stub.wallet.WalletStandIn;
import pl.tallatia.gopay.testing.Backend;

/**
 * The payment wallet from the payment screen's wallet row: account, SMS login, cards (add with the 3-D Secure page
 * and the mPIN, the Masterpass selector) and paying, against the wallet stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Static so it survives JUnit's new instance per test, giving each test a different number.
     */
    private static int phones = 100;
    private String phone;
    /**
     * Set by openWallet. A test later checks that this screen finishes with RESULT_OK.
     */
    private Activity paymentScreen;

    @BeforeClass
    public static void startStandIns() {
        // Started once before any test in the class. Every flow below talks to them.
        Backend.start();
    }

    @Before
    public void newPhone() {
        // The counter is zero-padded to six digits: 100 gives "600000100", nine digits, which the
        // screens turn into 48600000100.
        phone = "600" + String.format("%06d", phones++);
        // Payments are refused for lack of funds until a test sets the flag.
        WalletStandIn.setPaid(false);
        // the wallet's user is cached for the process; each test is a new start
        PreferencesStore.cachedUser = null;
    }

    @Test
    public void newUserCreatesAnAccountLogsInWithTheSmsCodeAndLogsOut() {
        TallatiaApiLoginActivity login = openWallet();
        TallatiaApiChooseWalletActivity choose = submitPhone(login, TallatiaApiChooseWalletActivity.class);

        // The number is not registered yet, so submitPhone landed on the chooser rather than the
        // code screen. Picking the app's wallet leads to account creation.
        choose.findViewById(R.id.upaidapi_fragment_choosewallet_button_tallatia).performClick();
        TallatiaApiCreateAccountActivity account = next(choose, TallatiaApiCreateAccountActivity.class);
        // The registration form arrives pre-filled with the normalised number.
        assertEquals("48" + phone, text(account, R.id.upaidapi_fragment_register_edittext_phone));
        type(account, R.id.upaidapi_fragment_register_edittext_name, "Anna");
        type(account, R.id.upaidapi_fragment_register_edittext_surname, "Nowak");
        type(account, R.id.upaidapi_fragment_register_edittext_emial, "anna" + phone + "@example.com");
        type(account, R.id.upaidapi_fragment_register_edittext_pass, "Secret12");
        type(account, R.id.upaidapi_fragment_register_edittext_pass_again, "Secret12");
        ((CheckBox) account.findViewById(R.id.upaidapi_fragment_register_checkbox_personaldata)).setChecked(true);
        shadowOf(account).clickMenuItem(R.id.upaidapi_menu_next);
        // A successful registration finishes the form and returns to the chooser, which in turn
        // goes back to login.
        back(account, choose);
        assertEquals(account.getString(R.string.resp_register_success), ShadowToast.getTextOfLatestToast());
        back(choose, login);

        // the account exists now: the SMS code, a wrong one first
        TallatiaApiLoginCodeActivity code = submitPhone(login, TallatiaApiLoginCodeActivity.class);
        String sms = WalletStandIn.smsCode("48" + phone);
        // A code that cannot match: if the real one is "0000", "1111" is typed, otherwise "0000".
        type(code, R.id.upaidapi_fragment_logincode_edittext_phone, sms.equals("0000") ? "1111" : "0000");
        shadowOf(code).clickMenuItem(R.id.upaidapi_menu_next);
        // A wrong code keeps the code screen open, so the test waits for the toast and not for a
        // next activity.
        Backend.await(() -> code.getString(R.string.resp_login_wrong_code).equals(ShadowToast.getTextOfLatestToast()));
        type(code, R.id.upaidapi_fragment_logincode_edittext_phone, sms);
        shadowOf(code).clickMenuItem(R.id.upaidapi_menu_next);
        TallatiaApiPaymentActivity pay = next(code, TallatiaApiPaymentActivity.class);
        // Expects the number with a + before the prefix.
        assertEquals("Logged in as: +48" + phone,
                text(pay, R.id.upaidapi_fragment_textview_phone));
        // The 1250 grosze from openWallet's transaction, formatted as formatAmount(1250, true)
        // gives it.
        assertEquals("Amount: 12,50\u00a0z\u0142",
                text(pay, R.id.upaidapi_fragment_payment_textview_amount));

        // log out from the wallet's payment screen: the result goes up to the login screen
        shadowOf(pay).clickMenuItem(R.id.upaidapi_menu_logout);
        // The logout result travels up pay → code → login in that order. Login then shows a toast
        // and an empty phone field.
        back(pay, code);
        back(code, login);
        assertEquals(login.getString(R.string.upaidapi_logout_done), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(login, R.id.upaidapi_fragment_login_edittext_phone));
    }

    @Test
    public void cardIsAddedThroughThe3dsPageAndVerifiedWithTheMpin() {
        TallatiaApiPaymentActivity pay = loggedIn();
        pay.findViewById(R.id.upaidapi_fragment_payment_button_add_card).performClick();
        TallatiaApiCardListActivity list = next(pay, TallatiaApiCardListActivity.class);
        shadowOf(list).clickMenuItem(R.id.upaidapi_menu_add);
        TallatiaApiCardAddActivity add = next(list, TallatiaApiCardAddActivity.class);
        type(add, R.id.upaidapi_fragment_cardadd_edittext_number, "5555555555554444");
        // Digits are grouped in fours as the number is typed.
        assertEquals("5555 5555 5555 4444", text(add, R.id.upaidapi_fragment_cardadd_edittext_number));
        add.findViewById(R.id.upaidapi_fragment_cardadd_edittext_expdate).performClick();
        // The expiry date picker appears asynchronously as a dialog fragment tagged "tag". Looking
        // it up before it exists would give null.
        Backend.await(() -> add.getSupportFragmentManager().findFragmentByTag("tag") != null);
        DialogFragment date = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("tag");
        // Accepts the date the picker shows.
        date.getDialog().findViewById(R.id.dialog_ok).performClick();
        type(add, R.id.upaidapi_fragment_cardadd_edittext_name, "Everyday");
        type(add, R.id.upaidapi_fragment_cardadd_edittext_cvc, "123");
        shadowOf(add).clickMenuItem(R.id.upaidapi_menu_save);

        // the 3-D Secure page's script hands its PaRes to the bridge: the test plays it
        TallatiaApiCardVerifyWebviewActivity page = next(add, TallatiaApiCardVerifyWebviewActivity.class);
        WebView webView = page.findViewById(R.id.upaidapi_fragment_cardverifywebview_webview);
        // Takes the single-quoted argument of Android.setData(...) from the HTML the page loaded.
        // [^']* stops at the first closing quote.
        Matcher paRes = Pattern.compile("Android\\.setData\\('([^']*)'\\)").matcher(shadowOf(webView).getLastLoadData().data);
        assertTrue(paRes.find());
        ((CardVerifyJsBridge) shadowOf(webView).getJavascriptInterface("Android")).setData(paRes.group(1));

        // Once the bridge has the PaRes, the flow moves on to the mPIN screen.
        TallatiaApiCardVerifyActivity verify = next(page, TallatiaApiCardVerifyActivity.class);
        type(verify, R.id.upaidapi_fragment_cardverify_edittext_mpin, "4321");
        // The mPIN is entered twice, with the same value.
        type(verify, R.id.upaidapi_fragment_cardverify_edittext_mpin_again, "4321");
        shadowOf(verify).clickMenuItem(R.id.upaidapi_menu_save);
        // Each back waits for its child to finish: verify, then the page, then the add form,
        // ending at the list.
        back(verify, page);
        assertEquals(verify.getString(R.string.resp_cardverify_success), ShadowToast.getTextOfLatestToast());
        back(page, add);
        back(add, list);
        // The row's number field shows the card's given name, not its digits. Row 0 is the new
        // card.
        assertEquals("Everyday", row(list, 0, R.id.tv_card_number));
        // The info line joins the default and authorised labels with ", ".
        assertEquals(list.getString(R.string.upaidapi_info_default) + ", " + list.getString(R.string.upaidapi_info_authorized),
                row(list, 0, R.id.tv_card_info));
    }

    @Test
    public void verifiedCardPaysUnpaidFirstThenPaidAndARepeatIsConfirmed() {
        WalletStandIn.addUser("48" + phone);
        // A user and a card with mPIN 4321 are seeded directly, so login lands on a payment screen
        // with that card already selected.
        WalletStandIn.addCard("48" + phone, "4111111111111111", "Everyday", "4321");
        TallatiaApiPaymentActivity pay = loggedIn();
        assertEquals("Everyday", text(pay, R.id.upaidapi_fragment_payment_textview_card_name));

        // 1234 does not match the card's code, so a verification error is expected. 4321 then
        // passes verification but hits the unpaid flag.
        type(pay, R.id.upaidapi_fragment_payment_edittext_cvc, "1234");
        pay.findViewById(R.id.upaidapi_fragment_payment_imagebutton_buy_with_mp).performClick();
        Backend.await(() -> pay.getString(R.string.resp_buy_group_wrong_verification_data).equals(ShadowToast.getTextOfLatestToast()));
        type(pay, R.id.upaidapi_fragment_payment_edittext_cvc, "4321");
        pay.findViewById(R.id.upaidapi_fragment_payment_imagebutton_buy_with_mp).performClick();
        Backend.await(() -> pay.getString(R.string.resp_substatus_insufficient_funds).equals(ShadowToast.getTextOfLatestToast()));

        // the wallet logs its requests, but not the CVC they carry
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("4321")));

        // With the flag set, the payment finishes the whole chain: pay, code, login, then the
        // app's payment screen with RESULT_OK.
        WalletStandIn.setPaid(true);
        pay.findViewById(R.id.upaidapi_fragment_payment_imagebutton_buy_with_mp).performClick();
        // code and login are the fields filled by loggedIn.
        back(pay, code);
        back(code, login);
        back(login, paymentScreen);
        assertTrue(paymentScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(paymentScreen).getResultCode());

        // the same payment again: the wallet logs in by itself and asks before paying twice
        login = openWallet();
        // The second opening skips the phone and code screens and goes straight to payment.
        TallatiaApiPaymentActivity again = next(login, TallatiaApiPaymentActivity.class);
        type(again, R.id.upaidapi_fragment_payment_edittext_cvc, "4321");
        again.findViewById(R.id.upaidapi_fragment_payment_imagebutton_buy_with_mp).performClick();
        // A repeat of the same transaction id brings up a confirmation dialog tagged "force". OK
        // confirms the second payment.
        Backend.await(() -> again.getSupportFragmentManager().findFragmentByTag("force") != null);
        DialogFragment force = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("force");
        force.getDialog().findViewById(R.id.dialog_ok).performClick();
        back(again, login);
        // Here the result lands on login, which this second run opened.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void masterpassCardChosenOnTheSelectorPagePays() {
        // Set before login so the payment at the end is accepted.
        WalletStandIn.setPaid(true);
        TallatiaApiPaymentActivity pay = loggedIn();
        pay.findViewById(R.id.upaidapi_fragment_payment_button_add_card).performClick();
        TallatiaApiCardListActivity list = next(pay, TallatiaApiCardListActivity.class);
        LinearLayout cards = list.findViewById(R.id.upaidapi_fragment_cardlist_linearlayout_cards);
        // The list's last row is the extra entry after the cards. It opens the selector page
        // instead of a card.
        cards.getChildAt(cards.getChildCount() - 1).performClick();
        TallatiaApiMasterpassWebviewActivity selector = next(list, TallatiaApiMasterpassWebviewActivity.class);
        WebView webView = selector.findViewById(R.id.upaidapi_fragment_masterpasswebview_webview);
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("/masterpass/selector/"));
        ((MasterpassJsBridge) shadowOf(webView).getJavascriptInterface("Android")).setCardId("masterpass_77");
        back(selector, list);
        back(list, pay);
        assertEquals("masterpass_77", text(pay, R.id.upaidapi_fragment_payment_textview_card_name));

        pay.findViewById(R.id.upaidapi_fragment_payment_imagebutton_buy_with_mp).performClick();
        // No CVC is typed here. The payment screen finishes on its own with RESULT_OK.
        Backend.await(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    @Test
    public void expiredSessionLogsInAgainBeforeTheCardsAreListed() {
        TallatiaApiPaymentActivity pay = loggedIn();
        // A card is added behind the app's back with no mPIN, and then the session is expired.
        WalletStandIn.addCard("48" + phone, "4111111111111111", "Added elsewhere", null);
        WalletStandIn.expireTokens();
        pay.findViewById(R.id.upaidapi_fragment_payment_button_add_card).performClick();
        TallatiaApiCardListActivity list = next(pay, TallatiaApiCardListActivity.class);
        LinearLayout cards = list.findViewById(R.id.upaidapi_fragment_cardlist_linearlayout_cards);
        // Two rows, the card plus the trailing selector entry, show the list was fetched after
        // logging in again.
        Backend.await(() -> cards.getChildCount() == 2);
        assertEquals("Added elsewhere", row(list, 0, R.id.tv_card_number));
    }

    /** A card and a payment's result handed to another screen or restored from saved state. */
    @Test
    public void cardAndPaymentResultKeepTheirDataThroughAParcel() throws Exception {
        CardInfo card = new CardInfo();
        // The auth type "cvc2" must come back as AuthMethod.CVC.
        card.setAuthType("cvc2");
        card.setOwnerName("Anna Nowak");
        card.setEnabled(true);
        Parcel parcel = Parcel.obtain();
        card.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start so the read begins where the write began.
        parcel.setDataPosition(0);
        CardInfo restored = CardInfo.CREATOR.createFromParcel(parcel);
        assertEquals(CardInfo.AuthMethod.CVC, restored.getAuthMethod());
        assertEquals("Anna Nowak", restored.getOwnerName());
        assertTrue(restored.isEnabled());

        TransactionResult result = new TransactionResult();
        // transactionId is set through reflection on the private field.
        Field id = TransactionResult.class.getDeclaredField("transactionId");
        id.setAccessible(true);
        id.set(result, "TX-77");
        parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("TX-77", TransactionResult.CREATOR.createFromParcel(parcel).getTransactionId());
    }

    @Test
    public void cardPictureStreamIsClosedOnceDecoded() {
        boolean[] closed = {false};
        DownloadedImage picture = new DownloadedImage();
        // An empty stream that records when it is closed. decode gets no image bytes, yet must
        // still close it.
        picture.setStream(new ByteArrayInputStream(new byte[0]) {
            @Override
            public void close() {
                closed[0] = true;
            }
        });
        picture.decode();
        assertTrue(closed[0]);
    }

    // ---- the app's entries and the flow between its screens ----

    /** The payment screen as the ticket flow starts it (PaymentLauncher); its wallet row opens the wallet login. */
    private TallatiaApiLoginActivity openWallet() {
        // A plain FragmentActivity plays the ticket screen that launches the payment.
        Activity tickets = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The transaction id carries the phone, so each test pays a different transaction of 1250
        // grosze.
        PaymentLauncher.startPayment(new Transaction("tx-" + phone, 1250, "Single ticket"), tickets);
        paymentScreen = next(tickets, PaymentActivity.class);
        // The wallet row of the app's payment screen.
        paymentScreen.findViewById(R.id.payment_ll_mp).performClick();
        return next(paymentScreen, TallatiaApiLoginActivity.class);
    }

    /**
     * Kept so tests can walk results back through the login and code screens that loggedIn opened.
     */
    private TallatiaApiLoginActivity login;
    private TallatiaApiLoginCodeActivity code;

    /** A registered user logged in with the SMS code: the wallet's payment screen. */
    private TallatiaApiPaymentActivity loggedIn() {
        WalletStandIn.addUser("48" + phone);
        login = openWallet();
        code = submitPhone(login, TallatiaApiLoginCodeActivity.class);
        type(code, R.id.upaidapi_fragment_logincode_edittext_phone, WalletStandIn.smsCode("48" + phone));
        shadowOf(code).clickMenuItem(R.id.upaidapi_menu_next);
        return next(code, TallatiaApiPaymentActivity.class);
    }

    /**
     * Types the bare nine-digit number. Which screen follows depends on whether the account
     * exists, and the caller names it.
     */
    private <T extends Activity> T submitPhone(Activity login, Class<T> next) {
        type(login, R.id.upaidapi_fragment_login_edittext_phone, phone);
        shadowOf(login).clickMenuItem(R.id.upaidapi_menu_next);
        return next(login, next);
    }

    /** Waits for the activity that this one starts and starts it as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Polls until the activity has queued a start. getNextStartedActivity then consumes that
        // intent, so it is taken only once.
        Backend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the flow moved to a different screen than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building with the intent hands its extras to the new activity. setup runs create, start
        // and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands a finished activity's result back to the one that started it. */
    private static void back(Activity child, Activity parent) {
        Backend.await(child::isFinishing);
        // The parent receives the child's own start intent, result code and result data, as
        // onActivityResult would.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Backend.await(() -> true);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String row(Activity list, int index, int id) {
        LinearLayout cards = list.findViewById(R.id.upaidapi_fragment_cardlist_linearlayout_cards);
        // Reads a text view inside the card row at the given index.
        return ((TextView) cards.getChildAt(index).findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
