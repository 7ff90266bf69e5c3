/*
 * Starts the payment screen for a transaction and normalises phone numbers into a digits-only form
 * with a 48 prefix.
 */
package app.voucher.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.model.Transaction;

import pl.tallatia.cofinapp.module.api.models.Payment;
import pl.tallatia.gopay.feature.payment.PaymentActivity;

public class PaymentLauncher {
    public static void startPayment(Transaction transaction, Activity activity) {
        // The amount is the transaction amount turned into a string, and the currency is always
        // PLN.
        Payment payment = new Payment()
                .setAmount((String.valueOf(transaction.getAmount())))
                .setItemId(transaction.getId())
                .setDescription(transaction.getDescription())
                .setCurrency("PLN");

        Bundle bundle = new Bundle();
        bundle.putSerializable("payment", payment);
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtras(bundle);
        // The result comes back to the activity's onActivityResult under request code 22, which
        // the receiving code must match.
        activity.startActivityForResult(intent, 22);
    }

    /**
     * Every non-digit is stripped first, so spaces, dashes and a leading plus are all dropped.
     */
    public static String normalizePhone(String phone) {
        StringBuilder s = new StringBuilder(phone.length());
        for (int i = 0; i < phone.length(); i++) {
            if (phone.charAt(i) >= '0' && phone.charAt(i) <= '9') {
                s.append(phone.charAt(i));
            }
        }
        phone = s.toString();
        // Since only digits remain, the plus checks never match, and only 9 or 11 digits pass:
        // "123 456 789" becomes "48123456789", "+48 123-456-789" stays "48123456789", and any
        // other length gives null.
        if ((phone.startsWith("+") && phone.length() == 12) || (!phone.startsWith("+") && (phone.length() == 9 || phone.length() == 11))) {
            if (phone.length() == 9) {
                phone = "48" + phone;
            } else if (phone.startsWith("+")) {
                phone = phone.substring(1);
            }
            if (TextUtils.isDigitsOnly(phone)) {
                return phone;
            }
        }
        return null;
    }
}
