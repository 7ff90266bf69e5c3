/*
 * Wraps a merchant-details reply whose fields sit in a nested "data" JSON object. The getters and
 * chained setters all reach through that object, so each of them needs it to be non-null.
 */
package pl.tallatia.cofinapp.module.api.response.CofApiResponses;

import com.google.gson.annotations.SerializedName;

import pl.tallatia.cofinapp.module.api.response.SimpleResponse;

public class GetMerchantDetailsResponse extends SimpleResponse {

    /**
     * Verification type values; nothing in this class checks getVerificationType against them.
     */
    public static String WITHOUT_VERIFICATION = "WITHOUT_VERIFICATION";
    public static String LIGHT_VERIFICATION = "LIGHT_VERIFICATION";
    public static String STRONG_VERIFICATION = "STRONG_VERIFICATION";

    @SerializedName("data")
    MerchantDetails data;

    /**
     * Throws NullPointerException when the reply had no "data" object, as do the other three
     * accessors.
     */
    public String getName() {
        return data.name;
    }

    public String getVerificationType() {
        return data.verificationType;
    }

    /**
     * Returns this for chaining. It writes into the existing data object and does not create one.
     */
    public GetMerchantDetailsResponse setName(String name) {
        data.name = name;
        return this;
    }

    public GetMerchantDetailsResponse setVerificationType(String verificationType) {
        data.verificationType = verificationType;
        return this;
    }

    private class MerchantDetails {
        @SerializedName("name")
        String name;

        @SerializedName("verificationType")
        String verificationType;

    }
}
