/*
 * Reply carrying the user's QrCode list, read from qr_codes, beside the shared status fields.
 */
package api.response;

import app.model.QrCode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;

@Getter
public final class UserQrCodesResponse extends ApiError {

    @SerializedName("qr_codes")
    private List<QrCode> qrCodes;
}
