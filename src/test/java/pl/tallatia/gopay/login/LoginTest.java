package pl.tallatia.gopay.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.cache.PrefsStore;
import pl.tallatia.gopay.R;
import pl.tallatia.gopay.feature.home.homectivity.presentation.HomeActivity;
import pl.tallatia.gopay.feature.main.presentation.MainActivity;
import pl.tallatia.gopay.stub.backend.TicketingBackend;
import pl.tallatia.gopay.testing.Backend;

/** J1 start and version check, J2 login by SMS, J3 logout: from the launcher against the ticketing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void startStandIns() {
        Backend.start();
    }

    @Before
    public void setUp() {
        // granted, so that home asks for no notification permission (a started intent the tests would read)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // Clears the stored token and any skipped update, so each launch starts as a first run.
        PrefsStore.clearAll();
    }

    @After
    public void tearDown() {
        TicketingBackend.setVersion("1.9.27");
    }

    /** Starts the launcher activity and lets the login screen's splash delay and version check run. */
    private static MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent is built the way the launcher builds it, so MainActivity starts as it
        // would on a device.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static boolean find(View view, String text) {
        // contentEquals compares the CharSequence itself, so styled text matches by its characters
        // alone.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            // Depth first over all children, so text in views added to the decor view, such as a
            // snackbar, is found too.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits for a message of the snackbar queue, letting the time of the ones before it pass. */
    private static void awaitQueued(Activity activity, String text) {
        Backend.await(() -> {
            // Each check first lets 200 ms pass, so the messages queued before this one can time
            // out and it can appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shows(activity, text);
        });
    }

    /** Types the phone (9 digits), accepts the terms and asks for the SMS code; returns the code dialog. */
    private static MaterialDialog requestCode(MainActivity activity, String phone) {
        // The next button becomes visible only after the splash and the version check, so typing
        // earlier would be lost.
        Backend.await(() -> activity.findViewById(R.id.login_b_next).getVisibility() == View.VISIBLE);
        ((EditText) activity.findViewById(R.id.login_et_phone_number)).setText(phone);
        ((CheckBox) activity.findViewById(R.id.login_ch_regulations)).setChecked(true);
        activity.findViewById(R.id.login_b_next).performClick();
        // Waits for a showing dialog that has an input field, because another dialog may be the
        // latest one before it.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText() != null
                && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void startShowsThePhoneForm() {
        MainActivity activity = start();
        Backend.await(() -> activity.findViewById(R.id.login_til_phone_number).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_ch_regulations).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void versionIsComparedWithTheInstalledOne() {
        Application app = RuntimeEnvironment.getApplication();
        // The installed version is set equal to the server's, so no update dialog appears and the
        // phone form shows.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0.0";
        TicketingBackend.setVersion("2.0.0");
        MainActivity activity = start();
        Backend.await(() -> activity.findViewById(R.id.login_til_phone_number).getVisibility() == View.VISIBLE);
    }

    @Test
    public void newerMajorVersionForcesTheUpdateThroughTheStore() {
        TicketingBackend.setVersion("2.0.0");
        MainActivity activity = start();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A forced update hides its neutral button, so the user has no way past the dialog.
        assertEquals(View.GONE, dialog.getActionButton(DialogAction.NEUTRAL).getVisibility());

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=pl.tallatia.gopay", store.getDataString());
        // After being sent to the store, the phone form stays hidden, because login cannot
        // continue past a forced update.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.login_til_phone_number).getVisibility());
    }

    @Test
    public void skippedOptionalUpdateIsNotOfferedAgain() {
        // A newer version that does not force the update; its negative button skips it.
        TicketingBackend.setVersion("1.10.0");
        MainActivity activity = start();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        Backend.await(() -> activity.findViewById(R.id.login_til_phone_number).getVisibility() == View.VISIBLE);

        // Forgets the first run's dialogs, so the check below sees only dialogs made by the second
        // launch.
        ShadowDialog.reset();
        // PrefsStore is not cleared between the two launches, so the skip recorded by the first
        // launch is still stored.
        MainActivity again = start();
        Backend.await(() -> again.findViewById(R.id.login_til_phone_number).getVisibility() == View.VISIBLE);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void smsCodeLogsInAndOpensHome() {
        MainActivity activity = start();
        MaterialDialog dialog = requestCode(activity, "600 100 201");
        String code = Backend.smsCode("48600100201");
        assertNotNull(code);

        dialog.getInputEditText().setText(code);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The token is stored only after the code is verified, so the started intent is read once
        // it exists.
        Backend.await(() -> !TextUtils.isEmpty(PrefsStore.getToken()));

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Logging in also stores a device id, next to the token.
        assertFalse(TextUtils.isEmpty(PrefsStore.getDeviceId()));
    }

    @Test
    public void wrongSmsCodesAndResentCodesStopAtTheSmsLimit() {
        MainActivity activity = start();
        MaterialDialog dialog = requestCode(activity, "600 100 202");
        // Picks whichever of two codes differs from the real one, so the tried code is always
        // wrong.
        String wrong = "0000".equals(Backend.smsCode("48600100202")) ? "1111" : "0000";

        dialog.getInputEditText().setText(wrong);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        String message = activity.getString(R.string.rest_login_invalid_code);
        Backend.await(() -> shows(activity, message));
        assertTrue(TextUtils.isEmpty(PrefsStore.getToken()));
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // the stand-in's sms_limit is 3: three wrong tries, then the code is refused
        for (int i = 0; i < 3; i++) {
            // Resubmits the same wrong code; the idle after each tap lets its answer arrive before
            // the next tap.
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        String limit = activity.getString(R.string.rest_login_sms_code_limit_reached);
        // The limit message is queued behind the earlier invalid-code messages, so it is awaited
        // through the queue.
        awaitQueued(activity, limit);

        // one code was sent with the phone; two more may be sent again, then none
        String notSent = activity.getString(R.string.rest_check_sms_not_sent);
        for (int i = 0; i < 3; i++) {
            // The neutral button asks for the code to be sent again.
            dialog.getActionButton(DialogAction.NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        awaitQueued(activity, notSent);
        assertTrue(TextUtils.isEmpty(PrefsStore.getToken()));
    }

    @Test
    public void phoneIsRequiredAndTermsMustBeAccepted() {
        MainActivity activity = start();
        Backend.await(() -> activity.findViewById(R.id.login_b_next).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.login_b_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The resource holds markup that the shown text lacks, so tags are stripped before
        // comparing.
        assertTrue(shows(activity, activity.getString(R.string.login_validation_phone_number_error)
                .replaceAll("<[^>]*>", "")));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) activity.findViewById(R.id.login_et_phone_number)).setText("600100200");
        activity.findViewById(R.id.login_b_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(activity, activity.getString(R.string.login_accept_regulation_error)));
    }

    @Test
    public void logoutWipesTheSessionAndReturnsToTheStart() {
        PrefsStore.setToken(Backend.loggedInToken("48600100203"));
        PrefsStore.setBiometricEnabled(false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView drawer = home.findViewById(R.id.drawer_list);
        // Relies on logout being the last drawer entry.
        int logout = drawer.getCount() - 1;
        drawer.performItemClick(null, logout, logout);
        shadowOf(Looper.getMainLooper()).idle();

        Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(home.isFinishing());
        // After logout no token is left, so the next start shows the login form again.
        assertTrue(TextUtils.isEmpty(PrefsStore.getToken()));
    }
}
