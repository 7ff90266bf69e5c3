/*
 * Shared base for the screens below. Each resume installs the app_bar Toolbar as the action bar
 * with a logo, an empty title and an up arrow. A flag can also block the back button while work is
 * running.
 */
package pl.tallatia.api.mpm.ui.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import pl.tallatia.gopay.R;

public abstract class BaseActivity extends AppCompatActivity {

	/**
	 * Defaults to true, so back works until a subclass or caller turns it off with
	 * setBackPressEnabled.
	 */
	private boolean backPressEnabled = true;

	@Override
	protected void onResume() {
		super.onResume();
		Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setLogo(getResources().getDrawable(R.drawable.upaidapi_actionbar_logo));
		getSupportActionBar().setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	public void setBackPressEnabled(boolean backPressEnabled) {
		this.backPressEnabled = backPressEnabled;
	}

	@Override
	public void onBackPressed() {
		if (backPressEnabled) super.onBackPressed();
		else
			Toast.makeText(getApplicationContext(), R.string.upaidapi_please_wait, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, hence before super.onCreate and
		// any setContentView.
		requestWindowFeature(android.view.Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
	}


	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
}
