/*
 * Serializable id and name pair read from JSON, with Lombok getters and equality.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Named item
 */
@lombok.Getter
@lombok.EqualsAndHashCode
public final class NamedItem implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * The hand-written toString uses the fixed prefix MZKWLine rather than the class name.
     */
    @Override
    public String toString() {
        return "MZKWLine(id=" + id + ", name=" + name + ")";
    }

}
