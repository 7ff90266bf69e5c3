package pl.tallatia.gopay.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import app.cache.PrefsStore;
import app.city.model.City;
import app.model.MyTicket;
import app.network.RetrofitClient;
import app.qr.QrCodeStorage;
import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.ServerSetting;
import pl.tallatia.gopay.core.qr.presentation.QrScannerActivity;
import pl.tallatia.gopay.core.services.NotificationService;
import pl.tallatia.gopay.feature.home.homectivity.presentation.HomeActivity;
import pl.tallatia.gopay.feature.home.homefragment.RefreshCityNameEvent;
import pl.tallatia.gopay.feature.ticket.details.TicketDetailsActivity;
import pl.tallatia.gopay.testing.Backend;

/**
 * J12-J16: my tickets, activation, the ticket screen, the vehicle QR scan and the expiry reminder, from the home
 * screen against the ticketing stand-in (tickets bought over its API and paid by the test's own call).
 */
@RunWith(RobolectricTestRunner.class)
public class MyTicketsTest {

    private static final int LUBLIN_SINGLE = 101;
    private static final int LUBLIN_SUBURBS = 103;
    private static final int GDANSK_SINGLE = 201;
    private static final int WARSAW_SINGLE = 301;

    private static int phones;

    private Application app;
    private String token;

    @BeforeClass
    public static void startStandIns() {
        Backend.start();
    }

    @Before
    public void setUp() {
        // granted, so that home asks for no notification permission (a started intent the tests would read)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        PrefsStore.clearAll();
        PrefsStore.setBiometricEnabled(false);
        app = RuntimeEnvironment.getApplication();
        token = Backend.loggedInToken("4860070" + String.format("%04d", ++phones));
        PrefsStore.setToken(token);
    }

    // ---- the stand-in, as the test's own calls ----

