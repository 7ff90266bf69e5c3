/*
 * Checks the phone normalisation and grosze-to-zloty formatting that the wallet screens below rely
 * on.
 */
package pl.tallatia.gopay.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import tallatia.ui.PhoneUtils;

/** The phone and amount rules the wallet (and the app's login) rest on. */
public class PhoneUtilsTest {

    @Test
    public void phoneNumbersGetTheCountryPrefixOrAreRefused() {
        // Nine digits, with spaces and dashes dropped, get the 48 prefix. A number already
        // carrying +48 keeps a single prefix. Eight digits, thirteen digits and an empty string
        // give null.
        assertEquals("48600123456", PhoneUtils.normalizePhone("600 123 456"));
        assertEquals("48600123456", PhoneUtils.normalizePhone("+48 600-123-456"));
        assertNull(PhoneUtils.normalizePhone("60012345"));
        assertNull(PhoneUtils.normalizePhone("4860012345678"));
        assertNull(PhoneUtils.normalizePhone(""));
    }

    @Test
    public void amountsInGroszeAreShownInZlotys() {
        // Always two decimals after a comma, except whole zlotys (1200 → "12"). The sign is kept.
        // The flag appends the currency suffix after a non-breaking space.
        assertEquals("0,05", PhoneUtils.formatAmount(5, false));
        assertEquals("0,50", PhoneUtils.formatAmount(50, false));
        assertEquals("12,50\u00a0z\u0142", PhoneUtils.formatAmount(1250, true));
        assertEquals("12", PhoneUtils.formatAmount(1200, false));
        assertEquals("-0,05", PhoneUtils.formatAmount(-5, false));
    }
}
