/*
 * Drives the ticket purchase screens end to end under Robolectric, against the API whose base URL
 * Backend.start() returns. Each test first stores a login through loggedInCity: token, city,
 * configuration and an optional zone in PrefsStore. It then taps through real activities, builds
 * each started activity from its intent by hand, and waits on asynchronous loads with
 * Backend.await. A purchase ends where PaymentActivity is started for request 22. Where a test
 * goes on, Backend.markPaid plus RESULT_OK makes the screen finish with result code 10, and the
 * test passes that result up to the screen that started it.
 */
package pl.tallatia.gopay.buying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.cache.PrefsStore;
import app.city.model.City;
import app.city.model.Zone;
import app.ticket.config.Configuration;
import pl.tallatia.cofinapp.module.api.models.Payment;
import pl.tallatia.gopay.R;
import pl.tallatia.gopay.core.utils.widgets.FloatingTextView;
import pl.tallatia.gopay.feature.home.homectivity.presentation.HomeActivity;
import pl.tallatia.gopay.feature.home.homefragment.HomeFragment;
import pl.tallatia.gopay.feature.payment.PaymentActivity;
import pl.tallatia.gopay.feature.pin.check.CheckPinActivity;
import pl.tallatia.gopay.feature.ticket.form.presentation.TicketFormActivity;
import pl.tallatia.gopay.feature.ticket.list.presentation.TicketListActivity;
import pl.tallatia.gopay.feature.ticket.season.TicketSeasonActivity;
import pl.tallatia.gopay.testing.Backend;

