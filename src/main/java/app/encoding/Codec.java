/*
 * Stateless static conversions; toText followed by toBytes returns the original bytes.
 */
package app.encoding;

import java.nio.charset.StandardCharsets;

/**
 * Bytes as text and back, one character per byte (ISO-8859-1), so that any bytes survive the trip.
 */
public final class Codec {

    private Codec() {
    }

    public static String toText(byte[] bytes) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    public static byte[] toBytes(String text) {
        // Characters above U+00FF have no byte and come out as ?.
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }
}
