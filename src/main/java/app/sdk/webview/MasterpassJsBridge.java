package app.sdk.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

import app.log.Logger;

import pl.tallatia.api.mpm.ui.fragment.TallatiaApiMasterpassWebviewFragment;

public class MasterpassJsBridge {
    public static final String TAG = "a";
    private MasterpassHost host;

    /**
     * Class constructor.
     *
     * @param host webview fragment
     */
    public MasterpassJsBridge(MasterpassHost host) {
        this.host = host;
    }

    /**
     * Set card id method. Calls By JavaScript code.
     *
     * @param cardId data for card
     */
    @JavascriptInterface
    public void setCardId(String cardId) {
        Logger.debug(TAG, "JS method setCardId: cardId " + cardId);
        // Ids containing masterpass_ start payment; any other id, including an empty one, cancels.
        // A null id throws.
        if (cardId.contains("masterpass_")) {
            ((TallatiaApiMasterpassWebviewFragment) host).startPaymentWithCard(cardId);
        } else {
            // host must be an TallatiaApiMasterpassWebviewFragment, or this cast throws
            // ClassCastException.
            Fragment fragment = (TallatiaApiMasterpassWebviewFragment) host;
            // The result is set before finish so the cancel code is delivered.
            fragment.getActivity().setResult(Activity.RESULT_CANCELED);
            fragment.getActivity().finish();
        }
    }
}
