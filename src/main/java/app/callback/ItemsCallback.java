/*
 * Callback contract delivering one transaction, a list of field validation errors, or an action
 * signal.
 */
package app.callback;

import app.model.FormFieldValidation;
import app.model.Transaction;

import java.util.ArrayList;

public interface ItemsCallback extends BaseCallback {

    void onTransaction(Transaction transaction);

    void onValidationErrors(ArrayList<FormFieldValidation> itemFieldValidations);

    void onAction();

}