/**
 * Buying tickets against the ticketing stand-in: single tickets from home, the one-time ticket form, the season
 * ticket form, then the purchase limit and the PIN branch of the ticket list.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyTicketsTest {

    /**
     * One shared Gson turns the JSON that get() returns into City, Zone and Configuration objects.
     */
    private static final Gson GSON = new Gson();

    @BeforeClass
    public static void startStandIns() {
        // Runs once before any test, because every test logs in and reads cities and
        // configurations through Backend.
        Backend.start();
    }

    @Test
    public void buysSingleTicketsFromHomeUpToThePaymentAndBack() {
        // City 1 with zone 1. Each test logs in with its own phone number.
        loggedInCity("600100601", "1", "1");
        // Granted in advance so that home starts no permission request, which would otherwise be
        // the next started activity the test reads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.home_rl_buy_ticket));
        click(home.findViewById(R.id.fragment_choose_ticket_ll_time_single));
        click(home.findViewById(R.id.fragment_choose_ticket_ll_type_normal));
        // Choosing single time and normal type starts the ticket list for a result. The same
        // intent builds the list here and answers home at the end.
        ShadowActivity.IntentForResult toList = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(TicketListActivity.class.getName(), toList.intent.getComponent().getClassName());

        TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class, toList.intent).setup().get();
        assertEquals("Lublin", list.getSupportActionBar().getSubtitle().toString());
        RecyclerView tickets = list.findViewById(R.id.activity_ticket_list_recycler_tickets);
        // Waits until the adapter is set and both of the city's tickets are bound as children,
        // since row() only searches attached children.
        Backend.await(() -> tickets.getAdapter() != null && tickets.getChildCount() == 2);
        // Tapping a row selects it with a count of one, and the plus raises Single 30 min to two.
        // That gives the "2 x" in the payment description.
        click(row(tickets, "Single 30 min").findViewById(R.id.item_ticket_list_rl_item));
        click(row(tickets, "Single 30 min").findViewById(R.id.item_ticket_list_button_plus));
        click(row(tickets, "Single 60 min").findViewById(R.id.item_ticket_list_rl_item));
        // The total is the selected counts times their prices. The payment amount below is the
        // same total in hundredths: 10.80 gives 1080.
        assertEquals("10.80 zł", text(list, R.id.activity_ticket_list_textview_price));

        click(list.findViewById(R.id.activity_ticket_list_button_buy));
        ShadowActivity.IntentForResult toPayment = awaitPayment(list);
        Payment payment = payment(toPayment);
        assertEquals("1080", payment.getAmount());
        assertEquals("2 x Single 30 min, 1 x Single 60 min", payment.getDescription());

        // The item is marked paid before the payment screen's RESULT_OK is delivered. The list
        // then finishes with 10, and PrefsStore holds three tickets, two plus one.
        Backend.markPaid(payment.getItemId());
        shadowOf(list).receiveResult(toPayment.intent, Activity.RESULT_OK, null);
        Backend.await(list::isFinishing);
        assertEquals(10, shadowOf(list).getResultCode());
        assertEquals(3, PrefsStore.getMyTickets().getTickets().size());

        // Result 10 passed back to home brings HomeFragment into the content frame; idle() runs
        // that fragment transaction.
        shadowOf(home).receiveResult(toList.intent, 10, null);
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
    }

    @Test
    public void oneTimeFormSendsItsFieldsAndShowsTheServersMessage() {
        // City 3 with no zone, plus a stored PIN so that the PIN check can be answered.
        loggedInCity("600100602", "3", null);
        PrefsStore.setPin("1357");
        TicketListActivity list = ticketList();
        RecyclerView tickets = list.findViewById(R.id.activity_ticket_list_recycler_tickets);
        Backend.await(() -> tickets.getChildCount() == 1);
        click(row(tickets, "20-minute").findViewById(R.id.item_ticket_list_rl_item));

        click(list.findViewById(R.id.activity_ticket_list_button_buy));
        // A vehicle number containing a letter is refused with a message and no activity starts,
        // so buy must be tapped again to reopen the dialog.
        fillLineNumbers("12", "x1");
        Backend.await(() -> shows(list, "Vehicle: enter a number"));
        assertNull(shadowOf(list).peekNextStartedActivityForResult());

        click(list.findViewById(R.id.activity_ticket_list_button_buy));
        fillLineNumbers("12", "345");
        // Warszawa asks for the PIN before the payment
        Backend.await(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pin = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(CheckPinActivity.class.getName(), pin.intent.getComponent().getClassName());
        shadowOf(list).receiveResult(pin.intent, Activity.RESULT_OK, null);
        // One 20-minute ticket costs 340 hundredths, the price that five times gives 17.00 zł in
        // countStopsAtThePurchaseLimit.
        assertEquals("340", payment(awaitPayment(list)).getAmount());
    }

    @Test
    public void seasonFormSendsEveryFieldTypeAndShowsErrorsUnderTheirFields() {
        loggedInCity("600100603", "1", "1");
        // Opens the season list directly with both type flags false, unlike ticketList(), which
        // sets type_by_time.
        Intent toSeason = new Intent(RuntimeEnvironment.getApplication(), TicketSeasonActivity.class)
                .putExtra("type_by_discount", false).putExtra("type_by_time", false);
        TicketSeasonActivity season = Robolectric.buildActivity(TicketSeasonActivity.class, toSeason).setup().get();
        LinearLayout rows = season.findViewById(R.id.activity_ticket_season_ll_items);
        Backend.await(() -> rows.getChildCount() == 1);
        // The first child of the single row is the tappable item. It starts the form for a result,
        // carrying the ticket's selected_id.
        click(((ViewGroup) rows.getChildAt(0)).getChildAt(0));
        ShadowActivity.IntentForResult toForm = shadowOf(season).getNextStartedActivityForResult();
        assertEquals(111, toForm.intent.getIntExtra("selected_id", 0));

        TicketFormActivity form = Robolectric.buildActivity(TicketFormActivity.class, toForm.intent).setup().get();
        LinearLayout fields = form.findViewById(R.id.activity_ticket_form_ll_items);
        // The indexes below follow the order the fields arrive in: 2 is the e-mail field, 4 opens
        // a date picker, 5 and 6 open choice dialogs, and 8 holds a checkbox.
        Backend.await(() -> fields.getChildCount() == 9);
        input(fields, 0).setText("Jan");
        input(fields, 1).setText("12345");
        input(fields, 2).setText("jan@example");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, input(fields, 2).getInputType());
        input(fields, 3).setText("20-400");
        click(input(fields, 4));
        // The date field opens a MaterialDialog whose custom view is a DatePicker. Its months
        // count from zero, so month 4 appears as 05 in the field.
        MaterialDialog date = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) date.getCustomView()).updateDate(2031, 4, 20);
        click(date.getActionButton(DialogAction.POSITIVE));
        assertEquals("20/05/2031", input(fields, 4).getText().toString());
        click(input(fields, 5));
        // Field 5 opens a list dialog, and the item at position 1 is tapped.
        chooseItems((MaterialDialog) ShadowDialog.getLatestDialog(), 1);
        click(input(fields, 6));
        MaterialDialog days = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Field 6 takes several items: positions 0 and 1 are ticked, then the positive button
        // writes their labels joined by a comma and a space.
        chooseItems(days, 0, 1);
        click(days.getActionButton(DialogAction.POSITIVE));
        assertEquals("Workdays, Weekend", input(fields, 6).getText().toString());
        input(fields, 7).setText("Zoo");
        // The eighth field must get the same top padding as the first.
        assertEquals(input(fields, 0).getPaddingTop(), input(fields, 7).getPaddingTop());
        ((CheckBox) fields.getChildAt(8).findViewById(R.id.widget_et_checkbox)).setChecked(true);

        // The first accept fails for the e-mail value. Its message appears as the error of field 2
        // only, while the date field stays without an error.
        click(form.findViewById(R.id.activity_ticket_form_button_accept));
        FloatingTextView email = (FloatingTextView) fields.getChildAt(2);
        Backend.await(() -> email.getError() != null);
        assertEquals("E-mail: enter an e-mail address", email.getError().toString());
        assertNull(((FloatingTextView) fields.getChildAt(4)).getError());

        input(fields, 2).setText("jan@example.com");
        click(form.findViewById(R.id.activity_ticket_form_button_accept));
        // Once the e-mail is corrected, accept goes straight to the payment, 9200 for the chosen
        // season ticket.
        ShadowActivity.IntentForResult toPayment = awaitPayment(form);
        assertEquals("9200", payment(toPayment).getAmount());

        Backend.markPaid(payment(toPayment).getItemId());
        shadowOf(form).receiveResult(toPayment.intent, Activity.RESULT_OK, null);
        Backend.await(form::isFinishing);
        assertEquals(10, shadowOf(form).getResultCode());
        // The form's result 10, passed to the season list, makes that list finish with the same
        // code, so the purchase result keeps moving up.
        shadowOf(season).receiveResult(toForm.intent, 10, null);
        assertTrue(season.isFinishing());
        assertEquals(10, shadowOf(season).getResultCode());
    }

    @Test
    public void countStopsAtThePurchaseLimit() {
        // City 3 again, with no PIN set.
        loggedInCity("600100604", "3", null);
        TicketListActivity list = ticketList();
        RecyclerView tickets = list.findViewById(R.id.activity_ticket_list_recycler_tickets);
        Backend.await(() -> tickets.getChildCount() == 1);
        View row = row(tickets, "20-minute");
        click(row.findViewById(R.id.item_ticket_list_rl_item));
        // The row tap gave one ticket and four plus taps reach five. The fifth plus leaves the
        // count at 5 and shows the limit message.
        for (int i = 0; i < 5; i++) {
            click(row.findViewById(R.id.item_ticket_list_button_plus));
        }
        assertEquals("5", ((TextView) row.findViewById(R.id.item_ticket_list_textview_count)).getText().toString());
        // 5 x 3.40 zł, the price that gives 340 in the one-time form test.
        assertEquals("17.00 zł", text(list, R.id.activity_ticket_list_textview_price));
        assertTrue(shows(list, "Purchase limit reached."));
    }

    @Test
    public void pinIsCheckedBeforeThePurchaseWhereTheCityAsks() {
        loggedInCity("600100605", "2", null);
        PrefsStore.setPin("1357");
        TicketListActivity list = ticketList();
        RecyclerView tickets = list.findViewById(R.id.activity_ticket_list_recycler_tickets);
        Backend.await(() -> tickets.getChildCount() == 1);
        click(row(tickets, "Single ride").findViewById(R.id.item_ticket_list_rl_item));

        // A blockade ending one hour ahead (3,600,000 ms) makes buy show the blockade message and
        // start nothing.
        PrefsStore.setPinBlockadeEnd(System.currentTimeMillis() + 3_600_000L);
        click(list.findViewById(R.id.activity_ticket_list_button_buy));
        assertTrue(shows(list, list.getString(R.string.check_pin_activity_invalid_pin_blockade)));
        assertNull(shadowOf(list).peekNextStartedActivityForResult());

        // An end time of 0 lies in the past, so the blockade is over and buy starts
        // CheckPinActivity.
        PrefsStore.setPinBlockadeEnd(0);
        click(list.findViewById(R.id.activity_ticket_list_button_buy));
        ShadowActivity.IntentForResult pin = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(CheckPinActivity.class.getName(), pin.intent.getComponent().getClassName());
        // Running the queued work shows that the payment waits for the PIN result rather than
        // starting alongside it.
        idle();
        assertNull(shadowOf(list).peekNextStartedActivityForResult());

        shadowOf(list).receiveResult(pin.intent, Activity.RESULT_OK, null);
        // The payment starts only after RESULT_OK from the PIN screen: 480 for city 2's single
        // ride.
        assertEquals("480", payment(awaitPayment(list)).getAmount());
    }

    // ---- the user's side ----

    /** Waits for the payment screen to be started for request 22. */
    private static ShadowActivity.IntentForResult awaitPayment(Activity activity) {
        // peek leaves the intent queued and get then removes it, so a later wait only sees starts
        // that come after this one.
        Backend.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(22, started.requestCode);
        return started;
    }

    /** The payment the payment screen was started with. */
    private static Payment payment(ShadowActivity.IntentForResult toPayment) {
        // The payment is read back from the "payment" serializable extra of the started intent.
        return (Payment) toPayment.intent.getSerializableExtra("payment");
    }

    /** The single-ticket list as the ticket choice opens it for normal tickets. */
    private static TicketListActivity ticketList() {
        // type_by_time true with type_by_discount false are the extras the list gets for normal
        // single tickets.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketListActivity.class)
                .putExtra("type_by_discount", false).putExtra("type_by_time", true);
        return Robolectric.buildActivity(TicketListActivity.class, intent).setup().get();
    }

    /** Types the line and vehicle numbers into the one-time form dialog and confirms. */
    private static void fillLineNumbers(String line, String vehicle) {
        // isShowing is checked too, because on a second call the previous, dismissed form dialog
        // is still the latest one.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        LinearLayout content = dialog.findViewById(R.id.content);
        // Child 0 must be the line field, as its hint shows; child 1 is taken as the vehicle
        // field.
        assertEquals("Line number", ((FloatingTextView) content.getChildAt(0)).getHint().toString());
        ((FloatingTextView) content.getChildAt(0)).getEditText().setText(line);
        ((FloatingTextView) content.getChildAt(1)).getEditText().setText(vehicle);
        click(dialog.getButton(Dialog.BUTTON_POSITIVE));
    }

    private static void chooseItems(MaterialDialog dialog, int... positions) {
        // Runs pending work first so the list's view holders are bound.
        // findViewHolderForAdapterPosition gives null for an unbound position, and the click would
        // then throw.
        idle();
        for (int position : positions) {
            click(dialog.getRecyclerView().findViewHolderForAdapterPosition(position).itemView);
        }
    }

    /** Logs a user in at the stand-in and stores, as the app does, the city, its configuration and the zone. */
    private static void loggedInCity(String phone, String cityId, String zoneId) {
        // Backend.loggedInToken gives a token for the phone number. The lines that follow copy
        // what the app stores after login.
        PrefsStore.setToken(Backend.loggedInToken(phone));
        // what the app's own login does after storing the token
        PrefsStore.setBiometricEnabled(false);
        // Cleared first so a zone from an earlier test never remains. equals(null) is false, so a
        // null zoneId selects no zone, and neither does an unmatched one.
        PrefsStore.clearSelectedZone();
        // The city is found by id among all cities from getCities; if none matches, no city is
        // stored.
        for (JsonElement c : get("getCities").getAsJsonArray("cities")) {
            City city = GSON.fromJson(c, City.class);
            if (city.getCityId().equals(cityId)) {
                PrefsStore.setSelectedCity(city);
                for (Zone zone : city.getZones()) {
                    if (zone.getZoneId().equals(zoneId)) {
                        PrefsStore.setSelectedZone(zone);
                    }
                }
            }
        }
        // The configuration is the config object of the entry whose city_id matches; if several
        // match, the last one wins.
        for (JsonElement c : get("cities/configs").getAsJsonArray("configs")) {
            if (c.getAsJsonObject().get("city_id").getAsString().equals(cityId)) {
                PrefsStore.setConfiguration(GSON.fromJson(c.getAsJsonObject().get("config"), Configuration.class));
            }
        }
    }

    /**
     * Reads one JSON object from /api/ under Backend's base URL. IO failures are rethrown
     * unchecked, so callers need no throws clause.
     */
    private static JsonObject get(String path) {
        try (Reader reader = new InputStreamReader(new URL(Backend.start() + "/api/" + path).openStream(),
                StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Clicks as a user does: later than the debounce window of the last click. */
    private static void click(View view) {
        // 600 ms of looper time before each tap moves past the debounce window; without it, taps
        // in quick succession could be ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        // Runs what the tap posted, such as fragment changes and dialogs, before the test reads
        // the screen.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds a row by the text of its checkbox. Only attached children are searched, and a ticket
     * that is not found fails with AssertionError.
     */
    private static View row(RecyclerView tickets, String name) {
        for (int i = 0; i < tickets.getChildCount(); i++) {
            View row = tickets.getChildAt(i);
            if (((TextView) row.findViewById(R.id.item_ticket_list_checkbox)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no ticket " + name);
    }

    /**
     * Each field is a FloatingTextView, and the value goes into the EditText it wraps.
     */
    private static EditText input(LinearLayout fields, int index) {
        return ((FloatingTextView) fields.getChildAt(index)).getEditText();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a text (a snackbar's, for one) is on the screen. */
    private static boolean shows(Activity activity, String text) {
        return contains(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given one. Visibility is not
     * checked, so a hidden view also counts.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
