/*
 * One validation failure from the API, pairing a field name with its message.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

@lombok.Getter
@lombok.EqualsAndHashCode
@lombok.ToString
public final class FormFieldValidation {

    @SerializedName("field")
    private String field;

    @SerializedName("message")
    private String message;

}
