package app.callback;

import app.model.FormFieldValidation;
import app.model.Transaction;

import java.util.ArrayList;

/**
 * Delivers one transaction, an empty result, or validation errors with message.
 */
public interface ListCallback extends BaseCallback {

    void onTransaction(Transaction transaction);

    void onEmpty();

    void onValidationErrors(ArrayList<FormFieldValidation> formFieldValidations, String errorMessage);

}
