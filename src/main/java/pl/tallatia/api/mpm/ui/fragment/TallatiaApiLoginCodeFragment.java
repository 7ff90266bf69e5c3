/*
 * Drives the SMS-code login step. The user types a four-digit code, and LoginTask checks it
 * against the phone stored in UserPrefs. Once the session is ready, the credentials are saved and
 * RefreshTask loads the card list. Either card outcome resets and fills PaymentSession, then
 * starts TallatiaApiPaymentActivity with request code 2001, whose result ends the host activity.
 * The three callback objects share the loading flag, which is set in each onStart and cleared in
 * each onFinish, so the resend button and the menu ignore input while a task runs.
 */
package pl.tallatia.api.mpm.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.card.CardInfo;
import sdk.payment.core.service.callback.LoginCallback;
import pay.wallet.sdk.api.callback.ResultListener;
import sdk.payment.core.service.callback.PhoneCallback;
import h.b.a.e.model.NamePair;
import pay.wallet.sdk.api.task.FetchTask;
import pay.wallet.sdk.api.task.LoginTask;
import pay.wallet.sdk.api.task.RefreshTask;
import app.sdk.core.SdkInitializer;
import tallatia.session.PaymentSession;
import tallatia.session.UserPrefs;
import tallatia.ui.PhoneUtils;
import app.log.Logger;

import java.util.ArrayList;

import pl.tallatia.api.mpm.ui.activity.TallatiaApiPaymentActivity;
import pl.tallatia.gopay.R;

public class TallatiaApiLoginCodeFragment extends BaseFragment {

    public static final String TAG = TallatiaApiLoginCodeFragment.class.getSimpleName();

    /**
     * Max. liczba dopuszczalnych błędów w logowaniu kodem z SMS
     */
    private static final int MAX_INCORRECT_SMS_COUNT = 5;

    /**
     * Set both by sendLoginCode and by the next menu item, before any task starts; onSessionReady
     * later saves this value as the phone.
     */
    private String normalizedPhone;
    /**
     * Holds the code exactly as typed, so that onSessionReady can save it once the login has
     * succeeded.
     */
    private String code;
    /**
     * Reset to 0 in three places: on a ready session, on onUserExists after a resend, and when it
     * reaches MAX_INCORRECT_SMS_COUNT.
     */
    private int wrongCodeCount = 0;
    // Set while a background request is running; blocks further user actions.
    private boolean loading;

    EditText codeEditText;
    private Button sendAgainButton;

    /**
     * The loading check comes first, so taps made while any task is running do not start a second
     * resend request.
     */
    private View.OnClickListener sendAgainClickListener = (View v) -> {
        if (loading) {
            return;
        }
        if (v == sendAgainButton) {
            sendLoginCode(TallatiaApiLoginCodeFragment.this);
        }
    };

    /**
     * Receives the outcome of the FetchTask started by sendLoginCode. Only onStart, onFinish and
     * onUserExists act; every other outcome ends without a message.
     */
    private PhoneCallback userCheckCallback = new PhoneCallback() {

        @Override
        public void onStart() {
            Logger.debug(TAG, "check start - send code again");
            loading = true;
            showProgress();
        }

        @Override
        public void onFinish() {
            Logger.debug(TAG, "check end - send code again");
            loading = false;
            hideProgress();
        }

        @Override
        public void onPlatformDenied() {
        }

        @Override
        public void onAppDeprecated() {
        }

        @Override
        public void onInvalidPartnerId() {
        }

        @Override
        public void onUnexpectedError() {
        }

        @Override
        public void onNewUser() {
        }

        // Clearing the field and the counter gives the newly sent code a full set of attempts; in
        // debug mode another fetcher thread is started as well.
        @Override
        public void onUserExists() {
            Toast.makeText(getActivity(), R.string.resp_check_user_exists, Toast.LENGTH_LONG).show();

            codeEditText.setText("");
            wrongCodeCount = 0;

            if (SdkInitializer.debugMode) {
                new Thread(new SmsCodeFetcher(TallatiaApiLoginCodeFragment.this)).start();
            }
        }
    };

