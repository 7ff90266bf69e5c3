/*
 * Requests the indeterminate progress feature first, because window features must come before any
 * content, then shows the payment web view layout.
 */
package pl.tallatia.api.mpm.ui.activity;

import android.os.Bundle;

import pl.tallatia.gopay.R;

public class TallatiaApiMasterpassWebviewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(android.view.Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upaidapi_activity_masterpass_webview);
	}
}
