package app.callback;

import app.model.FieldDefinition;

import java.util.ArrayList;

/**
 * Delivers a list of form field definitions, or onEmpty instead.
 */
public interface FieldDefinitionCallback extends BaseCallback {

    void onFieldDefinitions(ArrayList<FieldDefinition> fieldDefinitions);

    void onEmpty();

}
