/*
 * Hosts the login layout and installs its app_bar Toolbar as the action bar right after inflation.
 * BaseActivity.onResume repeats this and adds the logo, blank title and up arrow.
 */
package pl.tallatia.api.mpm.ui.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import pl.tallatia.gopay.R;

public class TallatiaApiLoginActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(android.view.Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upaidapi_activity_login);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        this.setSupportActionBar(toolbar);
	}
}
