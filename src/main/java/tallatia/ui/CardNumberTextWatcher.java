/*
 * A TextWatcher bound to one EditText that rewrites the field on each change: onTextChanged strips
 * non-digits, regroups them and sets the result back. Two flags carry state between calls:
 * ignoreChange swallows the callback caused by the watcher's own setText, and delimiterPending
 * remembers that the last text it set ended in a space.
 */
package tallatia.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.log.Logger;

/**
 * Regroups the typed digits into blocks of four separated by spaces, e.g. "12345" becomes "1234
 * 5".
 */
public class CardNumberTextWatcher implements TextWatcher {

    private EditText editText;
    private boolean ignoreChange = false;
    private boolean delimiterPending = false;

    private static final String TAG = CardNumberTextWatcher.class.getSimpleName();

    public CardNumberTextWatcher(EditText editText) {
        this.editText = editText;
    }

    /**
     * Keeps only the ASCII characters '0' to '9' (codes 48 to 57), e.g. "12-34 x" gives "1234". A
     * null source throws.
     */
    public static String digitsOnly(String source) {
        // The result is never longer than the source, so sizing the builder to the source length
        // avoids regrowth.
        StringBuilder sb = new StringBuilder(source.length());
        for(int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if (c < 48 || c > 57) {
                continue;
            }
            sb.append(source.charAt(i));
        }
        return sb.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // setText below calls onTextChanged again. This flag skips exactly that one nested call.
        if (ignoreChange) {
            ignoreChange = false;
            return;
        }
        Logger.debug(TAG,"sequence "+s.toString());
        String digits = digitsOnly( s.toString() );
        Logger.debug(TAG,"digits only "+digits);
        // The last reformat ended with a space and the digit count has not changed, so the user
        // has just deleted that space. Leaving the text alone stops the space from being put back.
        if ( (digits.length() == 4 || digits.length() == 8 || digits.length() == 12) && delimiterPending) {
            // For example, with "1234 " shown and the space deleted, s becomes "1234", which still
            // has 4 digits, so nothing is set and the next digit typed is regrouped normally.
            delimiterPending = false;
        } else {
            // group digits in blocks of four separated by spaces
            StringBuilder sb = new StringBuilder();
            int i = 0;
            while ( i < digits.length() ) {
                sb.append(digits.charAt(i));
                // Adds a space after the 4th, 8th and 12th digit. Sixteen digits give "1234 5678
                // 9012 3456", with no trailing space.
                if (i == 3 || i == 7 || i == 11) {
                    // Digits after the twelfth are never split again; for example, 19 digits end
                    // in a block of seven.
                    sb.append(" ");
                }
                i++;
            }
            String textToSet =sb.toString();

            Logger.debug(TAG,"with delimeter"+textToSet);
            // The text ends in a space only when it holds exactly 4, 8 or 12 digits.
            delimiterPending = textToSet.endsWith(" ");
            // The flag must be set before setText, which calls onTextChanged synchronously;
            // setting it afterwards would let the nested call reformat again and make the flag
            // swallow the user's next edit instead.
            ignoreChange = true;
            editText.setText(textToSet);
            // The caret always jumps to the end, even after an edit in the middle.
            editText.setSelection(editText.getText().length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
