/*
 * Base for the payment screens: gives subclasses the application context, the host activity cast
 * to BaseActivity, a blocking progress dialog and a label showing the stored phone number.
 * showProgress and hideProgress are used as a pair, and both toggle the host's back-press
 * handling.
 */
package pl.tallatia.api.mpm.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import tallatia.session.UserPrefs;
import pl.tallatia.api.mpm.ui.activity.BaseActivity;
import pl.tallatia.gopay.R;

public class BaseFragment extends Fragment {

  private ProgressDialog progressDialog;

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }

  protected Context getAppContext() {
    return getActivity().getApplicationContext();
  }

  protected BaseActivity getActivityHost() {
    return (BaseActivity) getActivity();
  }

  /**
   * Must follow showProgress, since it dismisses the dialog that call stored and turns back
   * presses on again.
   */
  protected void hideProgress() {
    getActivityHost().setBackPressEnabled(true);
    progressDialog.dismiss();
  }

  protected void showLoggedUser(TextView t) {
    UserPrefs userPrefs = UserPrefs.getInstance(getAppContext());
    t.setText(Html.fromHtml(getString(R.string.upaidapi_logged_user) + "+<b>" + userPrefs.getPhone() + "</b>"));
  }

  protected void showProgress() {
    getActivityHost().setBackPressEnabled(false);
    progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.upaidapi_please_wait), true);
  }

}
