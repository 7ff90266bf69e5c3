/*
 * Binds the three TextView fields of AboutAppFragment to views found by id in the given root,
 * throwing if any is missing or is not a TextView. unbind nulls them, so the fragment no longer
 * holds the views.
 */
package pl.tallatia.gopay.feature.about.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;

public class AboutAppFragment_ViewBinding implements Unbinder {
  private AboutAppFragment target;

  public AboutAppFragment_ViewBinding(AboutAppFragment target, View source) {
    this.target = target;

    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.about_app_tv_email, "field 'mTvEmail'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.about_app_tv_version, "field 'mTvVersion'", TextView.class);
    target.mTvHeaderText = Utils.findRequiredViewAsType(source, R.id.about_application_info, "field 'mTvHeaderText'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutAppFragment target = this.target;
    // Clearing target first makes any later unbind call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEmail = null;
    target.mTvVersion = null;
    target.mTvHeaderText = null;
  }
}
