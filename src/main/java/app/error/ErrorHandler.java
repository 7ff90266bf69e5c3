/*
 * Turns request failures into callback notifications: transport failures become a fixed code, and
 * API error bodies become a message or a status code.
 */
package app.error;

import app.callback.BaseCallback;
import app.model.FormFieldValidation;
import api.response.ApiError;

import java.util.ArrayList;
import java.util.Iterator;

public class ErrorHandler {

    /**
     * Ignores the throwable. It calls onComplete first, then onErrorCode with the fixed code 100.
     */
    public static void handleError(BaseCallback callback, Throwable throwable) {
        callback.onComplete();
        callback.onErrorCode(100);
    }

    /**
     * Picks one error form in priority order: the API message, then the joined validation
     * messages, then the HTTP status. It does not call onComplete.
     */
    public static void showError(ApiError apiError, BaseCallback callback) {
        String errorMessage;
        if (apiError.getMessage() != null) {
            errorMessage = apiError.getMessage();
        } else if (apiError.getFormFieldValidations() != null && !apiError.getFormFieldValidations().isEmpty()) {
            ArrayList<FormFieldValidation> formFieldValidations = apiError.getFormFieldValidations();
            StringBuilder errorMessageBuilder = new StringBuilder();
            Iterator<FormFieldValidation> iterator = formFieldValidations.iterator();
            while (iterator.hasNext()) {
                FormFieldValidation fieldValidation = iterator.next();
                errorMessageBuilder.append(fieldValidation.getMessage());
                if (iterator.hasNext()) {
                    errorMessageBuilder.append("\n");
                }
            }
            errorMessage = errorMessageBuilder.toString();
        } else {
            // With no message and no validations, only the status code reaches the callback, and
            // the method returns without calling onErrorMessage.
            callback.onErrorCode(apiError.getStatus());
            return;
        }
        callback.onErrorMessage(errorMessage);
    }

}
