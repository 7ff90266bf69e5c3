/*
 * Dialog button listener that does nothing and ignores the client passed in.
 */
package app.payment.web;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

	NoOpClickListener(PaymentWebViewClient client) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
