/*
 * Uses WebView load progress to hide the activity's processing indicator once a page passes 60
 * percent, before loading finishes.
 */
package pl.tallatia.cofinapp.module.ui.inappMain;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class InAppChromeClient extends WebChromeClient {

    final InAppMainActivity activity;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The check is strictly above 60: 61 hides the indicator and 60 does not, and it can fire
        // on several updates during one load.
        if (newProgress > 60) {
            activity.dismissProcessing();
        }
    }

    InAppChromeClient(InAppMainActivity activity) {
        this.activity = activity;
    }
}
