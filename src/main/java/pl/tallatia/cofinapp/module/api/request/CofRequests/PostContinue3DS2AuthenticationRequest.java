/*
 * Builds the body for continuing a 3DS 2 authentication: the authentication id, the card's cvc and
 * a method completion indicator, each under its JSON key. The two-argument constructor fills the
 * indicator with the status string of ApiStatus.AuthenticationStatus.COULD_NOT_BE_PERFORMED, while
 * the three-argument one takes it from the caller.
 */
package pl.tallatia.cofinapp.module.api.request.CofRequests;

import com.google.gson.annotations.SerializedName;

import pl.tallatia.cofinapp.module.api.core.ApiStatus;

public class PostContinue3DS2AuthenticationRequest {

    @SerializedName("authenticationId")
    String authenticationId;
    @SerializedName("cvc")
    String cvc;
    @SerializedName("methodCompletionIndicator")
    String methodCompletionIndicator;

    public PostContinue3DS2AuthenticationRequest(String authenticationId, String cvc) {
        this.authenticationId = authenticationId;
        this.cvc = cvc;
        // The indicator comes from getStatus() rather than the enum's name(), so the request
        // carries whatever string that status defines.
        this.methodCompletionIndicator = generateMethodCompletionIndicator();
    }

    public PostContinue3DS2AuthenticationRequest(String authenticationId, String cvc, String methodCompletionIndicator) {
        this.authenticationId = authenticationId;
        this.cvc = cvc;
        // Stores the indicator exactly as given, null included.
        this.methodCompletionIndicator = methodCompletionIndicator;
    }

    private String generateMethodCompletionIndicator() {
        return ApiStatus.AuthenticationStatus.COULD_NOT_BE_PERFORMED.getStatus();
    }

    public String getAuthenticationId() {
        return authenticationId;
    }

    public String getCvc() {
        return cvc;
    }

    public String getMethodCompletionIndicator() {
        return methodCompletionIndicator;
    }

    public void setAuthenticationId(String authenticationId) {
        this.authenticationId = authenticationId;
    }

    public void setCvc(String cvc) {
        this.cvc = cvc;
    }

    public void setMethodCompletionIndicator(String methodCompletionIndicator) {
        this.methodCompletionIndicator = methodCompletionIndicator;
    }
}
