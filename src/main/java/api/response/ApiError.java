/*
 * Base model that Gson fills from each reply; subclasses add payload fields beside these three,
 * and Lombok generates getters, equals, hashCode and toString over them.
 */
package api.response;

import app.model.FormFieldValidation;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Envelope of every reply of the ticketing back end: the status code, an optional message and the
 * form-field validations of a rejected form.
 */
@Getter
@EqualsAndHashCode
@ToString
public class ApiError {

    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    /**
     * Null when the reply has no validations key.
     */
    @SerializedName("validations")
    private ArrayList<FormFieldValidation> formFieldValidations;
}
