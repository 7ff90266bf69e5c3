/*
 * Runs the phone-number step of payment login: it reads the entered number and either logs in
 * directly with a stored SMS code or first checks the phone, then routes each outcome to a
 * follow-up screen. startLogin starts a LoginTask reporting to loginCallback or a FetchTask
 * reporting to phoneCallback; a ready session then starts a RefreshTask whose paymentCallback
 * fills PaymentSession and opens the payment activity. All three callbacks share the inProgress
 * flag through their onStart/onFinish pairs, which blocks menu actions and the see-more link while
 * a task runs. UserPrefs keeps phone, SMS code and login state across runs, and the follow-up
 * activities report back through onActivityResult.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.sdk.core.SdkInitializer;
import tallatia.session.PaymentSession;
import tallatia.session.UserPrefs;
import tallatia.ui.PhoneUtils;
import app.log.Logger;
import app.card.CardInfo;
import sdk.payment.core.service.callback.LoginCallback;
import sdk.payment.core.service.callback.PhoneCallback;
import pay.wallet.sdk.api.callback.ResultListener;
import h.b.a.e.model.NamePair;
import pay.wallet.sdk.api.task.FetchTask;
import pay.wallet.sdk.api.task.LoginTask;
import pay.wallet.sdk.api.task.RefreshTask;

import java.util.ArrayList;

import pl.tallatia.api.mpm.ui.activity.SeeMoreActivity;
import pl.tallatia.api.mpm.ui.activity.TallatiaApiChooseWalletActivity;
import pl.tallatia.api.mpm.ui.activity.TallatiaApiLoginCodeActivity;
import pl.tallatia.api.mpm.ui.activity.TallatiaApiPaymentActivity;
import pl.tallatia.gopay.R;

/**
 * - Payment screen with the phone number field.
 * - At this point SDK makes initial requests to check the phone number
 * and for the login process
 */
public class TallatiaApiLoginFragment extends BaseFragment
{

	private static final String TAG = TallatiaApiLoginFragment.class.getSimpleName();

	private EditText phoneEdit;
	private TextView seeMoreView;

