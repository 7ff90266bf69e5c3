/*
 * A TextWatcher base class with empty before and after callbacks, so subclasses only need
 * onTextChanged.
 */
package app.ui.watcher;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class SimpleTextWatcher implements TextWatcher {
	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable editable) {

	}
}
