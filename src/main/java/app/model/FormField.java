/*
 * Immutable name and value pair, with a value of any type, written to JSON as "name" and "value".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

@lombok.AllArgsConstructor
@lombok.EqualsAndHashCode
@lombok.ToString
public final class FormField<T> {

    /**
     * Name of the field
     */
    @SerializedName("name")
    private final String name;

    @SerializedName("value")
    private final T value;

}
