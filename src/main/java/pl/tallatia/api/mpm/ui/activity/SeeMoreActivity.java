/*
 * Shows one fixed layout and has no logic of its own; any other setup is left to BaseActivity's
 * onCreate, which runs before the layout is set.
 */
package pl.tallatia.api.mpm.ui.activity;

import android.os.Bundle;

import pl.tallatia.gopay.R;

/**
 * More about the payment wallet, opened from the wallet login screen's "see more" link.
 */
public class SeeMoreActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upaidapi_activity_see_more);
	}
}
