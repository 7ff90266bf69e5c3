/*
 * Builds the Intent that opens the transfer library's TransferActivity for one Transaction.
 * buildTransferIntent copies the transaction's amount, description and id into a PaymentRequest
 * builder alongside fixed merchant, currency, country and status URL settings. It then wraps the
 * built request in TransferParams and packs the extras from those params. The Activity given to
 * the constructor serves both for string lookup and as the Intent's context.
 */
package pl.tallatia.gopay.feature.payment;

import android.app.Activity;
import android.content.Intent;

import app.model.Transaction;
import app.cache.PrefsStore;
import app.payment.ConfigId;
import cities.cache.AppConfig;

import pl.welrilin.p24lib.transfer.TransferActivity;
import pl.welrilin.p24lib.transfer.request.PaymentRequest;
import pl.welrilin.p24lib.transfer.request.PaymentUrl;
import pl.welrilin.p24lib.transfer.request.RequestQuery;
import pl.welrilin.p24lib.transfer.request.TransferParams;
import pl.tallatia.gopay.R;

public class P24IntentFactory {

    private final Activity activity;

    public P24IntentFactory(Activity activity) {
        this.activity = activity;
    }

    public Intent buildTransferIntent(Transaction transaction, boolean isBlik) {
        int amount = transaction.getAmount();
        String description = transaction.getDescription();
        // The transaction id is reused as the request's session id.
        String sessionId = transaction.getId();

        final PaymentRequest.Builder builder = new PaymentRequest.Builder();

        builder.setMerchantId(AppConfig.merchantId);
        builder.setCrc("YOUR_P24_CRC");
        builder.setSessionId(sessionId);
        builder.setAmount(amount);
        builder.setCurrency("PLN");
        builder.setDescription(description);

        String userId = PrefsStore.getPhoneNumber();

        String emailSuffix = "@demoshop.example";

        // The e-mail falls back to a string resource and is replaced by the stored phone number
        // followed by emailSuffix when one is saved; with no saved number the resource text is
        // used unchanged.
        String email = activity.getString(R.string.general_transaction_email);

        if (userId != null) {
            email = userId + emailSuffix;
        }

        builder.setEmail(email);
        builder.setCountry("PL");
        builder.setPhone(PrefsStore.getPhoneNumber());

        builder.setUrlStatus("https://demoshop.example/apiWelrilin/mobileCallback");
        // Only a BLIK request sets a payment method on the request; otherwise none is set.
        if (isBlik) {
            builder.setPaymentMethod(154);
        }

        final TransferParams params = TransferParams.create(builder.build());
        params.setSandbox(false);

        Intent intent = new Intent(activity, TransferActivity.class);
        // URL, encoded request body and merchant id all come from the same params, so the three
        // extras describe one request.
        intent.putExtra("url",
                PaymentUrl.create(params).toString());
        intent.putExtra("postData",
                RequestQuery.create(params.getRequest()).toString());
        intent.putExtra("merchantId",
                ConfigId.of(params.getRequest().getMerchantId()));

        return intent;
    }
}
