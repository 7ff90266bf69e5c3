package pl.tallatia.gopay.feature.payment;

import android.app.Activity;
import android.content.Intent;

import modules.payments.app.AppConfig;
import app.model.Transaction;
import app.cache.PrefsStore;
import app.payment.ConfigId;

import pl.welrilin.p24lib.transfer.TransferActivity;
import pl.tallatia.gopay.R;

public class P24IntentFactory {

    private final Activity activity;

    public P24IntentFactory(Activity activity) {
        this.activity = activity;
    }

    public Intent buildTransferIntent(Transaction transaction, boolean isBlik) {
        int amount = transaction.getAmount();
        String description = transaction.getDescription();
        // The transaction id is used as the transfer session id.
        String sesionId = transaction.getId();

        final pl.welrilin.p24lib.transfer.c.a.b builder = new pl.welrilin.p24lib.transfer.c.a.b();

        builder.s(AppConfig.merchantId);
        builder.o("YOUR_P24_CRC");
        builder.v(sesionId);
        builder.l(amount);
        builder.p("PLN");
        builder.q(description);

        String userId = PrefsStore.getSessionToken();

        String endfix = "@demoshop.example";

        // The string resource is the fallback address. When a session token exists, the address is
        // built from that token plus the fixed suffix.
        String email = activity.getString(R.string.general_transaction_email);

        if (userId != null) {
            email = userId + endfix;
        }

        builder.r(email);
        builder.n("PL");
        // This receives the same session token, which may be null.
        builder.u(PrefsStore.getSessionToken());

        builder.w("https://demoshop.example/apiWelrilin/mobileCallback");
        // Only the BLIK path sets this extra field. The value is passed as is.
        if (isBlik) {
            builder.t(154);
        }

        // The url, postData and merchantId extras all come from this one params object, so they
        // describe a single transfer.
        final pl.welrilin.p24lib.transfer.c.b params = pl.welrilin.p24lib.transfer.c.b.a(builder.m());
        params.d(false);

        Intent intent = new Intent(activity, TransferActivity.class);
        intent.putExtra("url",
                pl.welrilin.p24lib.transfer.c.d_2.a(params).toString());
        intent.putExtra("postData",
                pl.welrilin.p24lib.transfer.c.c_2.a(params.b()).toString());
        intent.putExtra("merchantId",
                ConfigId.of(params.b().s()));

        return intent;
    }
}
