/*
 * Passes a tapped item of the single-choice dialog to SingleSelectFormFieldView.onItemSelected,
 * including the item's position, which that method uses as an index into the select values.
 */
package app.formfield;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public final class SingleSelectBinder implements MaterialDialog.ListCallback {
    public final SingleSelectFormFieldView singleSelect;

    public SingleSelectBinder(SingleSelectFormFieldView singleSelect) {
        this.singleSelect = singleSelect;
    }

    @Override
    public final void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence title) {
        singleSelect.onItemSelected(dialog, itemView, which, title);
    }
}
