/*
 * Binds the dialog holder's progress bar and list view fields to views found by id in the dialog's
 * custom view, throwing if either is missing or of the wrong type. unbind clears both and throws
 * if called twice.
 */
package pl.tallatia.gopay.feature.cities;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.tallatia.gopay.R;

public class SelectCitiesDialog$ViewHolder_ViewBinding implements Unbinder {
  private SelectCitiesDialog.ViewHolder target;

  public SelectCitiesDialog$ViewHolder_ViewBinding(SelectCitiesDialog.ViewHolder target, View source) {
    this.target = target;

    // Both lookups run in the constructor, so the holder can be used as soon as it is built.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.dialog_cities_progressbar, "field 'progressBar'", ProgressBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.dialog_cities_listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectCitiesDialog.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.listView = null;
  }
}
