/*
 * Gson model of one address entry: fields are filled from the JSON keys named in @SerializedName
 * and can only be read, through getters, since there are no setters.
 */
package pl.tallatia.cofinapp.module.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressesItem {

    @SerializedName("addressId")
    @Expose
    private String addressId;

    @SerializedName("city")
    @Expose
    private String city;

    /**
     * A missing isDefault key leaves the primitive at false.
     */
    @SerializedName("isDefault")
    @Expose
    private boolean isDefault;

    @SerializedName("line1")
    @Expose
    private String line1;

    public String getAddressId() {
        return addressId;
    }

    public String getCity() {
        return city;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public String getLine1() {
        return line1;
    }
}