    private LoginCallback loginCallback = new LoginCallback() {

        @Override
        public void onStart() {
            Logger.debug(TAG, "login start");
            loading = true;
            showProgress();
        }

        @Override
        public void onFinish() {
            loading = false;
            hideProgress();
        }

        // Saves the phone, code and login state before chaining RefreshTask. That task's callback
        // sets loading again in its own onStart.
        @Override
        public void onSessionReady() {
            wrongCodeCount = 0;

            UserPrefs userPrefs = UserPrefs.getInstance(getAppContext());
            userPrefs.setPhone(normalizedPhone);
            userPrefs.setSmsCode(code);
            userPrefs.setLoginState(UserPrefs.LoginState.LOGIN);
            userPrefs.save(getAppContext());

            new RefreshTask(paymentCallback).execute();
        }

        @Override
        public void onUnexpectedError() {
            Toast.makeText(getActivity(), R.string.resp_login_unexpected_error, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onPlatformDenied() {
            Toast.makeText(getActivity(), R.string.resp_login_platform_denied, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onInvalidPartnerId() {
            Toast.makeText(getActivity(), R.string.resp_login_invalid_partner_id, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onAppDeprecated() {
            Toast.makeText(getActivity(), R.string.resp_login_app_deprecated, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onNoUserWithPhone() {
            Toast.makeText(getActivity(), R.string.resp_login_no_user_with_such_phone, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onMobileAccessDisabled() {
            Toast.makeText(getActivity(), R.string.resp_login_mobile_acces_disabled, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCodeRequired() {
            // Example: wrong attempts 1 to 4 show the plain wrong-code message; attempt 5 hits the
            // limit, resets the count, and shows the other message.
            wrongCodeCount++;

            if (wrongCodeCount >= MAX_INCORRECT_SMS_COUNT) {
                wrongCodeCount = 0;
                Toast.makeText(getActivity(), R.string.resp_login_wrong_code_new_sms_because_of_5, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), R.string.resp_login_wrong_code, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onAccountSuspended() {
            Toast.makeText(getActivity(), R.string.resp_login_account_suspended, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Receives the outcome of the RefreshTask started in onSessionReady; both card cases open the
     * payment screen with request code 2001.
     */
    private ResultListener paymentCallback = new ResultListener() {

        @Override
        public void onStart() {
            loading = true;
            showProgress();
        }

        @Override
        public void onFinish() {
            loading = false;
            hideProgress();
        }

        // Unlike onCardsLoaded, no cards are stored between reset and init, so the session starts
        // without any cards.
        @Override
        public void onNoCards() {
            PaymentSession paymentSession = PaymentSession.getInstance(getAppContext());
            paymentSession.reset();
            paymentSession.init(getAppContext());

            Intent intent = new Intent(getActivity(), TallatiaApiPaymentActivity.class);
            startActivityForResult(intent, 2001);
        }

        @Override
        public void onCardsLoaded(ArrayList<CardInfo> cards) {
            PaymentSession paymentSession = PaymentSession.getInstance(getAppContext());
            // Same flow as onNoCards, except that the received cards are stored between reset and
            // init.
            paymentSession.reset();
            paymentSession.setCards(cards);
            paymentSession.init(getAppContext());

            Intent intent = new Intent(getActivity(), TallatiaApiPaymentActivity.class);
            startActivityForResult(intent, 2001);
        }

        // A server error shows nothing; only a response error informs the user.
        @Override
        public void onServerError() {
        }

        @Override
        public void onResponseError() {
            Toast.makeText(getActivity(), R.string.resp_card_list_session_expired, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Send again sms with code to login
     */
    static void sendLoginCode(TallatiaApiLoginCodeFragment fragment) {
        // Reads the phone from prefs, not from the edit text, which holds the SMS code. The
        // normalized value is kept in normalizedPhone for the later login.
        fragment.normalizedPhone = PhoneUtils.normalizePhone(
                UserPrefs.getInstance(fragment.getAppContext()).getPhone()
        );
        // The check result comes back through userCheckCallback, which is where loading is set and
        // cleared.
        new FetchTask(fragment.userCheckCallback, fragment.normalizedPhone).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(TAG, "onActivityResult: request " + requestCode + " result: " + resultCode);
        // Result 2010 is checked before any request code, so it reaches the host from any request
        // and ends it at once.
        if (resultCode == 2010) {
            getActivity().setResult(2010);
            getActivity().finish();
            return;
        }
        // After request 2003 succeeds, the payment screen is opened; its own result later returns
        // here under request code 2001.
        if (requestCode == 2003 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(getActivity(), TallatiaApiPaymentActivity.class);
            startActivityForResult(intent, 2001);
        }
        // The host always finishes for 2001. Only RESULT_OK is forwarded together with the data;
        // any other result leaves the host's result unchanged.
        if (requestCode == 2001) {
            Logger.debug(TAG, "login code request pay " + resultCode);
            Activity activity = getActivity();
            if (resultCode == Activity.RESULT_OK) {
                activity.setResult(resultCode, data);
            }
            activity.finish();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.upaidapi_menu_login, menu);
        // This screen shares the login menu but keeps the logout item hidden.
        MenuItem logoutItem = menu.findItem(R.id.upaidapi_menu_logout);
        logoutItem.setVisible(false);
    }

    /**
     * Ekran potwierdzenia nr telefonu/wpisania kodu wyslanego sms`em.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so layout_ attributes on the layout's root are
        // not resolved against container.
        final View contentView = inflater.inflate(R.layout.upaidapi_fragment_logincode, null);

        setHasOptionsMenu(true);

        codeEditText = (EditText) contentView.findViewById(R.id.upaidapi_fragment_logincode_edittext_phone);

        sendAgainButton = (Button) contentView.findViewById(R.id.upaidapi_fragment_logincode_button_send_again);
        sendAgainButton.setOnClickListener(sendAgainClickListener);

        // Runs each time the view is created, which includes returning from the back stack.
        if (SdkInitializer.debugMode) {
            new Thread(new SmsCodeFetcher(TallatiaApiLoginCodeFragment.this)).start();
        }

        return contentView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While loading, every menu item is ignored, home included.
        if (loading) {
            return false;
        }

        final int id = item.getItemId();
        if (id == R.id.upaidapi_menu_next) {
            UserPrefs userPrefs = UserPrefs.getInstance(getAppContext());
            // The phone is read again from prefs on each tap, so a change saved elsewhere is
            // picked up.
            normalizedPhone = PhoneUtils.normalizePhone(userPrefs.getPhone());
            code = codeEditText.getText().toString();
            // Length is the only check on the code: "123" is rejected and "1234" is accepted, with
            // no check that the characters are digits.
            if (TextUtils.isEmpty(code) || code.length() != 4) {
                Toast.makeText(getActivity(), R.string.resp_login_wrong_code, Toast.LENGTH_SHORT).show();
            } else {
                // The code is stored before the login attempt. onSessionReady stores it again together
                // with the phone.
                userPrefs.setSmsCode(code);
                NamePair userData = new NamePair(normalizedPhone, code);
                new LoginTask(loginCallback, userData).execute();
            }
        } else if (id == android.R.id.home) {
            // Home is routed through the activity's back handling instead of finishing the
            // activity directly.
            getActivity().onBackPressed();
        }
        return false;
    }
}
