/*
 * Receives the two end-of-payment calls that JavaScript on the payment page makes through the
 * WebView bridge. Each call wraps the outcome in a PaymentResult stored under the extra key
 * extraResultData and then closes the hosting WebActivity with that result.
 */
package pl.welrilin.p24lib.transfer;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import sdk.core.lib.webview.JsBridge;
import sdk.core.lib.webview.WebActivity;

/**
 * Class with java script bridge, called by payment server web events.<p>
 * Describes methods invoked by web with information about current state of application on server side.
 */
class PaymentJsBridge extends JsBridge {

    private WebActivity activity;

    public PaymentJsBridge(WebActivity activity) {
        this.activity = activity;
    }

    /**
     * Occurs when payment error occurred during payment process.
     */
    @JavascriptInterface
    public void paymentError(String errorMessage) {
        PaymentResult result = PaymentResult.error(errorMessage);
        Intent intent = new Intent();
        intent.putExtra("extraResultData", result);
        // RESULT_OK is used for failures too, so the caller must read isSuccessful from the extra
        // rather than rely on the result code.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Occurs when payment process have been finished.
     */
    @JavascriptInterface
    public void paymentFinished() {
        PaymentResult result = PaymentResult.success();
        Intent intent = new Intent();
        intent.putExtra("extraResultData", result);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