	private String phone;
	private String smsCode;
	private boolean inProgress;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Logger.debug(TAG, "onActivityResult: request " + requestCode + " result: " + resultCode);
		// Result code 2010 is checked before any request code, so it resets the stored login
		// whichever screen returns it.
		if (resultCode == 2010) {
			// handle manually logout
			logout();
		} else {

			// An OK for request 2003 opens the payment activity under request 2001, so its outcome
			// is then handled by the branch below.
			if (requestCode == 2003 && resultCode == Activity.RESULT_OK) {
					startActivityForResult(new Intent(getActivity(), TallatiaApiPaymentActivity.class),
							2001);
			}

			// Every follow-up screen here is launched with 2001, so an OK from code entry, wallet
			// choice or payment finishes the host activity and passes the data up; any other
			// result leaves the user on this screen.
			if (requestCode == 2001) {
				Logger.debug(TAG, "login request pay " + resultCode);
				if (resultCode == Activity.RESULT_OK) {
					getActivity().setResult(resultCode, data);
					getActivity().finish();
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		// While a task runs, menu actions are ignored so a second login or logout cannot start
		// mid-request.
		if (inProgress) return false;

		int id = item.getItemId();
		if (id == R.id.upaidapi_menu_logout) {
			logout();
			// refresh the menu so that the logout button gets hidden
			getActivity().invalidateOptionsMenu();
		} else if (id == R.id.upaidapi_menu_next) {
			startLogin();
		} else if (id == android.R.id.home) {
			getActivity().onBackPressed();
		}
		return false;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.upaidapi_fragment_login, null);
		setHasOptionsMenu(true);

		if (SdkInitializer.debugMode) {
			Toast.makeText(getAppContext(), "Test environment", Toast.LENGTH_SHORT).show();
		}

		phoneEdit = (EditText) v.findViewById(R.id.upaidapi_fragment_login_edittext_phone);
		seeMoreView = (TextView) v.findViewById(R.id.upaidapi_fragment_login_textview_see_more);
		seeMoreView.setOnClickListener(seeMoreClickListener);

		TextView promoView = (TextView) v.findViewById(R.id.upaidapi_fragment_login_textview_promo);
		// The promo text is prefixed with the current payment session id.
		promoView.setText(PaymentSession.getInstance(getAppContext()).getSessionId() + " " + getString(R.string.upaidapi_login_phone_text));

		// restore phone number if possible
		UserPrefs userPrefs = UserPrefs.getInstance(getAppContext());
		Logger.debug(TAG, "phone " + userPrefs.getPhone());
		Logger.debug(TAG, "login state " + userPrefs.getLoginState());
		// Any state other than LOGOUT refills the field, so PHONE_ONLY restores the number too,
		// but only LOGIN triggers the automatic login below.
		if (userPrefs.getLoginState() != UserPrefs.LoginState.LOGOUT) {
			phoneEdit.setText(userPrefs.getPhone());
		}

		if (userPrefs.getLoginState() == UserPrefs.LoginState.LOGIN) {
			// preferences contain info , so use normal login
			smsCode = userPrefs.getSmsCode();
			// Automatic login runs while the view is being built, using the phone just restored
			// into the field.
			startLogin();
		}

		return v;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Rebuilds the menu on every return so the logout item matches the login state that other
		// screens may have changed.
		getActivity().invalidateOptionsMenu();
	}

	private void logout()
	{
		UserPrefs userPrefs = UserPrefs.getInstance(getAppContext());
		// Only the state changes; phone and SMS code stay stored, so typing the same number again
		// still takes the direct login path in startLogin.
		userPrefs.setLoginState(UserPrefs.LoginState.LOGOUT);
		userPrefs.save(getAppContext());

		phoneEdit.setText("");

		Toast.makeText(getActivity(), R.string.upaidapi_logout_done, Toast.LENGTH_SHORT).show();
	}

	private void startLogin()
	{
		// The number is normalized before any comparison; input that normalizes to empty stops
		// here with a toast and no task.
		phone = PhoneUtils.normalizePhone(phoneEdit.getText().toString());
		Logger.debug(TAG, "edittext phone = " + phone);
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(getActivity(), R.string.upaidapi_invalid_phone_number, Toast.LENGTH_LONG).show();
			phoneEdit.requestFocus();
			return;
		}
		UserPrefs userPrefs = UserPrefs.getInstance(getAppContext());

		// Direct login needs a stored phone whose normalized form equals the entered one and a
		// non-empty stored code; a different number or a missing code falls through to the phone
		// check instead.
		if (!TextUtils.isEmpty(userPrefs.getPhone())) {
			if (PhoneUtils.normalizePhone(userPrefs.getPhone()).equals(phone) && !TextUtils.isEmpty(userPrefs.getSmsCode())) {
				Logger.debug(TAG, "phone valid and already logged ");
				smsCode = userPrefs.getSmsCode();
				NamePair pair = new NamePair(phone, smsCode);
				new LoginTask(loginCallback, pair).execute();
				return;
			} else {
				new FetchTask(phoneCallback, phone).execute();
			}
		} else {
			new FetchTask(phoneCallback, phone).execute();
		}
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(R.menu.upaidapi_menu_login, menu);

		UserPrefs userPrefs = UserPrefs.getInstance(getAppContext());
		// The logout item stays visible only in the LOGIN state.
		if (userPrefs.getLoginState() != UserPrefs.LoginState.LOGIN) {
			menu.findItem(R.id.upaidapi_menu_logout).setVisible(false);
		}

	}

