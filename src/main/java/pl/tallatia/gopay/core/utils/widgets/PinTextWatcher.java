/*
 * A TextWatcher that passes each text change to the static PinInputLayout.updateDigits along with
 * the layout it was built for. It hands over the whole current text s, not only the changed range;
 * the before and after hooks do nothing.
 */
package pl.tallatia.gopay.core.utils.widgets;

import android.text.Editable;
import android.text.TextWatcher;

public final class PinTextWatcher implements TextWatcher {
    public final PinInputLayout layout;

    public PinTextWatcher(PinInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        PinInputLayout.updateDigits(layout, s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
