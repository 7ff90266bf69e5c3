/*
 * Listener for the QR code list; onQrCodes carries the whole list, while onAction carries no data.
 */
package app.callback;

import app.model.QrCode;

import java.util.List;

/**
 * Delivers a list of QrCode entries, or onAction when the token has expired.
 */
public interface QrCodeListCallback extends BaseCallback {

    void onQrCodes(List<QrCode> qrCodes);

    void onAction();

}
