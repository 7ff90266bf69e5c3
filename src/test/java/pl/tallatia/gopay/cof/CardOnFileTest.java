/*
 * Tests saved cards and paying with them under Robolectric. Before each test, logIn() logs in a
 * new user and resets CofStandIn to light verification, frictionless authentication and unpaid;
 * tests then change those settings to steer the card flow. openCardsList and openCofMain reach the
 * screens the way the app does: through the home drawer, and through the payment screen a ticket
 * purchase starts. Each started activity is built from its intent by hand. The payment field keeps
 * the latest payment screen so that paid() can check it finished with RESULT_OK.
 */
package pl.tallatia.gopay.cof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.cache.PrefsStore;
import app.city.model.City;
import app.cof.webview.JsBridge;
import app.model.Transaction;
import app.profile.FieldDescriptor;
import app.voucher.ui.PaymentLauncher;
import pl.tallatia.cofinapp.module.ui.cardsListActivity.CardsListActivity;
import pl.tallatia.cofinapp.module.ui.cofMain.CofMainActivity;
import pl.tallatia.gopay.R;
import pl.tallatia.gopay.feature.home.homectivity.presentation.HomeActivity;
import pl.tallatia.gopay.feature.payment.PaymentActivity;
import pl.tallatia.gopay.stub.cof.CofStandIn;
import pl.tallatia.gopay.testing.Backend;

/** Saved cards (list, add with light or strong verification, delete) and paying with a saved card. */
@RunWith(RobolectricTestRunner.class)
public class CardOnFileTest {

    /**
     * Static, so it keeps counting across test instances. Each login gets the next phone number:
     * 48500700100, then 48500700101, and so on.
     */
    private static int users;
    /**
     * Set by openCofMain and replaced on every call, so paid() and the failure checks look at the
     * newest payment screen.
     */
    private PaymentActivity payment;

    @BeforeClass
    public static void startStandIns() {
        Backend.start();
    }

    @Before
    public void logIn() {
        // granted, so that home asks for no notification permission (a started intent the tests would read)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // a user per test: the card-on-file session (and so the saved cards) is the user's
        PrefsStore.setToken(Backend.loggedInToken("48500700" + (100 + users++)));
        PrefsStore.setBiometricEnabled(false);
        // A city with only its id and name set.
        PrefsStore.setSelectedCity(new Gson().fromJson("{\"id\":\"1\",\"name\":\"Lublin\"}", City.class));
        CofStandIn.setVerificationType("LIGHT_VERIFICATION");
        CofStandIn.setAuthenticationPath("FRICTIONLESS");
        CofStandIn.setPaid(false);
    }

    @Test
    public void cardAddedWithLightVerificationIsListedAndDeleted() {
        CardsListActivity list = openCardsList();
        Backend.await(() -> list.findViewById(R.id.cards_list_fragm_tv_no_cards).getVisibility() == View.VISIBLE);

        addCard(list, "4111 1111 1111 1111", "Everyday card");
        Backend.await(() -> listed(list) == 1);
        RecyclerView cards = list.findViewById(R.id.cards_list_fragm_rv);
        // row() lays the list out first so that position 0 has a bound view holder.
        assertEquals("Everyday card", row(cards, 0, R.id.item_card_list_tv_card_name));

        // Delete asks for confirmation in a MaterialDialog; its positive button removes the card,
        // and the empty-state view returns.
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_card_list_tv_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Backend.await(() -> list.findViewById(R.id.cards_list_fragm_tv_no_cards).getVisibility() == View.VISIBLE);
    }

    @Test
    public void cardAddedWithStrongVerificationOnThePaymentScreenIsVerifiedByThe3dsPageAndTheAmount() {
        CofStandIn.setVerificationType("STRONG_VERIFICATION");
        CofMainActivity pay = openCofMain();
        // Entered from the payment side: with no cards, the no-cards container shows and its add
        // button opens the card form.
        Backend.await(() -> pay.findViewById(R.id.cof_main_activity_ll_no_cards_container).getVisibility() == View.VISIBLE);
        pay.findViewById(R.id.cof_main_activity_btn_add_card).performClick();
        fillCard(pay, "5555 5555 5555 4444", "Strong card");
        // the verify dialog's OK starts 3-D Secure: the page's script hands its PaRes to the bridge
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        WebView page = await(pay, R.id.webview_content);
        playPage(page);

        // The amount step wants the value CofStandIn froze for the card, keyed by the card digits
        // without spaces.
        EditText amount = await(pay, R.id.card_verify_amount_fragm_et_freezed_amount);
        amount.setText(CofStandIn.frozenAmount("5555555555554444"));
        pay.findViewById(R.id.card_verify_amount_fragm_btn_accept).performClick();
        // The amount field leaving the screen marks the step as done. The latest dialog then
        // carries the auth OK text, and the toolbar shows the main title again.
        Backend.await(() -> pay.findViewById(R.id.card_verify_amount_fragm_et_freezed_amount) == null);
        assertEquals(pay.getString(R.string.resp_auth_ok), dialogText());
        assertEquals(pay.getString(R.string.cof_main_activity_title), pay.getToolbar().getTitle().toString());

        // the dialog's OK gives the screen its focus back: the list is loaded again, and the strongly verified card pays
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The focus change is delivered by calling the activity directly, and payWithCvc then
        // waits for the reloaded list.
        pay.onWindowFocusChanged(true);
        // Paid is switched on only now, so only the payment below is accepted.
        CofStandIn.setPaid(true);
        payWithCvc(pay, "123");
        Backend.await(this::paid);
    }

