/*
 * Lombok value class holding one QR code list, saved by PrefsStore as one object.
 */
package app.cache;

import app.model.QrCode;

import java.util.List;

import lombok.Value;

@Value
public class QrCodesPackage {
    private final List<QrCode> qrCodes;
}
