/*
 * AsyncTask that signals onStart on the main thread and runs CardManager.verify3DS in the
 * background with the arguments given at construction. Back on the main thread it calls onFinish
 * and then exactly one outcome hook, chosen from the SimpleResult.
 */
package app.tallatia.sdk.card.task;

import android.os.AsyncTask;

import app.card.CardManager;
import app.card.SimpleResult;
import app.tallatia.sdk.card.listener.TaskCallback;
import pay.wallet.sdk.api.service.Services;

/**
 * Finishes a card's verification with the CVC, the new mPIN and the 3-D Secure answer (SOAP cardVerify3DS).
 * Status: 1 verified, 2 rejected. No answer is a request error; a failed login first is a status error.
 */
public class SoapCardsVerify3DSTask extends AsyncTask<Void, Void, SimpleResult> {

    private final TaskCallback listener;
    private final String cardId;
    private final int paymentId;
    private final String cvc;
    private final String mpin;
    private final String paRes;

    public SoapCardsVerify3DSTask(TaskCallback listener, String cardId, int paymentId, String cvc, String mpin,
                                  String paRes) {
        this.listener = listener;
        this.cardId = cardId;
        this.paymentId = paymentId;
        this.cvc = cvc;
        this.mpin = mpin;
        this.paRes = paRes;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected SimpleResult doInBackground(Void... params) {
        // A fresh CardManager is made for each run, and the network call stays off the main
        // thread.
        return new CardManager().verify3DS(cardId, paymentId, cvc, mpin, paRes, Services.getClient());
    }

    @Override
    protected void onPostExecute(SimpleResult result) {
        listener.onFinish();
        // pending is checked before status: 2 gives a status error, any other nonzero value a
        // request error, and only 0 lets status decide; for example pending 0 with status 2 gives
        // onVerifyRejected.
        if (result.pending == 2) {
            listener.onStatusError();
        } else if (result.pending != 0) {
            listener.onRequestError();
        } else if (result.status == 1) {
            listener.onSuccess();
        } else if (result.status == 2) {
            listener.onVerifyRejected();
        } else {
            listener.onResponseError();
        }
    }
}