    @Test
    public void payingWithASavedCardGoesFrictionlessThroughTheChallengeOrThe3ds1Page() {
        CardsListActivity list = openCardsList();
        addCard(list, "4111 1111 1111 1111", "Everyday card");
        Backend.await(() -> listed(list) == 1);

        // unpaid: the payment screen shows the failure and stays
        CofMainActivity pay = openCofMain();
        // Frictionless and unpaid, from logIn(): the decline text follows the generic error, and
        // the payment screen stays open.
        payWithCvc(pay, "123");
        Backend.await(() -> shows(payment, payment.getString(R.string.payment_cof_error) + " The payment was declined"));
        assertFalse(payment.isFinishing());

        CofStandIn.setPaid(true);
        CofStandIn.setAuthenticationPath("CHALLENGE");
        // A fresh payment screen for each attempt, so paid() checks this one and not the earlier,
        // failed one.
        pay = openCofMain();
        payWithCvc(pay, "123");
        playPage(await(pay, R.id.webview_content));
        Backend.await(this::paid);

        // a card without 3-D Secure 2 falls back to the 3-D Secure 1 page
        CofStandIn.setAuthenticationPath("NOT_SUPPORTED");
        pay = openCofMain();
        payWithCvc(pay, "123");
        playPage(await(pay, R.id.webview_content));
        Backend.await(this::paid);
    }

    @Test
    public void wrongCardNumberCvcAndRefusedCardAreShown() {
        CardsListActivity list = openCardsList();
        // sixteen digits that fail the card number check of the service
        addCard(list, "4111 1111 1111 1112", "Mistyped card");
        // Two parents up from the number EditText is the TextInputLayout that shows the field's
        // error.
        TextInputLayout number = (TextInputLayout) list.findViewById(R.id.cof_card_new_fragm_et_card_number).getParent().getParent();
        Backend.await(() -> number.getError() != null);
        assertEquals(list.getString(R.string.cards_new_fragment_val_incorrect_card_number), number.getError().toString());

        ((EditText) list.findViewById(R.id.cof_card_new_fragm_et_card_number)).setText("4111 1111 1111 1111");
        list.findViewById(R.id.cof_card_new_fragm_btn_add_card).performClick();
        Backend.await(() -> listed(list) == 1);

        CofStandIn.setPaid(true);
        CofMainActivity pay = openCofMain();
        // CVC 999 is rejected even with paid on, and the message shows on the card payment screen.
        payWithCvc(pay, "999");
        Backend.await(() -> shows(pay, pay.getString(R.string.res_accept_view_incorrect_cvc)));

        // the next message shows once this one has gone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // With REFUSED, the bank refusal message shows and the payment screen still does not
        // finish.
        CofStandIn.setAuthenticationPath("REFUSED");
        payWithCvc(pay, "123");
        Backend.await(() -> shows(pay, pay.getString(R.string.cof_main_activity_card_refused_by_bank)));
        assertFalse(payment.isFinishing());
    }

    // ---- the app's entries ----

