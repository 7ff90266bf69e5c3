/*
 * Shows snackbars one at a time. show queues each one and displays it only if it is alone in the
 * queue. When a queued snackbar is dismissed, it is removed and the new head is shown.
 */
package app.voucher.ui.snackbar;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class SnackbarQueue extends BaseTransientBottomBar.BaseCallback<Snackbar> {
	private final List<Snackbar> snackbars = new ArrayList<>();

	@Override
	public void onDismissed(Snackbar transientBottomBar, int event) {
		Snackbar finishedSnackbar = transientBottomBar;
		// Snackbars not in the list, such as those cleared by dismissAll, cause nothing further to
		// be shown.
		Snackbar shownSnackbar = snackbars.remove(finishedSnackbar) ? finishedSnackbar : null;
		if (shownSnackbar != null && !snackbars.isEmpty()) {
			Snackbar snackbar = snackbars.isEmpty() ? null : snackbars.get(0);
			if (snackbar != null) {
				snackbar.show();
			}
		}
	}

	public void show(View view, CharSequence text, int length) {
		int snackBarLength = length;
		// LENGTH_LONG becomes 6000 ms and LENGTH_SHORT 3000 ms; other values pass through
		// unchanged.
		if (length == Snackbar.LENGTH_LONG) {
			snackBarLength = 6000;
		}
		if (length == Snackbar.LENGTH_SHORT) {
			snackBarLength = 3000;
		}

		Snackbar snackbar = Snackbar.make(view, text, snackBarLength);
		snackbar.addCallback(this);
		snackbars.add(snackbar);

		// Any later snackbar waits until those before it are dismissed.
		if (snackbars.size() == 1) {
			snackbar.show();
		}
	}

	public void dismissAll() {
		for (Snackbar s : snackbars) {
			s.dismiss();
		}
		// Clearing the list means later dismissal callbacks find nothing to remove, so no queued
		// snackbar reappears.
		snackbars.clear();
	}
}
