package app.callback;

import app.model.QrCode;

import java.util.List;

/**
 * Delivers a list of QrCode entries, or onEmpty when none.
 */
public interface ValidationListCallback extends BaseCallback {

    void onQrCodes(List<QrCode> qrCodes);

    void onEmpty();

}
