/*
 * Base type for one generated form field. It keeps the context and the field definition. Each
 * subclass builds its view in createView, then reads its value and shows or clears errors through
 * the views that call stored. T is the type returned by getValue.
 */
package app.formfield;

import android.content.Context;
import android.view.View;

import app.model.FieldDefinition;

public abstract class FormFieldView<T> {

    private FieldDefinition definition;
    private Context context;

    public FormFieldView(Context context, FieldDefinition definition) {
        this.context = context;
        this.definition = definition;
    }

    public String getFieldName() {
        return definition.getName();
    }

    protected Context getContext() {
        return context;
    }


    public FieldDefinition.FieldType getFieldType() {
        return definition.getFieldType();
    }

    public abstract View createView();
    public abstract void showError(String message);
    public abstract void clearError();
    public abstract T getValue();

    protected FieldDefinition getDefinition() {
        return definition;
    }

}
