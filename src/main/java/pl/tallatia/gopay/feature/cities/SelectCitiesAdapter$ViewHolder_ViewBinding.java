/*
 * Binds the row holder's name TextView from the row view by id, throwing if it is absent; unbind
 * clears it, and a second unbind throws because target is already null.
 */
package pl.tallatia.gopay.feature.cities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;

public class SelectCitiesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectCitiesAdapter.ViewHolder target;

  public SelectCitiesAdapter$ViewHolder_ViewBinding(SelectCitiesAdapter.ViewHolder target, View source) {
    this.target = target;

    // The description string is used only in the error message when the view is missing or of
    // another type.
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.item_dialog_cities_textview, "field 'textViewName'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectCitiesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
  }
}
