/*
 * Passes the multi-choice dialog's selection to MultiSelectFormFieldView.onMultiChoice and hands
 * that method's boolean result back to the dialog library.
 */
package app.formfield;

import com.afollestad.materialdialogs.MaterialDialog;

public final class MultiSelectBinder implements MaterialDialog.ListCallbackMultiChoice {
    public final MultiSelectFormFieldView multiSelect;

    public MultiSelectBinder(MultiSelectFormFieldView multiSelect) {
        this.multiSelect = multiSelect;
    }

    @Override
    public final boolean onSelection(MaterialDialog dialog, Integer[] indices, CharSequence[] value) {
        return multiSelect.onMultiChoice(dialog, indices, value);
    }
}
