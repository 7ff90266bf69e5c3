/*
 * Activation prompt with a message and the fields the user fills in, mapped by Gson.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Dane aktywacji biletu
 */
@Data
@SuppressWarnings("unused")
public final class MyTicketActivationData implements Serializable {

    /**
     * Builds a new list holding each field's hint in field order, so fields must be non-null.
     */
    public List<String> getHints() {
        final ArrayList<String> hints = new ArrayList<>();
        for (ActivationDataField field : fields) {
            hints.add(field.getHint());
        }
        return hints;
    }

    @SerializedName("message")
    private String message;

    @SerializedName("fields")
    private List<ActivationDataField> fields;

}
