/*
 * Describes one form field as sent by the API: name, title, hint, input type and selectable
 * values. Lombok generates accessors and equality, while toString is written by hand.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@lombok.Data
@lombok.NoArgsConstructor
@lombok.EqualsAndHashCode
public class FieldDefinition {

    public static enum FieldType {
        /**
         * Gson matches the JSON "type" string against these constant names exactly, including
         * case.
         */
        textAlpha, textNumber, selectOne, selectMulti, date, email, zipcode, checkbox, autocomplete
    }

    @SerializedName("name")
    private String name;

    @SerializedName("title")
    private String title;

    @SerializedName("hint")
    private String hint;

    @SerializedName("type")
    private FieldType fieldType;

    /**
     * Options for select-type fields, read from the JSON "values" key.
     */
    @SerializedName("values")
    private ArrayList<SelectValue> selectValues;

    @Override
    public String toString() {
        return "Field(name=" + name + ", title=" + title + ", hint=" + hint + ", fieldType=" + fieldType
                + ", selectValues=" + selectValues + ")";
    }
}
