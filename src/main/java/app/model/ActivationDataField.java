/*
 * Serializable model holding one hint string, filled by Gson from the JSON "hint" key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Activation data field
 */
@lombok.Getter
@lombok.EqualsAndHashCode
@lombok.ToString
public final class ActivationDataField implements Serializable {

    @SerializedName("hint")
    private String hint;

}
