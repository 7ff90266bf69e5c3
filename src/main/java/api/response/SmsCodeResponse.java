/*
 * Gson fills smsCode from the JSON key code; Lombok builds toString and equality without
 * superclass fields.
 */
package api.response;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@ToString
public final class SmsCodeResponse extends ApiError {

    @SerializedName("code")
    private String smsCode;

}
