/*
 * Keeps an EditText in the form "XX-XXX". Once two characters are typed it inserts a hyphen, and
 * it reverts edits that put the hyphen after index 2 or more than three characters after it. When
 * text is deleted down to a trailing hyphen, it removes the hyphen too. beforeTextChanged saves
 * previousText for afterTextChanged to compare against. Every setText here runs afterTextChanged
 * again.
 */
package app.ui.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class CodeInputWatcher implements TextWatcher {

	private static final String TAG = CodeInputWatcher.class.getSimpleName();
	private final EditText editText;
	private String previousText;


	@Override
	public void afterTextChanged(Editable editable) {
		String text = editable.toString();
		// Shorter text than before means characters were deleted.
		if (text.length() < previousText.length()) {
			if (text.length() != 0) {
				// For example, deleting "3" from "12-3" leaves "12-", which becomes "12".
				if (text.charAt(text.length() - 1) == '-') {
					String deleteHard = text.substring(0, text.length() - 1);
					editText.setText(deleteHard);
					try {
						editText.setSelection(deleteHard.length());
						return;
					} catch (IndexOutOfBoundsException e) {
						return;
					}
				} else if (text.length() == 5 && previousText.length() == 6 && text.indexOf('-') == -1) {
					editText.setText(previousText);
					return;
				} else {
					return;
				}
			} else {
				return;
			}
		}
		int minusIndex = text.indexOf('-');
		if (minusIndex != -1) {
			// For example, "12-3456" has the hyphen at 2 and 7 - 2 = 5 > 4, so it is reverted.
			if (minusIndex > 2 || text.length() - minusIndex > 4) {
				editText.setText(previousText);
				try {
					editText.setSelection(previousText.length() - 1);
					return;
				} catch (IndexOutOfBoundsException e2) {
					return;
				}
			} else {
				return;
			}
		} else if (text.length() > 5) {
			editText.setText(previousText);
			return;
		} else if (text.length() < 2) {
			return;
		} else {
			// For example, "123" becomes "12-3". The re-entrant call finds the hyphen at 2 and
			// stops.
			String next = text.substring(0, 2) + '-' + text.substring(2);
			editText.setText(next);
			try {
				editText.setSelection(next.length());
			} catch (IndexOutOfBoundsException e3) {
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int count, int after) {
		previousText = charSequence.toString();
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int before, int count) {
	}

	public CodeInputWatcher(EditText editText) {
		this.editText = editText;
		editText.addTextChangedListener(this);
	}
}
