/*
 * Fragment for the app info screen. When its view is created, it fills a header text chosen by
 * region, a version line and an email click handler. It sets the action bar title on resume and
 * picks the header again whenever a RefreshCityNameEvent arrives while it is started.
 */
package pl.tallatia.gopay.feature.about.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.ui.helpers.AppHelper;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.BaseFragment;
import pl.tallatia.gopay.feature.home.homectivity.presentation.HomeActivity;
import pl.tallatia.gopay.feature.home.homefragment.RefreshCityNameEvent;

public class AboutAppFragment extends BaseFragment {

    @BindView(R.id.about_app_tv_email)
    TextView mTvEmail;
    @BindView(R.id.about_app_tv_version)
    TextView mTvVersion;
    @BindView(R.id.about_application_info)
    TextView mTvHeaderText;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_about_app, container, false);
        ButterKnife.bind(this, v);
        updateHeaderText();

        // This value is shown if the package manager cannot find this app's own package, because
        // the catch leaves it unchanged.
        String versionName = "1.0.0";
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // The version text is the version name followed directly by a resource string; for
        // example, a version name of 2.1 gives "2.1" with that string appended and nothing
        // between.
        mTvVersion.setText(new StringBuilder().append(versionName).append(getResources().getString(R.string.res_about_app_message_version)).toString());
        mTvEmail.setOnClickListener(new EmailClickListener(this));
        return v;
    }

    private void updateHeaderText() {
        // The Warsaw region gets its own header string; any other region gets the general one.
        mTvHeaderText.setText(getString(AppHelper.isCurrentRegionWarsaw() ? R.string.res_about_app_message_about_for_warsaw : R.string.res_about_app_message_about));
    }

    /**
     * EventBus calls this only while registered, that is, between onStart and onStop.
     */
    @Subscribe
    public void onEvent(RefreshCityNameEvent event) {
        updateHeaderText();
    }

    /**
     * The host activity must be a HomeActivity with an action bar, or the cast or the title call
     * fails.
     */
    @Override
    public void onResume() {
        ((HomeActivity) getActivity()).getSupportActionBar().setTitle(R.string.about_app_fragment_title);
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Must stay paired with the unregister in onStop. EventBus holds its subscribers until they
        // unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
