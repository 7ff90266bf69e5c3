/*
 * Listener with one data hook carrying two strings and one bare error signal.
 */
package app.callback;

/**
 * Delivers a QR code SVG with its id, or onQrCodeError instead.
 */
public interface QrCodeCallback extends BaseCallback {

    void onQrCode(String svg, String qrCodeId);

    void onQrCodeError();

}
