package app.callback;

import app.model.FormFieldValidation;
import app.model.Transaction;

import java.util.ArrayList;

/**
 * Delivers one transaction, onAction when the token has expired, or validation errors with message.
 */
public interface ListCallback extends BaseCallback {

    void onTransaction(Transaction transaction);

    void onAction();

    void onValidationErrors(ArrayList<FormFieldValidation> formFieldValidations, String errorMessage);

}