    /** The drawer's saved-cards entry: the card-on-file session of the user, then the cards list. */
    private static CardsListActivity openCardsList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // past the half second in which the home screen ignores taps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView drawer = home.findViewById(R.id.drawer_list);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // Taps every drawer entry whose FieldDescriptor type is 8; the loop does not stop at
            // the first match.
            if (((FieldDescriptor) drawer.getAdapter().getItem(i)).getType() == 8) {
                drawer.performItemClick(null, i, i);
            }
        }
        // Waits until home has started an activity, then builds CardsListActivity from that
        // intent.
        Backend.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(CardsListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** A ticket purchase goes to the payment screen, whose saved-card row opens the card payment. */
    private CofMainActivity openCofMain() {
        // A bare FragmentActivity serves as the caller that PaymentLauncher starts the payment
        // screen from.
        Activity tickets = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PaymentLauncher.startPayment(new Transaction("T-21", 1234, "Single 20 min"), tickets);
        payment = Robolectric.buildActivity(PaymentActivity.class, shadowOf(tickets).getNextStartedActivity()).setup().get();
        // The saved-card row starts CofMainActivity, whose intent is taken from the payment
        // screen's started activities.
        payment.findViewById(R.id.payment_ll_cof).performClick();
        Backend.await(() -> shadowOf(payment).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(CofMainActivity.class, shadowOf(payment).getNextStartedActivity()).setup().get();
    }

    /** Whether the payment screen handed RESULT_OK back to the ticket flow. */
    private boolean paid() {
        // True only when the latest payment screen is finishing with RESULT_OK; a decline leaves
        // it open, as the tests assert.
        return payment.isFinishing() && shadowOf(payment).getResultCode() == Activity.RESULT_OK;
    }

    // ---- what a user does ----

    private static void addCard(CardsListActivity list, String number, String name) {
        Toolbar toolbar = list.findViewById(R.id.cof_cards_list_toolbar);
        // Runs pending work before the add item is invoked by its id on the toolbar menu.
        shadowOf(Looper.getMainLooper()).idle();
        toolbar.getMenu().performIdentifierAction(R.id.toolbar_item_add_new_card, 0);
        fillCard(list, number, name);
    }

    private static void fillCard(Activity list, String number, String name) {
        // Waits for the card form to appear. Expiry and CVC are the same for every card added.
        EditText numberField = await(list, R.id.cof_card_new_fragm_et_card_number);
        ((EditText) list.findViewById(R.id.cof_card_new_fragm_et_card_name)).setText(name);
        numberField.setText(number);
        ((EditText) list.findViewById(R.id.cof_card_new_fragm_et_date)).setText("12-2030");
        ((EditText) list.findViewById(R.id.cof_card_new_fragm_et_cvc)).setText("123");
        list.findViewById(R.id.cof_card_new_fragm_btn_add_card).performClick();
    }

    private static void payWithCvc(CofMainActivity pay, String cvc) {
        // Waits until the accept container is visible, so the CVC field and the accept button are
        // in place.
        Backend.await(() -> pay.findViewById(R.id.cof_main_activity_ll_accept_container).getVisibility() == View.VISIBLE);
        ((EditText) pay.findViewById(R.id.cof_main_activity_et_cvc)).setText(cvc);
        pay.findViewById(R.id.cof_main_activity_btn_accept_payment).performClick();
    }

    /** Plays the 3-D Secure page the WebView got: its script calls the bridge with the PaRes. */
    private static void playPage(WebView page) {
        Backend.await(() -> shadowOf(page).getLastLoadData() != null);
        // Takes the single-quoted argument of the first Android.setData('...') call in the data
        // the WebView was last given.
        Matcher call = Pattern.compile("Android\\.setData\\('([^']*)'\\)").matcher(shadowOf(page).getLastLoadData().data);
        // The argument then goes straight to the JsBridge registered under the name Android, as
        // the page's script would pass it.
        assertTrue(call.find());
        ((JsBridge) shadowOf(page).getJavascriptInterface("Android")).setData(call.group(1));
    }

    // ---- what a user sees ----

    @SuppressWarnings("unchecked")
    private static <T extends View> T await(Activity activity, int id) {
        // Returns the view as whatever type the caller assigns it to; a wrong type fails there
        // with ClassCastException.
        Backend.await(() -> activity.findViewById(id) != null);
        return (T) activity.findViewById(id);
    }

    private static int listed(CardsListActivity list) {
        RecyclerView cards = list.findViewById(R.id.cards_list_fragm_rv);
        // Gives -1 rather than 0 when the list is missing, has no adapter or is hidden, so waiting
        // for a count needs a shown list.
        return cards == null || cards.getAdapter() == null || !cards.isShown() ? -1 : cards.getAdapter().getItemCount();
    }

    private static String row(RecyclerView list, int position, int id) {
        // An exact 1080x1920 measure and layout binds view holders; without it,
        // findViewHolderForAdapterPosition can return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        // The content text of the latest MaterialDialog, whether or not that dialog is still
        // showing.
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    /** Whether a view of the activity's window shows this text (AppMsg puts its messages there). */
    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // The match also needs isShown(), so hidden or departed messages do not count.
        // contentEquals compares against any CharSequence, styled text included.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
