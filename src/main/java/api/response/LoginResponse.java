/*
 * Login reply: the shared status fields plus the token string Gson reads from token.
 */
package api.response;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

@Getter
public final class LoginResponse extends ApiError {

    @SerializedName("token")
    private String token;
}
