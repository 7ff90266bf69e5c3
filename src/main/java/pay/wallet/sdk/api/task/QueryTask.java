/*
 * Sends the account data from QueryInfo to the shared client's register call on a background
 * thread, then on the UI thread calls onFinish and one outcome.
 */
package pay.wallet.sdk.api.task;

import android.os.AsyncTask;

import app.card.RegisterResult;
import app.tallatia.sdk.card.listener.RegisterCallback;
import h.b.a.e.model.QueryInfo;
import pay.wallet.sdk.api.service.Services;

/**
 * Creates a wallet account (SOAP register). Status: 1 created, 3 platform denied, 4 invalid partner id,
 * 10 required field missing, 11 invalid card number, 12 e-mail already registered, 13 card already registered,
 * 14 invalid e-mail format, 15 password too easy.
 */
public class QueryTask extends AsyncTask<Void, Void, RegisterResult> {

    private final RegisterCallback listener;
    private final QueryInfo account;

    public QueryTask(RegisterCallback listener, QueryInfo account) {
        this.listener = listener;
        this.account = account;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected RegisterResult doInBackground(Void... params) {
        // Arguments go in the order email, phone, first name, last name, mailing, null, gender,
        // password; the gender is always an empty string, since QueryInfo.Mode has only EMPTY.
        return Services.getClient().register(account.getEmail(), account.getPhone(), account.getFirstName(),
                account.getLastName(), account.isMailing(), null, account.getGender(), account.getPassword());
    }

    @Override
    protected void onPostExecute(RegisterResult result) {
        listener.onFinish();
        // A nonzero pending becomes 0 and, like statuses 2 and 5 to 9, matches no case, so it ends
        // in onUnexpectedError; status 12, for example, gives onEmailAlreadyRegistered.
        switch (result.pending != 0 ? 0 : result.status) {
            case 1: listener.onSuccess(); break;
            case 3: listener.onPlatformDenied(); break;
            case 4: listener.onInvalidPartnerId(); break;
            case 10: listener.onRequiredFieldMissing(); break;
            case 11: listener.onInvalidCardNumber(); break;
            case 12: listener.onEmailAlreadyRegistered(); break;
            case 13: listener.onCardAlreadyRegistered(); break;
            case 14: listener.onInvalidEmailFormat(); break;
            case 15: listener.onPasswordTooEasy(); break;
            default: listener.onUnexpectedError();
        }
    }
}
