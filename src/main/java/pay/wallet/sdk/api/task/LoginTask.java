/*
 * Sets the phone and SMS code on the shared client and logs in on a background thread, then on the
 * UI thread calls onFinish and one outcome. The credentials stay set on the client afterwards for
 * every later call made through it.
 */
package pay.wallet.sdk.api.task;

import android.os.AsyncTask;

import app.card.LoginResult;
import app.card.SoapApiClient;
import h.b.a.e.model.NamePair;
import pay.wallet.sdk.api.service.Services;
import sdk.payment.core.service.callback.LoginCallback;

/**
 * Logs in with phone and SMS code (SOAP login). Status: 1 logged in, 2 wrong code, 3 platform denied, 4 invalid
 * partner id, 6 application deprecated, 7 no user with this phone, 8 mobile access disabled, 9 account suspended.
 */
public class LoginTask extends AsyncTask<Void, Void, LoginResult> {

    private final LoginCallback listener;
    private final NamePair login;

    public LoginTask(LoginCallback listener, NamePair login) {
        this.listener = listener;
        this.login = login;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected LoginResult doInBackground(Void... params) {
        SoapApiClient client = Services.getClient();
        // Both setters must run before login(), which takes no arguments and so works with what
        // was set on the client.
        client.setPhone(login.getPhone());
        client.setSmsCode(login.getCode());
        return client.login();
    }

    @Override
    protected void onPostExecute(LoginResult result) {
        listener.onFinish();
        // A nonzero pending maps to 0 and ends in onUnexpectedError, as does status 5 or anything
        // above 9; status 2, for example, leads to onCodeRequired.
        switch (result.pending != 0 ? 0 : result.status) {
            case 1: listener.onSessionReady(); break;
            case 2: listener.onCodeRequired(); break;
            case 3: listener.onPlatformDenied(); break;
            case 4: listener.onInvalidPartnerId(); break;
            case 6: listener.onAppDeprecated(); break;
            case 7: listener.onNoUserWithPhone(); break;
            case 8: listener.onMobileAccessDisabled(); break;
            case 9: listener.onAccountSuspended(); break;
            default: listener.onUnexpectedError();
        }
    }
}
