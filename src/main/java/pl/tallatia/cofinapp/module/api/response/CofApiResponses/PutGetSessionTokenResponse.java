/*
 * Holds a session token reply whose token and expiry date sit in a nested "data" object, and
 * getToken reads the token through it. The expiry is kept as the raw string and is not parsed
 * here.
 */
package pl.tallatia.cofinapp.module.api.response.CofApiResponses;

import com.google.gson.annotations.SerializedName;

import pl.tallatia.cofinapp.module.api.response.SimpleResponse;

public class PutGetSessionTokenResponse extends SimpleResponse {

    @SerializedName("data")
    Data data;

    public Data getData() {
        return data;
    }

    /**
     * An inner, non-static class, so each Data instance is tied to an enclosing response object.
     */
    public class Data {
        @SerializedName("token")
        String token;
        @SerializedName("tokenExpiryDate")
        String tokenExpiryDate;

        public String getToken() {
            return token;
        }

        public String getTokenExpiryDate() {
            return tokenExpiryDate;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setTokenExpiryDate(String tokenExpiryDate) {
            this.tokenExpiryDate = tokenExpiryDate;
        }


    }

    /**
     * Throws NullPointerException when no "data" object was received or setData was given null.
     */
    public String getToken() {
        return data.getToken();
    }


    public void setData(Data data) {
        this.data = data;
    }


}
