package pl.tallatia.gopay.cof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;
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
import app.cof.core.PaymentCallback;
import app.cof.webview.JsBridge;
import pl.tallatia.cofinapp.module.api.core.RestEngine;
import pl.tallatia.cofinapp.module.api.models.Payment;
import pl.tallatia.cofinapp.module.api.models.PaymentReturned;
import pl.tallatia.cofinapp.module.ui.cardsListActivity.CardsListActivity;
import pl.tallatia.cofinapp.module.ui.cofMain.CofMainActivity;
import pl.tallatia.gopay.R;
import pl.tallatia.gopay.stub.cof.CofStandIn;
import pl.tallatia.gopay.testing.Backend;

/** Saved cards (list, add with light or strong verification, delete) and paying with a saved card. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class CardOnFileTest {

    private static int sessions;
    private String session;

    @BeforeClass
    public static void startStandIns() {
        Backend.start();
    }

    @Before
    public void newSession() {
        session = "cof-session-" + sessions++;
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
        assertEquals("Everyday card", row(cards, 0, R.id.item_card_list_tv_card_name));

        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_card_list_tv_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Backend.await(() -> list.findViewById(R.id.cards_list_fragm_tv_no_cards).getVisibility() == View.VISIBLE);
    }

    @Test
    public void cardAddedWithStrongVerificationIsVerifiedByThe3dsPageAndTheAmount() {
        CofStandIn.setVerificationType("STRONG_VERIFICATION");
        CardsListActivity list = openCardsList();
        addCard(list, "5555 5555 5555 4444", "Strong card");
        // the verify dialog's OK starts 3-D Secure: the page's script hands its PaRes to the bridge
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        WebView page = await(list, R.id.webview_content);
        playPage(page);

        EditText amount = await(list, R.id.card_verify_amount_fragm_et_freezed_amount);
        amount.setText(CofStandIn.frozenAmount("5555555555554444"));
        list.findViewById(R.id.card_verify_amount_fragm_btn_accept).performClick();
        Backend.await(() -> list.findViewById(R.id.card_verify_amount_fragm_et_freezed_amount) == null);
        Backend.await(() -> listed(list) == 1);
        assertEquals(list.getString(R.string.resp_auth_ok), dialogText());

        // a strongly verified card pays
        CofStandIn.setPaid(true);
        CofMainActivity pay = openCofMain();
        payWithCvc(pay, "123");
        Backend.await(() -> result != null);
        assertEquals("1234", result.getPaymentAmount());
    }

    @Test
    public void payingWithASavedCardGoesFrictionlessThroughTheChallengeOrThe3ds1Page() {
        CardsListActivity list = openCardsList();
        addCard(list, "4111 1111 1111 1111", "Everyday card");
        Backend.await(() -> listed(list) == 1);

        // unpaid: the failure reaches the payment screen's callback
        CofMainActivity pay = openCofMain();
        payWithCvc(pay, "123");
        Backend.await(() -> failure != null);
        assertEquals("The payment was declined", failure);

        CofStandIn.setPaid(true);
        CofStandIn.setAuthenticationPath("CHALLENGE");
        pay = openCofMain();
        payWithCvc(pay, "123");
        playPage(await(pay, R.id.webview_content));
        Backend.await(() -> result != null);
        assertEquals("1234", result.getPaymentAmount());

        // a card without 3-D Secure 2 falls back to the 3-D Secure 1 page
        result = null;
        CofStandIn.setAuthenticationPath("NOT_SUPPORTED");
        pay = openCofMain();
        payWithCvc(pay, "123");
        playPage(await(pay, R.id.webview_content));
        Backend.await(() -> result != null);
    }

    @Test
    public void wrongCardNumberCvcAndRefusedCardAreShown() {
        CardsListActivity list = openCardsList();
        // sixteen digits that fail the card number check of the service
        addCard(list, "4111 1111 1111 1112", "Mistyped card");
        TextInputLayout number = (TextInputLayout) list.findViewById(R.id.cof_card_new_fragm_et_card_number).getParent().getParent();
        Backend.await(() -> number.getError() != null);
        assertEquals(list.getString(R.string.cards_new_fragment_val_incorrect_card_number), number.getError().toString());

        ((EditText) list.findViewById(R.id.cof_card_new_fragm_et_card_number)).setText("4111 1111 1111 1111");
        list.findViewById(R.id.cof_card_new_fragm_btn_add_card).performClick();
        Backend.await(() -> listed(list) == 1);

        CofStandIn.setPaid(true);
        CofMainActivity pay = openCofMain();
        payWithCvc(pay, "999");
        Backend.await(() -> shows(pay, pay.getString(R.string.res_accept_view_incorrect_cvc)));

        // the next message shows once this one has gone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        CofStandIn.setAuthenticationPath("REFUSED");
        payWithCvc(pay, "123");
        Backend.await(() -> shows(pay, pay.getString(R.string.cof_main_activity_card_refused_by_bank)));
        assertTrue(result == null && failure == null);
    }

    // ---- the app's entries ----

    private PaymentReturned result;
    private String failure;

    /** What the payment screen does: the service with its session token and callback, then the launcher. */
    private void initService() {
        RestEngine.initializeCofRetrofitService(false, "https://merchant-beta.cof-test.example/cof-core/",
                "https://merchant.cof.example/cof-core/", 15, CofLauncher.paymentCallback = new PaymentCallback() {
                    @Override
                    public void onPaymentReturned(PaymentReturned paymentResult) {
                        result = paymentResult;
                    }

                    @Override
                    public void onFailure(String message) {
                        failure = message;
                    }

                    @Override
                    public String returnSessionToken() {
                        return session;
                    }

                    @Override
                    public void onSessionExpiredOrTokenError() {
                    }
                });
    }

    private CardsListActivity openCardsList() {
        initService();
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CofLauncher.openCardsList(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CardsListActivity.class, next).setup().get();
    }

    private CofMainActivity openCofMain() {
        initService();
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CofLauncher.openCofMain(new Payment().setAmount("1234").setItemId("7").setDescription("Ticket").setCurrency("PLN"), host);
        Intent next = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CofMainActivity.class, next).setup().get();
    }

    // ---- what a user does ----

    private static void addCard(CardsListActivity list, String number, String name) {
        Toolbar toolbar = list.findViewById(R.id.cof_cards_list_toolbar);
        shadowOf(Looper.getMainLooper()).idle();
        toolbar.getMenu().performIdentifierAction(R.id.toolbar_item_add_new_card, 0);
        EditText numberField = await(list, R.id.cof_card_new_fragm_et_card_number);
        ((EditText) list.findViewById(R.id.cof_card_new_fragm_et_card_name)).setText(name);
        numberField.setText(number);
        ((EditText) list.findViewById(R.id.cof_card_new_fragm_et_date)).setText("12-2030");
        ((EditText) list.findViewById(R.id.cof_card_new_fragm_et_cvc)).setText("123");
        list.findViewById(R.id.cof_card_new_fragm_btn_add_card).performClick();
    }

    private static void payWithCvc(CofMainActivity pay, String cvc) {
        Backend.await(() -> pay.findViewById(R.id.cof_main_activity_ll_accept_container).getVisibility() == View.VISIBLE);
        ((EditText) pay.findViewById(R.id.cof_main_activity_et_cvc)).setText(cvc);
        pay.findViewById(R.id.cof_main_activity_btn_accept_payment).performClick();
    }

    /** Plays the 3-D Secure page the WebView got: its script calls the bridge with the PaRes. */
    private static void playPage(WebView page) {
        Backend.await(() -> shadowOf(page).getLastLoadData() != null);
        Matcher call = Pattern.compile("Android\\.setData\\('([^']*)'\\)").matcher(shadowOf(page).getLastLoadData().data);
        assertTrue(call.find());
        ((JsBridge) shadowOf(page).getJavascriptInterface("Android")).setData(call.group(1));
    }

    // ---- what a user sees ----

    @SuppressWarnings("unchecked")
    private static <T extends View> T await(Activity activity, int id) {
        Backend.await(() -> activity.findViewById(id) != null);
        return (T) activity.findViewById(id);
    }

    private static int listed(CardsListActivity list) {
        RecyclerView cards = list.findViewById(R.id.cards_list_fragm_rv);
        return cards == null || cards.getAdapter() == null || !cards.isShown() ? -1 : cards.getAdapter().getItemCount();
    }

    private static String row(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    /** Whether a view of the activity's window shows this text (AppMsg puts its messages there). */
    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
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
