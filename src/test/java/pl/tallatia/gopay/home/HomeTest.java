package pl.tallatia.gopay.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import app.cache.PrefsStore;
import app.city.model.City;
import app.profile.FieldDescriptor;
import app.ticket.config.CityConfiguration;
import configurations.cache.ConfigurationsCached;
import configurations.repository.CityRepository;
import pl.tallatia.api.mpm.ui.activity.SeeMoreActivity;
import pl.tallatia.cofinapp.module.ui.cardsListActivity.CardsListActivity;
import pl.tallatia.gopay.R;
import pl.tallatia.gopay.feature.about.app.AboutAppFragment;
import pl.tallatia.gopay.feature.home.homectivity.presentation.HomeActivity;
import pl.tallatia.gopay.feature.language.presentation.ChooseLanguageActivity;
import pl.tallatia.gopay.feature.main.presentation.MainActivity;
import pl.tallatia.gopay.feature.pin.preview.PinPreviewActivity;
import pl.tallatia.gopay.feature.profile.MyProfileActivity;
import pl.tallatia.gopay.feature.ticket.my.presentation.MyTicketFragment;
import pl.tallatia.gopay.feature.ticket.select.presentation.TicketSelectFragment;
import pl.tallatia.gopay.testing.Backend;

/** Home, drawer, city and zone, city configuration, profile, language and about, against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Static, so the count continues across the per-test instances: the first test gets phone
     * 48500600100, the second 48500600101.
     */
    private static int phones;

    @BeforeClass
    public static void startStandIns() {
        Backend.start();
    }

    @Before
    public void logIn() {
        // granted, so that home asks for no notification permission (a started intent the tests would read)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // a phone per test, since deleting the account removes the user from the stand-in
        PrefsStore.setToken(Backend.loggedInToken("48500600" + (100 + phones++)));
        // what the app's own login does after storing the token
        PrefsStore.setBiometricEnabled(false);
    }

    @Test
    public void chosenCityAndZoneShowOnHomeWithTheCityConfiguration() {
        HomeActivity home = openHome();
        TextView city = home.findViewById(R.id.home_tv_city);
        city.performClick();
        pick(R.id.dialog_cities_listview, "Warszawa");
        // The label and the configuration are updated separately after a city is picked, so the
        // wait covers both before the asserts read PrefsStore.
        Backend.await(() -> "Warszawa".contentEquals(city.getText()) && PrefsStore.getConfiguration() != null);
        assertEquals("3", PrefsStore.getSelectedCity().getCityId());
        // Warszawa's configuration: purchase form on, at most five tickets at once
        assertTrue(PrefsStore.getConfiguration().isOneTimeTicketsPurchaseFormEnabled());
        assertEquals(Integer.valueOf(5), PrefsStore.getConfiguration().getOneTimeTicketsPurchaseCountLimit());

        // and the PIN on: the profile shows its row, which opens the PIN's preview
        PrefsStore.setPin("2580");
        // A new profile activity is built after setting the PIN, so it reads the PIN when it is
        // created.
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        assertTrue(profile.findViewById(R.id.my_profile_pin_section).isShown());
        profile.findViewById(R.id.my_profile_pin_section).performClick();
        assertEquals(PinPreviewActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        home = openHome();
        TextView zone = home.findViewById(R.id.home_tv_zone);
        zone.performClick();
        pick(R.id.dialog_zones_list_view, "Zones 1 and 2");
        assertEquals("Zones 1 and 2", zone.getText().toString());
        assertEquals("5", PrefsStore.getSelectedZone().getZoneId());
    }

    @Test
    public void homeCountsTheTicketsToUse() throws Exception {
        PrefsStore.setSelectedCity(city("{\"id\":\"1\",\"name\":\"Lublin\"}"));
        HttpURLConnection buy = (HttpURLConnection) new URL(Backend.start() + "/api/buyOneTimeTickets/" + PrefsStore.getToken()).openConnection();
        buy.setDoOutput(true);
        buy.setRequestProperty("Content-Type", "application/json");
        // Asks for two tickets of id 101, which is why "2" is the count that home waits for below.
        buy.getOutputStream().write("{\"tickets\":[{\"id\":101,\"count\":2}]}".getBytes(StandardCharsets.UTF_8));
        try (Reader reply = new InputStreamReader(buy.getInputStream(), StandardCharsets.UTF_8)) {
            // The reply names the transaction; marking it paid is what makes the tickets count as
            // available for use.
            Backend.markPaid(new JsonParser().parse(reply).getAsJsonObject()
                    .getAsJsonObject("transaction").get("transactionId").getAsString());
        }
        HomeActivity home = openHome();
        TextView available = home.findViewById(R.id.home_tv_available_tickets);
        Backend.await(() -> "2".contentEquals(available.getText()));
        // The label's wording depends on the count; a count of two selects the string for counts
        // between 2 and 4.
        assertEquals(home.getString(R.string.home_status_bar_available_tickets_for_use_between_2_and_4),
                ((TextView) home.findViewById(R.id.home_tv_available_tickets_label)).getText().toString());
        assertEquals("0", ((TextView) home.findViewById(R.id.home_tv_active_tickets)).getText().toString());
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() throws Exception {
        PrefsStore.setSelectedCity(city("{\"id\":\"1\",\"name\":\"Lublin\"}"));
        HomeActivity home = openHome();
        ListView drawer = home.findViewById(R.id.drawer_list);

        // Entries are chosen by type, not by row, so the drawer can be reordered without breaking
        // the test.
        assertTrue(drawerItem(home, drawer, 1) instanceof MyTicketFragment);
        assertTrue(drawerItem(home, drawer, 2) instanceof TicketSelectFragment);
        assertTrue(drawerItem(home, drawer, 3) instanceof MyTicketFragment);
        drawerItem(home, drawer, 4);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        drawerItem(home, drawer, 5);
        assertEquals(MyProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Installs an outside handler so the VIEW intent for an https link resolves to an activity
        // when the next entry is tapped.
        handler(home, Intent.ACTION_VIEW, "https");
        drawerItem(home, drawer, 7);
        assertEquals("https://www.facebook.com/examplepage", shadowOf(home).getNextStartedActivity().getDataString());
        drawerItem(home, drawer, 8);
        // The cards list opens only after a network answer, so the wait is needed before the
        // started intent is read.
        Backend.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(CardsListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(drawerItem(home, drawer, 9) instanceof AboutAppFragment);
        drawerItem(home, drawer, 10);
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The last entry logs the user out: it returns to MainActivity and leaves no token stored.
        assertTrue(PrefsStore.getToken() == null || PrefsStore.getToken().isEmpty());
    }

    @Test
    public void chosenLanguageRestartsTheAppInIt() {
        PrefsStore.setLanguageCode("en");
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        assertEquals("English", ((TextView) profile.findViewById(R.id.my_profile_chosen_language)).getText().toString());
        profile.findViewById(R.id.my_profile_language_section).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChooseLanguageActivity.class.getName(), next.getComponent().getClassName());

        ChooseLanguageActivity choose = Robolectric.buildActivity(ChooseLanguageActivity.class, next).setup().get();
        choose.findViewById(R.id.choose_language_polish).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("pl", PrefsStore.getLanguageCode());
        assertTrue(choose.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());

        profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // A profile created after the switch shows its title in Polish, proving the stored code is
        // applied to new screens.
        assertEquals("Mój profil", profile.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void homeAfterAPaymentShowsTheTicketsOnceAndAResumeKeepsTheUsersScreen() {
        PrefsStore.setSelectedCity(city("{\"id\":\"1\",\"name\":\"Lublin\"}"));
        // The fromPayment extra makes home open on the ticket list instead of its usual content.
        Intent afterPayment = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("fromPayment", true);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, afterPayment).setup();
        HomeActivity home = controller.get();
        // Idles for a second so the delayed work after setup has run before the fragment is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MyTicketFragment);

        assertTrue(drawerItem(home, home.findViewById(R.id.drawer_list), 9) instanceof AboutAppFragment);
        // A pause and resume must keep the fragment the user opened, not bring back the ticket
        // list from the payment.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof AboutAppFragment);
    }

    @Test
    public void deletedAccountLandsAtTheStart() {
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        profile.findViewById(R.id.my_profile_delete_account_section).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> shadowOf(profile).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PrefsStore.getToken() == null || PrefsStore.getToken().isEmpty());
    }

    @Test
    public void aboutShowsTheVersionAndTheWalletPage() throws Exception {
        HomeActivity home = openHome();
        // Shows the fragment directly instead of through the drawer, with the tag and flag that
        // HomeActivity takes.
        home.showFragment(new AboutAppFragment(), "aboutApp", true);
        shadowOf(Looper.getMainLooper()).idle();
        String version = home.getPackageManager().getPackageInfo(home.getPackageName(), 0).versionName;
        // The shown text is the installed versionName followed by the message resource.
        assertEquals(version + home.getString(R.string.res_about_app_message_version),
                ((TextView) home.findViewById(R.id.about_app_tv_version)).getText().toString());
        // Without an installed handler, the SENDTO intent of the email tap would have no activity
        // to resolve to.
        handler(home, Intent.ACTION_SENDTO, "mailto");
        home.findViewById(R.id.about_app_tv_email).performClick();
        Uri address = shadowOf(home).getNextStartedActivity().getData();
        assertEquals("mailto", address.getScheme());
        assertEquals(home.getString(R.string.about_app_email), address.getSchemeSpecificPart());

        Activity seeMore = Robolectric.buildActivity(SeeMoreActivity.class).setup().get();
        // Only checks the fixed page that the WebView of SeeMoreActivity loads when it is created.
        assertEquals("http://www.masterpass.pl/", shadowOf((WebView) seeMore.findViewById(R.id.about_mp_wv_content)).getLastLoadedUrl());
    }

    @Test
    public void unchangedConfigurationsComeFromTheCache() {
        PrefsStore.setSelectedCity(city("{\"id\":\"1\",\"name\":\"Lublin\"}"));
        openHome();
        // The expiry date is stored together with the fetched configuration, so waiting for both
        // ensures the cache is filled.
        Backend.await(() -> PrefsStore.getConfiguration() != null && PrefsStore.getExpiryDate() != null);
        assertTrue(!PrefsStore.getConfiguration().isPinEnabled());
        // the cache now says Lublin asks for a PIN (Gdansk's configuration): only a 304 keeps it
        PrefsStore.setCachedConfigurations(new ConfigurationsCached(Collections.singletonList(
                new CityConfiguration(1, new CityRepository().findConfiguration(2).getConfiguration()))));
        openHome();
        // Home is reopened against the same back end; the PIN flag turns on only if the cached
        // entry replaced what the server would have sent.
        Backend.await(() -> PrefsStore.getConfiguration().isPinEnabled());
    }

    @Test
    public void storedCityMissingFromTheCityListIsCleared() {
        PrefsStore.setSelectedCity(city("{\"id\":\"9\",\"name\":\"Atlantis\"}"));
        HomeActivity home = openHome();
        Backend.await(() -> PrefsStore.getSelectedCity() == null);
        // When the stored city is cleared, the city label falls back to the prompt to choose a
        // city.
        assertEquals(home.getString(R.string.res_home_choose_city),
                ((TextView) home.findViewById(R.id.home_tv_city)).getText().toString());
    }

    private static HomeActivity openHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // past the half second in which the home screen's click listener ignores taps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }

    /** Installs an app outside this one that handles the action for the scheme. */
    private static void handler(Activity activity, String action, String scheme) throws Exception {
        // This component does not exist in any APK; registering it with the shadow package manager
        // is enough for intents to resolve to it.
        ComponentName handler = new ComponentName("org.example.handler", "org.example.handler.Main");
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        packages.addActivityIfNotPresent(handler);
        IntentFilter filter = new IntentFilter(action);
        // Implicit intents started as activities carry CATEGORY_DEFAULT, so a filter without it
        // would not match them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        packages.addIntentFilterForActivity(handler, filter);
    }

    private static City city(String json) {
        return new Gson().fromJson(json, City.class);
    }

    /** Waits for the latest dialog's list to show the row, and taps it. */
    private static void pick(int listId, String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(listId);
        // The list is filled after a network answer, so the wait covers both the adapter being set
        // and the row appearing.
        Backend.await(() -> list.getAdapter() != null && row(list, name) >= 0);
        int position = row(list, name);
        // Clicks with a freshly inflated row view, using the position as the row id as well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Idles so the work the click listener posts runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Zone rows are read through the cities row's text view id too, so both adapters must
            // use that id in their rows.
            TextView text = list.getAdapter().getView(i, null, list).findViewById(R.id.item_dialog_cities_textview);
            if (name.contentEquals(text.getText())) {
                return i;
            }
        }
        // Returning -1 keeps the await in pick waiting until the row is present.
        return -1;
    }

    /** Taps the drawer entry of this type and returns what the content frame shows then. */
    private static Fragment drawerItem(HomeActivity home, ListView drawer, int type) {
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // Assumes every adapter item is a FieldDescriptor; the cast fails on any other item.
            if (((FieldDescriptor) drawer.getAdapter().getItem(i)).getType() == type) {
                // Passes a null view, so this depends on the drawer's click listener using only
                // the position.
                drawer.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            }
        }
        // Fails immediately with the missing type instead of letting a later assert fail on a null
        // fragment.
        throw new AssertionError("no drawer entry " + type);
    }
}
