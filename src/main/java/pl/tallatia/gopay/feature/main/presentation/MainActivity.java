package pl.tallatia.gopay.feature.main.presentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.BaseActivity;

/**
 * The type Main activity.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base activity is set up before the layout is inflated and the presenter is attached
        // to this instance.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // run presenter when on activity
        new MainPresenter().attach(this);
    }

    /**
     * Forwards the permission request results to every attached fragment.
     *
     * @param requestCode  The request code passed in {@link #requestPermissions(String[], int)}.
     * @param permissions  The requested permissions.
     * @param grantResults The grant results for the corresponding permissions.
     * @see #requestPermissions(String[], int)
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every fragment receives every result, including results for requests it never made, so
        // each fragment must check requestCode itself.
        for (Fragment e : getSupportFragmentManager().getFragments()) {
            e.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
