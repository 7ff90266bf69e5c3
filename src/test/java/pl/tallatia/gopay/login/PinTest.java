package pl.tallatia.gopay.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cache.PrefsStore;
import pl.tallatia.gopay.R;
import pl.tallatia.gopay.feature.pin.check.CheckPinActivity;
import pl.tallatia.gopay.feature.pin.preview.PinPreviewActivity;
import pl.tallatia.gopay.feature.pin.set.SetPinActivity;

/** J5: set the PIN twice, preview it, check it before a purchase (wrong PIN, timeout blockade, no PIN yet). */
@RunWith(RobolectricTestRunner.class)
public class PinTest {

    @Before
    public void setUp() {
        PrefsStore.setPin("");
        PrefsStore.setPinBlockadeEnd(0);
    }

    private static SetPinActivity setPin(String pin, String repeat) {
        SetPinActivity activity = Robolectric.buildActivity(SetPinActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.pin_edit_text)).setText(pin);
        ((EditText) activity.findViewById(R.id.repeat_pin_edit_text)).setText(repeat);
        activity.findViewById(R.id.confirm_button).performClick();
        return activity;
    }

    @Test
    public void setPinIsPreviewedAndCheckAcceptsOnlyIt() {
        SetPinActivity set = setPin("2580", "2580");
        assertTrue(set.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());

        PinPreviewActivity preview = Robolectric.buildActivity(PinPreviewActivity.class).setup().get();
        assertEquals("2580", ((EditText) preview.findViewById(R.id.pin_edit_text)).getText().toString());

        CheckPinActivity check = Robolectric.buildActivity(CheckPinActivity.class).setup().get();
        EditText input = check.findViewById(R.id.input);
        assertFalse(check.findViewById(R.id.ok_button).isEnabled());
        input.setText("1111");
        assertTrue(check.findViewById(R.id.ok_button).isEnabled());
        check.findViewById(R.id.ok_button).performClick();
        assertFalse(check.isFinishing());
        assertEquals("", input.getText().toString());

        input.setText("2580");
        check.findViewById(R.id.ok_button).performClick();
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
    }

    @Test
    public void differentPinsAreNotStored() {
        SetPinActivity set = setPin("2580", "2581");
        assertFalse(set.isFinishing());
        assertEquals(set.getString(R.string.set_pin_activity_mismatched_pins),
                ((TextInputLayout) set.findViewById(R.id.repeat_pin_floating_text_view)).getError().toString());
        assertEquals("", PrefsStore.getPin());
    }

    @Test
    public void timeoutBlocksThePinForFiveMinutes() {
        PrefsStore.setPin("2580");
        CheckPinActivity check = Robolectric.buildActivity(CheckPinActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));

        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(check).getResultCode());
        long left = PrefsStore.getPinBlockadeEnd() - System.currentTimeMillis();
        assertTrue(left > Duration.ofMinutes(4).toMillis() && left <= Duration.ofMinutes(5).toMillis());
    }

    @Test
    public void checkWithoutPinAsksToSetOneFirst() {
        CheckPinActivity check = Robolectric.buildActivity(CheckPinActivity.class).setup().get();
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(SetPinActivity.class.getName(), next.getComponent().getClassName());

        PrefsStore.setPin("2580");
        shadowOf(check).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
    }
}
