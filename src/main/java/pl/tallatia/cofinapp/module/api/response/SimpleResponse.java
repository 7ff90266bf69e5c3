/*
 * Base of the response classes: Gson fills the raw status string and the message, and
 * getEnumStatus converts the string on every call rather than storing the enum.
 */
package pl.tallatia.cofinapp.module.api.response;

import com.google.gson.annotations.SerializedName;

import pl.tallatia.cofinapp.module.api.core.ApiStatus;

/**
 * The envelope of every answer: a status name of {@link ApiStatus.RESPONSE_STATUS} and a message.
 */
public class SimpleResponse {

    @SerializedName("status")
    String status;

    @SerializedName("message")
    String message;

    /**
     * A missing or unknown status name counts as UNKNOWN_ERROR.
     */
    public ApiStatus.RESPONSE_STATUS getEnumStatus() {
        try {
            // valueOf throws NullPointerException for a null status and IllegalArgumentException
            // for an unmatched name, and the catch maps both to UNKNOWN_ERROR. Matching is
            // case-sensitive, so a name that differs only in case also ends up there.
            return ApiStatus.RESPONSE_STATUS.valueOf(status);
        } catch (Exception e) {
            return ApiStatus.RESPONSE_STATUS.UNKNOWN_ERROR;
        }
    }

    public String getMessage() {
        return message;
    }
}
