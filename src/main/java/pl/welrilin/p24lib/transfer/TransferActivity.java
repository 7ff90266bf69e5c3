/*
 * Web screen that runs a transfer. onCreate configures the base WebActivity from the merchantId
 * extra, and startTransfer then opens the url extra with a PaymentJsBridge attached, so the page
 * can finish the activity with a PaymentResult.
 */
package pl.welrilin.p24lib.transfer;

import android.content.Intent;
import android.os.Bundle;

import app.payment.ConfigId;
import app.payment.web.PaymentCallback;
import sdk.core.lib.webview.WebActivity;

/**
 * Transfer activity used for transfer
 *
 * @see WebActivity
 * @see PaymentCallback
 */
public class TransferActivity extends WebActivity implements PaymentCallback {

    public static final int REQUEST_CODE = 0;

    /**
     * Gets intent data and initializes config.
     *
     * @see WebActivity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();

        initConfig(this, (ConfigId) intent.getSerializableExtra("merchantId"));
    }

    /**
     * Starts transfer depending on passed extras.
     */
    public void startTransfer() {
        final Bundle extras = getIntent().getExtras();

        final PaymentJsBridge paymentJsBridge = new PaymentJsBridge(this);
        // With a postData extra the page is fetched by POST, using the string's bytes in the
        // platform default charset; otherwise the url is loaded plainly.
        if (extras.containsKey("postData")) {
            postUrl(extras.getString("url"), extras.getString("postData").getBytes(), paymentJsBridge);
        } else {
            loadUrl(extras.getString("url"), paymentJsBridge);
        }
    }

}
