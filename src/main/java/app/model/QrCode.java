/*
 * QR code record mapped by Gson, where valid_from and valid_to bound its validity as long values.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class QrCode {
    @SerializedName("id")
    String id;
    @SerializedName("status")
    String status;
    @SerializedName("valid_from")
    long validFrom;
    @SerializedName("valid_to")
    long validTo;
}
