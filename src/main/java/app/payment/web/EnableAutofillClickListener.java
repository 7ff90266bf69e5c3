/*
 * Dialog listener that records mode 1 through the owning client's context, whichever button index
 * it receives.
 */
package app.payment.web;

import android.content.DialogInterface;

import app.common.PaymentPreferences;

class EnableAutofillClickListener implements DialogInterface.OnClickListener {

	final PaymentWebViewClient owner;

	EnableAutofillClickListener(PaymentWebViewClient client) {
		this.owner = client;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PaymentPreferences.setMode(owner.context, 1);
	}
}
