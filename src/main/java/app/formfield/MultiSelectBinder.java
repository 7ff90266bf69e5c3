package app.formfield;

public final class MultiSelectBinder implements d.a.a.g_2.f_2 {
    public final MultiSelectFormFieldView multiSelect;

    public MultiSelectBinder(MultiSelectFormFieldView multiSelect) {
        this.multiSelect = multiSelect;
    }

    @Override
    public final boolean a(d.a.a.g_2 dialog, Integer[] indices, CharSequence[] value) {
        // Passes the dialog's selection to the field and returns its result unchanged.
        return multiSelect.onMultiChoice(dialog, indices, value);
    }
}
