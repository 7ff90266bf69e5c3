/*
 * Reply adding a token string to the shared status fields; null when absent.
 */
package api.response;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

@Getter
public final class CofSessionResponse extends ApiError {

    @SerializedName("token")
    private String token;
}
