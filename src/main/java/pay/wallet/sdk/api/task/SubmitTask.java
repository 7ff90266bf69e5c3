/*
 * Passes the ClientInfo fields and the shared client to a new link object on a background thread,
 * then on the UI thread calls onFinish and exactly one outcome.
 */
package pay.wallet.sdk.api.task;

import android.os.AsyncTask;

import app.card.MasterPassLink;
import app.card.TextResult;
import h.b.a.e.model.ClientInfo;
import pay.wallet.sdk.api.callback.SelectorCallback;
import pay.wallet.sdk.api.service.Services;

/**
 * Asks for the Masterpass selector page of a cart (SOAP getMasterPassSelectorLink).
 */
public class SubmitTask extends AsyncTask<Void, Void, TextResult> {

    private final SelectorCallback listener;
    private final ClientInfo client;

    public SubmitTask(SelectorCallback listener, ClientInfo client) {
        this.listener = listener;
        this.client = client;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected TextResult doInBackground(Void... params) {
        return new MasterPassLink().getSelectorLink(client.getCallbackUrl(), client.getPartnerId(),
                client.getCurrency(), client.getItem(), Services.getClient());
    }

    @Override
    protected void onPostExecute(TextResult result) {
        listener.onFinish();
        // The four outcomes are checked in strict order: no answer gives onRequestError, a status
        // other than 1 gives onResponseError, status 1 with a null text gives onUnexpectedError,
        // and only status 1 with a text reaches onRedirectReceived.
        if (result.pending != 0) {
            listener.onRequestError();
        } else if (result.status != 1) {
            listener.onResponseError();
        } else if (result.getText() == null) {
            listener.onUnexpectedError();
        } else {
            listener.onRedirectReceived(result);
        }
    }
}