	private View.OnClickListener seeMoreClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			if (inProgress) {
				return;
			}
			if (v == seeMoreView) {
				startActivity(new Intent(getActivity(), SeeMoreActivity.class));
			}
		}
	};
	/**
	 * Receives the phone-check result from FetchTask; errors show a toast, and both user outcomes
	 * store the phone and move on.
	 */
	public PhoneCallback phoneCallback = new PhoneCallback()
	{
		public void onUnexpectedError()
		{
			Toast.makeText(getActivity(), R.string.resp_check_unexpected_error, Toast.LENGTH_LONG)
					.show();
		}

		@Override
		public void onPlatformDenied()
		{
			Toast.makeText(getActivity(), R.string.resp_check_platform_denied, Toast.LENGTH_LONG)
					.show();
		}

		@Override
		public void onInvalidPartnerId()
		{
			Toast.makeText(getActivity(), R.string.resp_check_invalid_partner_id, Toast.LENGTH_LONG)
					.show();
		}

		@Override
		public void onAppDeprecated()
		{
			Toast.makeText(getActivity(), R.string.resp_check_app_deprecated, Toast.LENGTH_LONG)
					.show();
		}

		@Override
		public void onStart()
		{
			inProgress = true;
			showProgress();
		}

		@Override
		public void onFinish()
		{
			inProgress = false;
			hideProgress();
		}

		@Override
		public void onUserExists()
		{
			UserPrefs userPrefs = UserPrefs.getInstance(getAppContext());
			Logger.debug(TAG, "user exist soo set phone");
			// Stores the normalized number from startLogin; PHONE_ONLY means the field is refilled
			// on the next visit without an automatic login.
			userPrefs.setPhone(phone);
			userPrefs.setLoginState(UserPrefs.LoginState.PHONE_ONLY);
			userPrefs.save(getAppContext());

			// Existing users go to code entry, while onNewUser below goes to wallet choice, both
			// under request 2001.
			startActivityForResult(new Intent(getActivity(), TallatiaApiLoginCodeActivity.class),
					2001);
		}

		@Override
		public void onNewUser()
		{
			UserPrefs userPrefs = UserPrefs.getInstance(getAppContext());

			userPrefs.setPhone(phone);
			userPrefs.setLoginState(UserPrefs.LoginState.PHONE_ONLY);
			userPrefs.save(getAppContext());

			startActivityForResult(new Intent(getActivity(), TallatiaApiChooseWalletActivity.class),
					2001);

		}
	};

	/**
	 * Receives the LoginTask result: errors show a toast, a required code opens code entry, and a
	 * ready session loads cards.
	 */
	public LoginCallback loginCallback = new LoginCallback()
	{
		public void onUnexpectedError()
		{
			Toast.makeText(getActivity(), R.string.resp_login_unexpected_error, Toast.LENGTH_LONG)
					.show();
		}

		@Override
		public void onPlatformDenied()
		{
			Toast.makeText(getActivity(), R.string.resp_login_platform_denied, Toast.LENGTH_LONG)
					.show();
		}

		@Override
		public void onInvalidPartnerId()
		{
			Toast.makeText(getActivity(), R.string.resp_login_invalid_partner_id, Toast.LENGTH_LONG)
					.show();
		}

		@Override
		public void onAppDeprecated()
		{
			Toast.makeText(getActivity(), R.string.resp_login_app_deprecated, Toast.LENGTH_LONG)
					.show();
		}

		@Override
		public void onNoUserWithPhone()
		{
			Toast.makeText(getActivity(), R.string.resp_login_no_user_with_such_phone, Toast.LENGTH_LONG)
					.show();
		}

		@Override
		public void onMobileAccessDisabled()
		{
			Toast.makeText(getActivity(), R.string.resp_login_mobile_acces_disabled, Toast.LENGTH_LONG)
					.show();
		}

		@Override
		public void onAccountSuspended()
		{
			Toast.makeText(getActivity(), R.string.resp_login_account_suspended, Toast.LENGTH_LONG)
					.show();
		}

		@Override
		public void onStart()
		{
			Logger.debug(TAG, "login start");
			inProgress = true;
			showProgress();
		}

		@Override
		public void onFinish()
		{
			inProgress = false;
			hideProgress();
		}

		@Override
		public void onCodeRequired()
		{
			UserPrefs userPrefs = UserPrefs.getInstance(getAppContext());
			// Dropping to PHONE_ONLY stops the automatic login on the next visit, although the
			// stored code is still tried when the same number is submitted.
			userPrefs.setLoginState(UserPrefs.LoginState.PHONE_ONLY);
			userPrefs.save(getAppContext());

			startActivityForResult(new Intent(getActivity(), TallatiaApiLoginCodeActivity.class), 2001);
		}

		@Override
		public void onSessionReady()
		{
			UserPrefs userPrefs = UserPrefs.getInstance(getAppContext());
			// Saves the phone and code that succeeded, so the next startLogin with the same number
			// logs in without the phone check.
			userPrefs.setPhone(phone);
			userPrefs.setSmsCode(smsCode);
			userPrefs.save(getAppContext());

			// Card loading starts only after the session is ready and reports to paymentCallback.
			new RefreshTask(paymentCallback).execute();
		}
	};
	public ResultListener paymentCallback = new ResultListener()
	{

		@Override
		public void onCardsLoaded(ArrayList<CardInfo> cards)
		{
			PaymentSession session = PaymentSession.getInstance(getAppContext());
			// The session is reset before the new cards are set, and init runs last, after the
			// card list is in place.
			session.reset();
			session.setCards(cards);
			session.init(getAppContext());

			startActivityForResult(new Intent(getActivity(), TallatiaApiPaymentActivity.class), 2001);

		}

		@Override
		public void onNoCards()
		{
			PaymentSession session = PaymentSession.getInstance(getAppContext());
			// With no cards, the session is reset and initialized empty, and the payment screen
			// still opens.
			session.reset();
			session.init(getAppContext());

			startActivityForResult(new Intent(getActivity(), TallatiaApiPaymentActivity.class), 2001);
		}

		@Override
		public void onServerError()
		{
		}

		@Override
		public void onStart()
		{
			inProgress = true;
			showProgress();
		}

		@Override
		public void onFinish()
		{
			inProgress = false;
			hideProgress();
		}

		@Override
		public void onResponseError()
		{
			// A response error while loading cards is reported to the user as an expired session.
			Toast.makeText(getActivity(), R.string.resp_card_list_session_expired, Toast.LENGTH_LONG)
					.show();
		}
	};

}
