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
		String RET_VALUE = editable.toString();
		if (RET_VALUE.length() < previousText.length()) {
			if (RET_VALUE.length() != 0) {
				if (RET_VALUE.charAt(RET_VALUE.length() - 1) == '-') {
					String deleteHard = RET_VALUE.substring(0, RET_VALUE.length() - 1);
					editText.setText(deleteHard);
					try {
						editText.setSelection(deleteHard.length());
						return;
					} catch (IndexOutOfBoundsException e) {
						return;
					}
				} else if (RET_VALUE.length() == 5 && previousText.length() == 6 && RET_VALUE.indexOf('-') == -1) {
					editText.setText(previousText);
					return;
				} else {
					return;
				}
			} else {
				return;
			}
		}
		int minusIndex = RET_VALUE.indexOf('-');
		if (minusIndex != -1) {
			if (minusIndex > 2 || RET_VALUE.length() - minusIndex > 4) {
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
		} else if (RET_VALUE.length() > 5) {
			editText.setText(previousText);
			return;
		} else if (RET_VALUE.length() < 2) {
			return;
		} else {
			String next = RET_VALUE.substring(0, 2) + '-' + RET_VALUE.substring(2);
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
