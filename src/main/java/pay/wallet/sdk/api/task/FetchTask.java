/*
 * Runs the phone check through the shared client on a background thread, then on the UI thread
 * calls onFinish and one outcome chosen from the result.
 */
package pay.wallet.sdk.api.task;

import android.os.AsyncTask;

import app.card.CheckResult;
import pay.wallet.sdk.api.service.Services;
import sdk.payment.core.service.callback.PhoneCallback;

/**
 * Checks a phone number (SOAP check); for a known user the server sends the SMS code. Status: 1 user exists,
 * 2 new user, 3 platform denied, 4 invalid partner id, 6 application deprecated.
 */
public class FetchTask extends AsyncTask<Void, Void, CheckResult> {

    private final PhoneCallback listener;
    private final String phone;

    public FetchTask(PhoneCallback listener, String phone) {
        this.listener = listener;
        this.phone = phone;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected CheckResult doInBackground(Void... params) {
        return Services.getClient().checkPhone(phone);
    }

    @Override
    protected void onPostExecute(CheckResult result) {
        listener.onFinish();
        // A nonzero pending is turned into 0, which no case matches, so an unanswered request ends
        // in onUnexpectedError; so does any unlisted status such as 5. For example, pending 0 and
        // status 2 gives onNewUser.
        switch (result.pending != 0 ? 0 : result.status) {
            case 1: listener.onUserExists(); break;
            case 2: listener.onNewUser(); break;
            case 3: listener.onPlatformDenied(); break;
            case 4: listener.onInvalidPartnerId(); break;
            case 6: listener.onAppDeprecated(); break;
            default: listener.onUnexpectedError();
        }
    }
}
