/*
 * Static helpers that turn a typed phone number into a canonical digit string and an integer
 * amount in hundredths into a decimal string with a comma separator.
 */
package tallatia.ui;

import android.text.TextUtils;

public class PhoneUtils {


    /**
     * Keeps only the characters 0 to 9, then prefixes 48 to a 9-digit result or keeps an 11-digit
     * result as it is; any other count returns null. For example, 600 123-456 becomes 600123456
     * and then 48600123456. phone must be non-null.
     */
    public static String normalizePhone(String phone) {
        StringBuilder sb = new StringBuilder(phone.length());
        for(int i = 0; i < phone.length(); i++) {
            char c = phone.charAt(i);
            if (c < 48 || c > 57) {
                continue;
            }
            sb.append(phone.charAt(i));
        }
        String normalized = sb.toString();
        if (normalized.startsWith("+") && normalized.length() == 12 || !normalized.startsWith("+") && (normalized.length() == 9 || normalized.length() == 11)) {
            if (normalized.length() == 9) {
                normalized = "48" + normalized;
            } else if  (normalized.startsWith("+")) {
                normalized = normalized.substring(1);
            }
            if ( TextUtils.isDigitsOnly(normalized)) {
                phone = normalized;
            } else {
                phone = null;
            }
        } else {
            phone = null;
        }
        return phone;
    }

    /**
     * Puts a comma before the last two digits, padding with zeros, and drops a ,00 ending. For
     * example, 12345 gives 123,45, 5 gives 0,05, 1200 gives 12 and -50 gives -0,50. addZl appends
     * a non-breaking space and zł.
     */
    public static String formatAmount(int amount, boolean addZl) {
        StringBuilder sb = new StringBuilder();
        sb.append (amount);
        // Negative values are one character longer because of the sign, so the padding cases shift
        // by one and the zeros go after the minus.
        if ( sb.charAt(0) == '-' ) {
            switch (sb.length()) {
                case 2:
                    sb.insert(1, "0,0");
                    break;
                case 3:
                    sb.insert(1, "0,");
                    break;
                default:
                    sb.insert(sb.length()-2, ',');
            }
        } else {
            switch (sb.length()) {
                case 1:
                    sb.insert(0, "0,0");
                    break;
                case 2:
                    sb.insert(0, "0,");
                    break;
                default:
                    sb.insert(sb.length() - 2, ',');
            }
        }
        if (sb.charAt(sb.length() - 2) == '0' && sb.charAt(sb.length() - 1) == '0' ) {
            sb.delete(sb.length() - 3, sb.length());
        }
        if ( addZl ) {
            sb.append("\u00A0" + "zł");
        }

        return sb.toString();
    }


}
