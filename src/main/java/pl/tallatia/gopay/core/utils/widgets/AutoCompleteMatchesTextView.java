/*
 * Keeps the text field unchanged when the picked dropdown entry is the matches message rather than
 * a real suggestion.
 */
package pl.tallatia.gopay.core.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class AutoCompleteMatchesTextView extends AutoCompleteTextView {

    private int matchesMessageResId;

    public AutoCompleteMatchesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMatchesMessageResId(int matchesMessageResId) {
        this.matchesMessageResId = matchesMessageResId;
    }

    @Override
    protected void replaceText(CharSequence text) {
        // The ID must be set before any pick. Any entry whose text equals the message is ignored,
        // whether or not it is the message row.
        if (text.toString().equals(getContext().getString(matchesMessageResId))) { // NOSONAR
            return;
        }

        super.replaceText(text);
    }
}