    private static JsonObject call(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Backend.start() + "/api/" + path).openConnection();
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (Reader reader = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return new JsonParser().parse(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Buys these one-use tickets (one each, with the one-time form filled in) and pays for them. */
    private void buyPaid(int... ticketIds) {
        JsonArray items = new JsonArray();
        for (int id : ticketIds) {
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("count", 1);
            item.add("extra_fields", new JsonParser().parse("[{key:'line',value:'7'},{key:'vehicle',value:'1234'}]"));
            items.add(item);
        }
        JsonObject order = new JsonObject();
        order.add("tickets", items);
        JsonObject reply = call("POST", "buyOneTimeTickets/" + token, order.toString());
        Backend.markPaid(reply.getAsJsonObject("transaction").get("transactionId").getAsString());
    }

    private JsonArray serverTickets() {
        return call("GET", "getMyTickets/" + token, null).getAsJsonArray("tickets");
    }

    private JsonObject serverTicket(String name) {
        for (JsonElement e : serverTickets()) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no ticket " + name);
    }

    private void activateOnServer(String name) {
        call("POST", "activateOneTimeTicket/" + token + "/" + serverTicket(name).get("hash").getAsString(),
                "{\"activation_data\":[{\"tickets\":[]}],\"line_id\":\"1\"}");
    }

    // ---- the app ----

    /** Home, then the "my tickets" tile; returns home once the list has loaded. */
    private HomeActivity openMyTickets(int tile) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Backend.await(() -> PrefsStore.getCachedCities() != null && (PrefsStore.getSelectedCity() == null || PrefsStore.getConfiguration() != null));
        click(home.findViewById(tile));
        Backend.await(() -> home.findViewById(R.id.fragment_my_ticket_sv_content) != null
                && home.findViewById(R.id.fragment_my_ticket_sv_content).getVisibility() == View.VISIBLE);
        return home;
    }

    /** Makes this city the chosen one, as the city dialog stores it. */
    private static City choose(String name) {
        for (JsonElement c : call("GET", "getCities", null).getAsJsonArray("cities")) {
            City city = new Gson().fromJson(c, City.class);
            if (city.getCityName().equals(name)) {
                PrefsStore.setSelectedCity(city);
                return city;
            }
        }
        throw new AssertionError("no city " + name);
    }

    /** The app's debounced listeners take no click in the first half second of the clock. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /** Waits until the activity started this screen (skipping others, such as permission requests). */
    private static Intent awaitStarted(Activity activity, Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        Backend.await(() -> {
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Points the app at a closed local port, so its calls fail as without a network (or back with null). */
    private static void offline(String server) {
        System.setProperty(ServerSetting.PROPERTY, server == null ? "http://127.0.0.1:1" : server);
        RetrofitClient.init();
    }

    private static List<String> names(Activity activity, int items) {
        List<String> names = new ArrayList<>();
        LinearLayout list = activity.findViewById(items);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_mytickets_active_textview_name);
            if (name == null) {
                name = list.getChildAt(i).findViewById(R.id.item_mytickets_used_textview_name);
            }
            names.add(name.getText().toString());
        }
        return names;
    }

    /** The row of this ticket (inside the ripple the adapters wrap it in). */
    private static View row(Activity activity, int items, String name) {
        LinearLayout list = activity.findViewById(items);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(R.id.item_mytickets_active_textview_name);
            if (name.contentEquals(view.getText())) {
                return (View) view.getParent();
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static boolean shown(int section, Activity activity) {
        return activity.findViewById(section).getVisibility() == View.VISIBLE;
    }

    /** Does this and waits for the dialog it opens (one with buttons, not the progress dialog shown meanwhile). */
    private static MaterialDialog awaitDialog(Runnable action) {
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        Backend.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).getVisibility() == View.VISIBLE);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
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

    // ---- J12 ----

    @Test
    public void myTicketsListActiveTicketsFirstThenUnusedOnes() {
        buyPaid(LUBLIN_SINGLE, LUBLIN_SUBURBS);
        activateOnServer("Single 60 min, suburbs");

        HomeActivity home = openMyTickets(R.id.home_rl_my_tickets);

        assertEquals(List.of("Single 60 min, suburbs", "Single 30 min"), names(home, R.id.fragment_my_ticket_ll_active_items));
        assertEquals(View.GONE, row(home, R.id.fragment_my_ticket_ll_active_items, "Single 60 min, suburbs")
                .findViewById(R.id.item_mytickets_active_textview_useit).getVisibility());
        assertEquals(View.VISIBLE, row(home, R.id.fragment_my_ticket_ll_active_items, "Single 30 min")
                .findViewById(R.id.item_mytickets_active_textview_useit).getVisibility());
        assertFalse(shown(R.id.fragment_my_ticket_ll_to_be_activated_full, home));
        assertFalse(shown(R.id.fragment_my_ticket_ll_used_full, home));
        assertEquals(2, PrefsStore.getMyTickets().getTickets().size());
    }

    @Test
    public void offlineTheCachedTicketsShowInTheirGroups() {
        long now = System.currentTimeMillis() / 1000;
        Gson gson = new Gson();
        List<MyTicket> cached = new ArrayList<>();
        cached.add(gson.fromJson("{id:1,name:'Waiting',city_id:'1',used:false,dateStart:" + now
                + ",activationData:{message:'m',fields:[{hint:'Side number'}]}}", MyTicket.class));
        cached.add(gson.fromJson("{id:2,name:'Riding',city_id:'1',used:true,dateStart:" + (now - 60)
                + ",dateEnd:" + (now + 600) + "}", MyTicket.class));
        cached.add(gson.fromJson("{id:3,name:'Spent',city_id:'1',used:true,dateStart:" + (now - 7200)
                + ",dateEnd:" + (now - 3600) + "}", MyTicket.class));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Backend.await(() -> PrefsStore.getCachedCities() != null && PrefsStore.getMyTickets() != null);
        PrefsStore.setMyTickets(cached);

        String server = System.getProperty(ServerSetting.PROPERTY);
        offline(null);
        try {
            click(home.findViewById(R.id.home_rl_my_tickets));
            Backend.await(() -> home.findViewById(R.id.fragment_my_ticket_sv_content) != null
                    && home.findViewById(R.id.fragment_my_ticket_sv_content).getVisibility() == View.VISIBLE);
        } finally {
            offline(server);
        }

        assertEquals(List.of("Waiting"), names(home, R.id.fragment_my_ticket_ll_to_be_activated_items));
        assertEquals(List.of("Riding"), names(home, R.id.fragment_my_ticket_ll_active_items));
        assertEquals(List.of("Spent"), names(home, R.id.fragment_my_ticket_ll_used_items));
    }

    // ---- J13 ----

    /** Taps "activate" on the row and waits for the activation dialog. */
    private static MaterialDialog startActivation(HomeActivity home, String name) {
        return awaitDialog(() -> click(row(home, R.id.fragment_my_ticket_ll_active_items, name)
                .findViewById(R.id.item_mytickets_active_textview_useit)));
    }

    @Test
    public void activatingATicketWithActivationDataStartsItOnTheServerAndInTheList() {
        buyPaid(LUBLIN_SUBURBS);
        HomeActivity home = openMyTickets(R.id.home_rl_my_tickets);

        MaterialDialog dialog = startActivation(home, "Single 60 min, suburbs");
        assertEquals(View.VISIBLE, dialog.getCustomView().findViewById(R.id.dialog_activation_data_tv_time_counter).getVisibility());
        LinearLayout fields = dialog.getCustomView().findViewById(R.id.dialog_activation_data_ll_items);
        ((TextView) fields.getChildAt(0).findViewById(R.id.item_dialog_activation_data_edittext)).setText("1234");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        Backend.await(() -> serverTicket("Single 60 min, suburbs").get("used").getAsBoolean());
        assertEquals("1234", serverTicket("Single 60 min, suburbs").get("original_activation_data").getAsString());
        Backend.await(() -> row(home, R.id.fragment_my_ticket_ll_active_items, "Single 60 min, suburbs")
                .findViewById(R.id.item_mytickets_active_textview_useit).getVisibility() == View.GONE);
    }

    @Test
    public void activatingATricityTicketSendsTheChosenLine() {
        buyPaid(GDANSK_SINGLE);
        HomeActivity home = openMyTickets(R.id.home_rl_my_tickets);

        MaterialDialog dialog = startActivation(home, "Single ride");
        TextView line = dialog.getCustomView().findViewById(R.id.widget_auto_et);
        assertNotNull(line);
        line.setText("Bus 106");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        Backend.await(() -> serverTicket("Single ride").get("used").getAsBoolean());
    }

    @Test
    public void aFailedActivationWindowRequestOffersARetry() {
        buyPaid(LUBLIN_SINGLE);
        HomeActivity home = openMyTickets(R.id.home_rl_my_tickets);

        String server = System.getProperty(ServerSetting.PROPERTY);
        offline(null);
        MaterialDialog retry;
        try {
            retry = startActivation(home, "Single 30 min");
        } finally {
            offline(server);
        }
        assertEquals(app.getString(R.string.time_blockade_dialog_positive_button),
                retry.getActionButton(DialogAction.POSITIVE).getText().toString());

        MaterialDialog activation = awaitDialog(() -> retry.getActionButton(DialogAction.POSITIVE).performClick());
        activation.getActionButton(DialogAction.POSITIVE).performClick();
        Backend.await(() -> serverTicket("Single 30 min").get("used").getAsBoolean());
    }

    // ---- J14 ----

    @Test
    public void theTicketScreenShowsAQrCodeOfTheTicket() throws Exception {
        buyPaid(LUBLIN_SINGLE);
        activateOnServer("Single 30 min");
        String qr = serverTicket("Single 30 min").get("qr").getAsString();
        HomeActivity home = openMyTickets(R.id.home_rl_my_tickets);

        click(row(home, R.id.fragment_my_ticket_ll_active_items, "Single 30 min"));
        Intent details = awaitStarted(home, TicketDetailsActivity.class);

        TicketDetailsActivity screen = Robolectric.buildActivity(TicketDetailsActivity.class, details).setup().get();
        ImageView image = screen.findViewById(R.id.activity_ticket_details_qr);
        Backend.await(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(qr, decoded);

        // "buy another": the ticket choice covers the ticket and takes the taps meant for it
        click(screen.findViewById(R.id.buy_another_ticket));
        shadowOf(Looper.getMainLooper()).idle();
        View choice = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_frame).getView();
        assertTrue(choice.isClickable() && choice.getBackground().getOpacity() == PixelFormat.OPAQUE);
    }

    @Test
    public void aTricityTicketShowsTheUsersQrCodeThatHomeSaved() {
        buyPaid(GDANSK_SINGLE);
        activateOnServer("Single ride");
        HomeActivity home = openMyTickets(R.id.home_rl_my_tickets);
        Backend.await(() -> PrefsStore.getQrCodes() != null && new QrCodeStorage(app.getFilesDir())
                .getQrFileUrl(PrefsStore.getQrCodes().getQrCodes().get(0).getId()) != null);

        click(row(home, R.id.fragment_my_ticket_ll_active_items, "Single ride"));
        TicketDetailsActivity screen = Robolectric.buildActivity(TicketDetailsActivity.class,
                awaitStarted(home, TicketDetailsActivity.class)).setup().get();

        String url = shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/qr_dir/" + PrefsStore.getQrCodes().getQrCodes().get(0).getId() + ".svg"));

        // the web view's part: a load in which a part of the page fails, then the page loaded again, whole
        WebView web = screen.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        client.onReceivedError(web, subResource(url + "#font"), null);
        client.onPageFinished(web, url);
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_ticket_details_qr_web_view).getVisibility());
    }

    /** A request for a part of a page (not its main frame), as the web view reports a failed one. */
    private static WebResourceRequest subResource(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void theTicketScreenClosedAtTheEndOfItsWindowStopsItsCountdown() {
        buyPaid(LUBLIN_SINGLE);
        activateOnServer("Single 30 min");
        HomeActivity home = openMyTickets(R.id.home_rl_my_tickets);
        click(row(home, R.id.fragment_my_ticket_ll_active_items, "Single 30 min"));
        ActivityController<TicketDetailsActivity> details = Robolectric.buildActivity(TicketDetailsActivity.class,
                awaitStarted(home, TicketDetailsActivity.class)).setup();
        TicketDetailsActivity screen = details.get();

        // the screen closes itself once the window the server gave for it (120 s) is over
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return screen.isFinishing();
        });
        details.pause().stop().destroy();
        TextView countDown = screen.findViewById(R.id.count_down_timer);
        String shown = countDown.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, countDown.getText().toString());
    }

    // ---- J15 ----

    @Test
    public void aScannedVehicleCodeActivatesTheWaitingTicket() {
        buyPaid(WARSAW_SINGLE);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = openMyTickets(R.id.home_rl_my_tickets);

        click(row(home, R.id.fragment_my_ticket_ll_active_items, "20-minute").findViewById(R.id.item_mytickets_active_textview_useit));
        Intent scan = awaitStarted(home, QrScannerActivity.class);
        QrScannerActivity scanner = Robolectric.buildActivity(QrScannerActivity.class, scan).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String countdown = ((TextView) scanner.findViewById(R.id.qr_scanner_count_down_timer)).getText().toString();
        assertTrue(countdown, countdown.matches(Pattern.quote(String.format(app.getString(R.string.qr_scanner_count_down_timer_message), ""))
                + "\\d\\d:5\\d"));

        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "VEHICLE-4711"));

        Backend.await(() -> serverTicket("20-minute").get("used").getAsBoolean());
        assertEquals("VEHICLE-4711", serverTicket("20-minute").get("original_activation_data").getAsString());
    }

    @Test
    public void theScanSectionFollowsTheChosenCity() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = openMyTickets(R.id.home_rl_my_tickets);
        assertFalse(shown(R.id.fragment_my_ticket_rl_qr_scan_section, home));

        choose("Warszawa");
        HomeActivity warszawa = openMyTickets(R.id.home_rl_my_tickets);
        assertTrue(shown(R.id.fragment_my_ticket_rl_qr_scan_section, warszawa));
        click(warszawa.findViewById(R.id.fragment_my_ticket_btn_qr_scan_button));
        awaitStarted(warszawa, QrScannerActivity.class);

        // Lublin chosen with the list open, as the city dialog does it
        EventBus.getDefault().post(new RefreshCityNameEvent(choose("Lublin")));
        assertFalse(shown(R.id.fragment_my_ticket_rl_qr_scan_section, warszawa));
    }

    // ---- J16 ----

    @Test
    public void theExpiryAlarmPostsANotificationThatOpensTheRenewDialog() throws Exception {
        buyPaid(LUBLIN_SINGLE);
        HomeActivity home = openMyTickets(R.id.home_rl_my_tickets);
        startActivation(home, "Single 30 min").getActionButton(DialogAction.POSITIVE).performClick();
        Backend.await(() -> serverTicket("Single 30 min").get("used").getAsBoolean());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE));
        Backend.await(() -> alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm scheduled = alarms.peekNextScheduledAlarm();
        long end = serverTicket("Single 30 min").get("dateEnd").getAsLong();
        assertEquals((end - 300) * 1000, scheduled.getTriggerAtMs());
        Intent alarm = shadowOf(scheduled.operation).getSavedIntent();

        alarms.fireAlarm(scheduled);
        shadowOf(Looper.getMainLooper()).idle();
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(NotificationService.class.getName(), jobs.getPendingJob(1000).getService().getClassName());

        // the job scheduler keeps no work item: the service gets the one the receiver enqueued
        MyTicket ticket = (MyTicket) alarm.getBundleExtra("ticket_from_notification").getSerializable("ticket_from_notification");
        Method work = NotificationService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(Robolectric.setupService(NotificationService.class),
                new Intent(app, NotificationService.class).putExtra("ticket_from_notification", ticket));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();

        MaterialDialog renew = awaitDialog(() -> Robolectric.buildActivity(HomeActivity.class, tap).setup());
        assertTrue(contains(renew.getView(), "Single 30 min (Lublin)"));
    }
}
