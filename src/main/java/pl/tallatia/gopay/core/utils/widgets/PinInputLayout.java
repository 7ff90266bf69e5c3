/*
 * Shows a four-digit PIN as four framed boxes over one edit text, with each entered character
 * shown as a visible star on a green frame. Text changes go to a PinTextWatcher. updateDigits
 * trims input to four characters, redraws the boxes and passes the field text to the change
 * listener. The keyboard done action calls the enter listener and hides the keyboard.
 */
package pl.tallatia.gopay.core.utils.widgets;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import pl.tallatia.gopay.R;

public class PinInputLayout extends RelativeLayout {

    /**
     * Sizes both view arrays; the four box IDs below are listed one by one to match it.
     */
    private static final int MAX_PIN_LENGTH = 4;

    private TextInputEditText pinInput;
    private LinearLayout[] digitContainers;
    private TextView[] stars;
    private PinChangeListener pinChangeListener;
    private PinEnterListener pinEnterListener;

    public PinInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.pin_input_layout, this);

        pinInput = findViewById(R.id.input);
        digitContainers = new LinearLayout[MAX_PIN_LENGTH];

        digitContainers[0] = findViewById(R.id.number1);
        digitContainers[1] = findViewById(R.id.number2);
        digitContainers[2] = findViewById(R.id.number3);
        digitContainers[3] = findViewById(R.id.number4);

        stars = new TextView[MAX_PIN_LENGTH];
        for (int i = 0; i < MAX_PIN_LENGTH; i++) {
            // Each box has its own star view under the same ID, so the lookup is made inside that
            // box.
            stars[i] = digitContainers[i].findViewById(R.id.star);
        }

        pinInput.addTextChangedListener(new PinTextWatcher(this));

        pinInput.setOnEditorActionListener(this::onEditorAction);
    }

    /**
     * Only the done action is handled. It reports true only when the keyboard service is found;
     * otherwise the editor's default handling runs.
     */
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (pinEnterListener != null) {
                pinEnterListener.onPinEntered();
            }
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                handled = true;
            }
        }
        return handled;
    }

    static void updateDigits(PinInputLayout layout, CharSequence text) {
        if (text.length() > MAX_PIN_LENGTH) {
            // Longer text is cut to its first four characters with the cursor after them, e.g.
            // 12345 becomes 1234. This branch draws nothing and calls no listener.
            layout.pinInput.setText(text.subSequence(0, MAX_PIN_LENGTH));
            layout.pinInput.setSelection(MAX_PIN_LENGTH);
        } else {
            for (int i = 0; i < MAX_PIN_LENGTH; i++) {
                TextView star = layout.stars[i];
                LinearLayout digitContainer = layout.digitContainers[i];

                int frame;

                // Boxes up to the text length are filled. With two characters, the first two show
                // stars on green frames and the last two show grey frames with hidden stars.
                if (i < text.length()) {
                    star.setVisibility(VISIBLE);
                    frame = R.drawable.green_pin_field_frame;
                } else {
                    // INVISIBLE rather than GONE keeps the star's space in the box when it is
                    // empty.
                    star.setVisibility(INVISIBLE);
                    frame = R.drawable.grey_pin_field_frame;
                }
                digitContainer.setBackgroundResource(frame);
            }

            if (layout.pinChangeListener != null) {
                // The current field text is sent rather than the text argument.
                Editable pinText = layout.pinInput.getText();
                if (pinText != null) {
                    layout.pinChangeListener.onPinChanged(pinText.toString(), MAX_PIN_LENGTH);
                }
            }
        }
    }

    public void setPinEnterListener(PinEnterListener pinEnterListener) {
        this.pinEnterListener = pinEnterListener;
    }

    public void setPinChangeListener(PinChangeListener pinChangeListener) {
        this.pinChangeListener = pinChangeListener;
    }

    public void clear() {
        // Setting the text runs the attached text watcher, as any other text change does.
        pinInput.setText("");
    }

    public String getPin() {
        Editable pin = pinInput.getText();

        if (pin == null) {
            return "";
        }

        return pin.toString();
    }

    public interface PinEnterListener {
        void onPinEntered();
    }

    public interface PinChangeListener {
        void onPinChanged(String pin, int maxSize);
    }
}
