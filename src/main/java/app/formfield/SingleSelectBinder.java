package app.formfield;

import android.view.View;

public final class SingleSelectBinder implements d.a.a.g_2.e_2 {
    public final SingleSelectFormFieldView singleSelect;

    public SingleSelectBinder(SingleSelectFormFieldView singleSelect) {
        this.singleSelect = singleSelect;
    }

    @Override
    public final void a(d.a.a.g_2 dialog, View itemView, int which, CharSequence title) {
        // Forwards the tapped position to the field, which stores it as the selected index.
        singleSelect.onItemSelected(dialog, itemView, which, title);
    }
}
