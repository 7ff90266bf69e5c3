package app.callback;

import app.model.FieldDefinition;

import java.util.ArrayList;

/**
 * Delivers a list of form field definitions, or onAction when the token has expired.
 */
public interface FieldDefinitionCallback extends BaseCallback {

    void onFields(ArrayList<FieldDefinition> fields);

    void onAction();

}
