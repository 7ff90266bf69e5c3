package app.formfield;

import android.content.Context;
import android.widget.LinearLayout;

import app.model.FieldDefinition;

import java.util.ArrayList;

public class FormFieldsBuilder {

    private Context context;
    private ArrayList<FieldDefinition> definitions;
    private ArrayList<FormFieldView> views;
    private LinearLayout container;

    /**
     * Creates a view for each field definition and adds it to the container.
     *
     * @param context
     * @param definitions
     * @param container
     */
    public FormFieldsBuilder(Context context, ArrayList<FieldDefinition> definitions, LinearLayout container) {
        this.context = context;
        this.definitions = definitions;
        this.container = container;
        views = new ArrayList<>();
        // Existing children are removed first so rebuilding does not duplicate fields.
        this.container.removeAllViewsInLayout();
        for (FieldDefinition definition : this.definitions) {
            FormFieldView fieldView = null;
            // keyed by the ordinal of the field type
            switch (definition.getFieldType().ordinal()) {
                // Ordinal 4 gives a date field, 2 single select, 3 multi select, 7 a check box and
                // 8 an autocomplete field.
                // Ordinals 0, 1, 5 and 6 give text fields, whose keyboard TextFormFieldView picks.
                case 4:
                    fieldView = new DateFormFieldView(this.context, definition);
                    break;
                case 2:
                    fieldView = new SingleSelectFormFieldView(this.context, definition);
                    break;
                case 0:
                case 1:
                case 5:
                case 6:
                    fieldView = new TextFormFieldView(this.context, definition);
                    break;
                case 3:
                    fieldView = new MultiSelectFormFieldView(this.context, definition);
                    break;
                case 7:
                    fieldView = new CheckBoxFormFieldView(this.context, definition);
                    break;
                case 8:
                    fieldView = new AutoCompleteFormFieldView(this.context, definition);
                    break;
                // Any other ordinal gets no view; it is left out of getViews and never shown or
                // read.
                default:
                    break;
            }
            if (fieldView != null) {
                views.add(fieldView);
                // views keeps the order of the definitions, matching the order of children in the
                // container.
                this.container.addView(fieldView.createView());
            }
        }
    }

    public ArrayList<FormFieldView> getViews() {
        // Returns the live list, not a copy.
        return views;
    }
}
