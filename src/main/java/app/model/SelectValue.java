/*
 * One option of a list field, where final fields give Lombok a two-argument constructor and the
 * JSON title key fills value.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * Wartość pola typu lista
 */
@Data
@SuppressWarnings("unused")
public final class SelectValue implements Serializable {

    @SerializedName("name")
    private final String name;

    @SerializedName("title")
    private final String value;

}
