/*
 * Fills the activity's five view fields with views looked up by id in the given root, and sets
 * them back to null on unbind. ButterKnife.bind in TicketFormActivity.onCreate finds this class by
 * its name. A view that is missing or has the wrong type makes the constructor throw. unbind works
 * only once.
 */
package pl.tallatia.gopay.feature.ticket.form.presentation;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;

public class TicketFormActivity_ViewBinding implements Unbinder {
  private TicketFormActivity activity;

  public TicketFormActivity_ViewBinding(TicketFormActivity activity, View source) {
    this.activity = activity;

    activity.mButtonNext = Utils.findRequiredViewAsType(source, R.id.activity_ticket_form_button_accept, "field 'mButtonNext'", Button.class);
    activity.mLlItems = Utils.findRequiredViewAsType(source, R.id.activity_ticket_form_ll_items, "field 'mLlItems'", LinearLayout.class);
    activity.mToolbar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mToolbar'", Toolbar.class);
    activity.mProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_ticket_form_progressbar, "field 'mProgressBar'", ProgressBar.class);
    activity.mContent = Utils.findRequiredViewAsType(source, R.id.activity_ticket_form_sv_content, "field 'mContent'", ScrollView.class);
  }

  @Override
  public void unbind() {
    TicketFormActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are cleared, so a repeated unbind reaches the
    // guard above and throws IllegalStateException.
    this.activity = null;

    activity.mButtonNext = null;
    activity.mLlItems = null;
    activity.mToolbar = null;
    activity.mProgressBar = null;
    activity.mContent = null;
  }
}
