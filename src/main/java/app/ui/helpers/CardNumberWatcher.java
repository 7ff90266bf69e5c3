/*
 * Formats an EditText as a card number as the user types. On each change onTextChanged keeps only
 * the digits, adds a space after the 4th, 8th and 12th digit, rewrites the field and puts the
 * cursor at the end. ignoreChange skips the callback caused by its own setText. trailingSpace lets
 * a backspace over a group-ending space take effect.
 */
package app.ui.helpers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class CardNumberWatcher implements TextWatcher {
    private EditText editText;
    private boolean ignoreChange = false;
    private boolean trailingSpace = false;

    public CardNumberWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Skip the change caused by our own setText below
        if (ignoreChange) {
            ignoreChange = false;
            return;
        }

        String inputText = s.toString();
        int selection = 0;

        StringBuilder digits = new StringBuilder(inputText.length());
        for (int i = 0; i < inputText.length(); i++) {
            if (inputText.charAt(i) >= '0' && inputText.charAt(i) <= '9') {
                digits.append(inputText.charAt(i));
            }
        }

        inputText = digits.toString();
        // If the last rewrite ended in a space and the digit count is now exactly 4, 8 or 12, the
        // user has just deleted that space. For example, "1234 " backspaced to "1234" is left as
        // it is rather than getting the space back.
        if ((inputText.length() == 4 || inputText.length() == 8 || inputText.length() == 12) && trailingSpace) {
            trailingSpace = false;
            return;
        }

        // Insert a space after every group of four digits
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < inputText.length(); i++) {
            result.append(inputText.charAt(i));
            if (i == 3 || i == 7 || i == 11) {
                result.append(" ");
            }
        }

        inputText = result.toString();
        trailingSpace = inputText.endsWith(" ");

        // This is set before setText because setText fires this callback again right away.
        ignoreChange = true;
        editText.setText(inputText);
        selection = editText.getText().length();
        editText.setSelection(selection);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
