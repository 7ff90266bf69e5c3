/*
 * Lets the user enter a new payment card or, in verify mode, repeat the 3-D Secure verification of
 * an existing card. Saving runs a PurchaseTask. The card id it returns starts a RefreshTask, and
 * the refreshed list gives the card that becomes the session default and is passed to a
 * LookupTask. A successful lookup opens a verification activity under request code 2004. The busy
 * flag is set by each task's start callback and cleared by its finish callback, and while it is
 * set menu items and field clicks are ignored. Verify mode comes from an intent extra, or is
 * switched on after a failed or cancelled verification, which locks the card fields and swaps the
 * options menu.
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.card.CardInfo;
import pay.wallet.sdk.api.callback.CardAddCallback;
import pay.wallet.sdk.api.callback.ResultListener;
import pay.wallet.sdk.api.callback.Verify3dsCallback;
import pay.wallet.sdk.api.task.LookupTask;
import pay.wallet.sdk.api.task.PurchaseTask;
import pay.wallet.sdk.api.task.RefreshTask;
import app.log.Logger;
import tallatia.session.PaymentSession;
import tallatia.ui.MessageDialogFragment;
import tallatia.ui.CardNumberTextWatcher;
import tallatia.ui.TestCardFiller;
import tallatia.ui.ToastMessages;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import pl.tallatia.api.mpm.ui.activity.TallatiaApiCardVerifyActivity;
import pl.tallatia.api.mpm.ui.activity.TallatiaApiCardVerifyWebviewActivity;
import pl.tallatia.gopay.R;

public class TallatiaApiCardAddFragment extends BaseFragment {
	final static String LOG_TAG = TallatiaApiCardAddFragment.class.getSimpleName();
	// verify mode
	private boolean verifyMode = false;
	// widgets
	private EditText numberField;
	EditText expiryField;
	private EditText nameField;
	private EditText cvcField;
	/**
	 * True between a task's start and finish callbacks; while set, onOptionsItemSelected and
	 * clickListener return early, so a second task cannot be launched over a running one.
	 */
	private boolean busy;
	// other
	CardInfo card;
	/**
	 * Set from onCardAdded on the add path, or from the session's selected card in verify mode;
	 * used to find the new card in the refreshed list and passed into the 3DS card details.
	 */
	private String cardId;

	/**
	 * Holds whatever isCvcValid last read from the CVC field; it stays empty until validation runs
	 * and is copied into CardDetails when the lookup succeeds.
	 */
	private String cvc = "";
	/**
	 * Starts at the current date; only its year and month are used, to preset the expiry picker.
	 */
	GregorianCalendar calendar = new GregorianCalendar();
	private CardNumberTextWatcher numberWatcher;
	private ToastMessages inputHints;

	/**
	 * Callbacks of LookupTask; onSuccess stores the card details in the session before the
	 * verification activity starts, so that activity can read them back from the session.
	 */
	private Verify3dsCallback verify3dsListener = new Verify3dsCallback() {
		@Override
		public void onSuccess(int type, final String url) {
			Logger.debug(LOG_TAG, "SoapCardsInitialize3DSTask result ok, starting verify card (webview and mpin confirm)");
			// cvc is the value from the most recent isCvcValid call, which both menu paths run
			// before any lookup is started.
			final PaymentSession.CardDetails details = new PaymentSession.CardDetails(type, cardId, cvc, url, "");
			final PaymentSession session = PaymentSession.getInstance(getAppContext());
			session.setCardInfo(details);
			session.init(getAppContext());
			// start the verification activity, the webview one when a url was returned
			final Intent intent;
			if (url == null) {
				intent = new Intent(getActivity(), TallatiaApiCardVerifyActivity.class);
			} else {
				intent = new Intent(getActivity(), TallatiaApiCardVerifyWebviewActivity.class);
			}
			// Request code 2004 is the one onActivityResult checks to handle the verification
			// outcome.
			startActivityForResult(intent, 2004);
		}

		@Override
		public void onStarted() {
			busy = true;
			showProgress();
		}

		@Override
		public void onFinished() {
			busy = false;
			hideProgress();
		}

		@Override
		public void onInitializationFailed() {
			Toast.makeText(getAppContext(), R.string.resp_initialize3ds_fail, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onVerificationFailed() {
			Toast.makeText(getAppContext(), R.string.resp_initialize3ds_fail, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onServerError() {
			Toast.makeText(getAppContext(), R.string.resp_initialize3ds_unexcepted_error, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onResponseError() {

		}

		@Override
		public void onCardNotFound() {
			Toast.makeText(getAppContext(), R.string.resp_initialize3ds_card_not_found, Toast.LENGTH_LONG).show();

		}

		@Override
		public void onCardNotFromPoland() {
			Toast.makeText(getAppContext(), R.string.resp_initialize3ds_card_not_from_poland, Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * Records the card as the session's selected card, which onActivityResult reads back after a
	 * failed verification, then starts a LookupTask for its id whose result goes to the fragment's
	 * verify3dsListener. card must be non-null, since getCardId is called on it.
	 */
	static void start3dsVerification(final TallatiaApiCardAddFragment fragment, final CardInfo card) {
		final PaymentSession session = PaymentSession.getInstance(fragment.getAppContext());
		session.setSelectedCard(card);
		session.init(fragment.getAppContext());

		Logger.debug(LOG_TAG, "starting SoapCardsInitialize3DSTask");
		new LookupTask(fragment.verify3dsListener, card.getCardId()).execute();
	}

	/**
	 * Shared by the expiry field and the four hint buttons: the expiry field opens the date
	 * picker, and any other view gets its hint toast from inputHints.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (busy) {
				return;
			}
			if (v == expiryField) {
				showExpiryDatePicker(TallatiaApiCardAddFragment.this);
			} else {
				inputHints.showToastForView(v);
			}
		}
	};

	// card list refresh
	private ResultListener cardListListener = new ResultListener() {
		@Override
		public void onFinish() {
			busy = false;
			hideProgress();
		}

		@Override
		public void onStart() {
			busy = true;
			showProgress();
		}

		@Override
		public void onCardsLoaded(ArrayList<CardInfo> cards) {
			Logger.debug(LOG_TAG, "refresing card list, new card list saved including new cardid: " + cardId);
			Toast.makeText(getAppContext(), R.string.resp_card_add_success, Toast.LENGTH_LONG).show();
			// save cards
			final PaymentSession session = PaymentSession.getInstance(getAppContext());
			// set default card
			CardInfo defaultCard = null;
			// Picks the card whose id equals the one returned by the add call; with several
			// matches the last one wins, and with none defaultCard stays null.
			for (CardInfo card : cards) {
				if (card.getCardId().equals(cardId)) {
					defaultCard = card;
				}
			}
			session.setDefaultCard(defaultCard);
			session.setCards(cards);
			session.init(getAppContext());
			Logger.debug(LOG_TAG, "building dialog for card verify ");
			start3dsVerification(TallatiaApiCardAddFragment.this, defaultCard);
		}

		@Override
		public void onServerError() {

		}

		@Override
		public void onResponseError() {

		}

		@Override
		public void onNoCards() {

		}
	};

	/**
	 * Static and given the fragment, so the picker and its OK listener act on that instance's
	 * calendar and fields.
	 */
	static void showExpiryDatePicker(TallatiaApiCardAddFragment self) {
		final MessageDialogFragment dialog = new MessageDialogFragment(MessageDialogFragment.DialogButtons.TWO_BUTTONS, self.getActivity());
		dialog.setTitle(R.string.upaidapi_cardadd_dialog_date_title);

		final FragmentActivity context = self.getActivity();
		DatePicker datePicker = new DatePicker(context);
		try {
			// hide the day column, only month and year are needed
			for (Field field : datePicker.getClass().getDeclaredFields()) {
				// Both field names are checked and any match is hidden; when neither exists the
				// loop changes nothing.
				if ("mDaySpinner".equals(field.getName()) || "mDayPicker".equals(field.getName())) {
					Logger.debug(DatePicker.class.getSimpleName(), "removing day from DatePicker view");
					field.setAccessible(true);
					View dayPicker = (View) field.get(datePicker);
					dayPicker.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			// the day column stays shown; the picker itself still works
		}

		datePicker.setCalendarViewShown(false);
		// The minimum is one second before now, so the current month stays selectable while
		// earlier dates are blocked.
		datePicker.setMinDate(System.currentTimeMillis() - 1000);
		// The day is fixed to 1 because only the year and month from calendar are preset.
		datePicker.updateDate(self.calendar.get(Calendar.YEAR), self.calendar.get(Calendar.MONTH), 1);

		final LinearLayout view = new LinearLayout(self.getActivity());
		view.setOrientation(LinearLayout.VERTICAL);
		view.addView(datePicker);
		dialog.setCustomView(view);
		// CardDateListener gets the fragment, the picker and the dialog so it can apply the chosen
		// date when OK is pressed.
		dialog.setOkButton(R.string.upaidapi_ok, new CardDateListener(self, datePicker, dialog));
		dialog.show(self.getActivity().getSupportFragmentManager(), "tag");
	}

	/**
	 * Reads the CVC field into cvc as a side effect and accepts exactly three characters of any
	 * kind; "12" or "1234" shows the CVC toast and returns false.
	 */
	private boolean isCvcValid() {
		cvc = cvcField.getText().toString();
		if (cvc.length() != 3) {
			Toast.makeText(getAppContext(), R.string.upaidapi_cardadd_type_cvc, Toast.LENGTH_LONG).show();
			Logger.debug(LOG_TAG, "Wrong CVC");
			return false;
		}
		return true;
	}

	private CardAddCallback addCardListener = new CardAddCallback() {
		@Override
		public void onStarted() {
			busy = true;
			showProgress();
		}

		@Override
		public void onFinished() {
			busy = false;
			hideProgress();
		}

		@Override
		public void onCardAdded(String cardId) {
			Logger.debug(LOG_TAG, "card added" + cardId + ", starting refresing card list");
			TallatiaApiCardAddFragment.this.cardId = cardId;
			new RefreshTask(cardListListener).execute();
		}

		@Override
		public void onInvalidCardNumber() {
			Toast.makeText(getActivity(), R.string.resp_card_add_invalid_card_number, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCardNotFromPoland() {
			Toast.makeText(getActivity(), R.string.resp_card_add_card_not_from_poland, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCardLimitReached() {
			Toast.makeText(getActivity(), R.string.resp_card_add_user_already_have_two_cards, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCardAlreadyExists() {
			Toast.makeText(getActivity(), R.string.resp_card_add_already_exists_in_database, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onServerError() {
			Toast.makeText(getActivity(), R.string.upaidapi_connection_server_error, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onResponseError() {
		}

	};

	@Override
	public boolean onOptionsItemSelected(final MenuItem menuItem) {
		if (busy) {
			return false;
		}

		final int itemId = menuItem.getItemId();
		if (itemId == R.id.upaidapi_menu_save) {
			final String cardNumber = CardNumberTextWatcher.digitsOnly(numberField.getText().toString());
			final String number = cardNumber.trim();
			// The cleaned number must be exactly 16 characters long; for example, 15 or 19 digits
			// are rejected with a toast and nothing is sent.
			if (TextUtils.isEmpty(number) || number.length() != 16) {
				Toast.makeText(getActivity(), R.string.upaidapi_invalid_card_number, Toast.LENGTH_LONG).show();
			} else {
				card.setDisplayName(cardNumber);
				card.setMaskedNumber(nameField.getText().toString());

				// The purchase is only sent after the CVC check passes; the card object filled
				// above is the one handed to the task.
				if (isCvcValid()) {
					new PurchaseTask(addCardListener, card).execute();
				}
			}
		} else if (itemId == android.R.id.home) {
			getActivity().onBackPressed();
		} else if (itemId == R.id.upaidapi_menu_verify) {
			// The verify item skips the number check and looks up the card already taken from the
			// session in verify mode.
			if (isCvcValid()) {
				Logger.debug(LOG_TAG, "Starting SoapCardsInitialize3DSTask for cardId: " + card.getCardId());
				new LookupTask(verify3dsListener, card.getCardId()).execute();
			}
		}

		return false;
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
		Logger.debug(LOG_TAG, "onActivityResult requestCode: " + requestCode + " resultCode " + resultCode);

		// Result code 2010 is checked before the request code, so it is passed on to the host
		// activity, which then finishes, whichever child returned it.
		if (resultCode == 2010) {
			getActivity().setResult(2010);
			getActivity().finish();
			return;
		} else if (requestCode == 2004) {
			if (resultCode == Activity.RESULT_OK) {
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			} else if (resultCode == 2012 || resultCode == Activity.RESULT_CANCELED || resultCode == 2013) {
				Logger.debug(LOG_TAG, "onActivityResult cvc incorrect or transaction cancelled by user, " + "preparing verify view");
				// After a wrong CVC, a cancel or code 2013 the form switches to verify mode for
				// the session's selected card. The number watcher and the expiry click are removed
				// so the locked fields are not reformatted and the picker cannot open. The menu is
				// invalidated so onCreateOptionsMenu inflates the verify menu.
				card = PaymentSession.getInstance(getAppContext()).getSelectedCard();
				verifyMode = true;
				numberField.removeTextChangedListener(numberWatcher);
				expiryField.setOnClickListener(null);
				fillCardDetails();
				getActivity().supportInvalidateOptionsMenu();
				if (resultCode == 2012) {
					Toast.makeText(getAppContext(), R.string.upaidapi_cardadd_verify_result_error_wrong_cvc, Toast.LENGTH_LONG).show();
					Logger.debug(LOG_TAG, "requesting focus on CVC field");
					cvcField.requestFocus();
				}
				if (resultCode == 2013) {
					Toast.makeText(getAppContext(), R.string.upaidapi_cardadd_verify_result_error, Toast.LENGTH_LONG).show();
					Logger.debug(LOG_TAG, "requesting focus on CVC field");
					cvcField.requestFocus();
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Copies the card into the number, name and expiry fields and makes them non-focusable and
	 * non-clickable; the CVC field stays editable for the new verification attempt.
	 */
	private void fillCardDetails() {
		numberField.setText(card.getDisplayName());
		numberField.setFocusable(false);
		numberField.setClickable(false);
		nameField.setText(card.getMaskedNumber());
		nameField.setFocusable(false);
		nameField.setClickable(false);
		expiryField.setText(card.getExpiryDate());
		expiryField.setFocusable(false);
		expiryField.setClickable(false);
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
		// Chosen from verifyMode each time the menu is built, which is why onActivityResult
		// invalidates the menu after switching modes.
		menuInflater.inflate(verifyMode ? R.menu.upaidapi_menu_verify : R.menu.upaidapi_menu_cardadd, menu);
	}

	@Override
	public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle extras) {
		View contentView = layoutInflater.inflate(R.layout.upaidapi_fragment_card_add, viewGroup, false);
		setHasOptionsMenu(true);
		// inspect intent
		final Intent intent = getActivity().getIntent();

		// Missing extra defaults to false, meaning add mode.
		verifyMode = intent.getBooleanExtra("intent_extra_card_verify", false);

		numberField = (EditText) contentView.findViewById(R.id.upaidapi_fragment_cardadd_edittext_number);
		expiryField = (EditText) contentView.findViewById(R.id.upaidapi_fragment_cardadd_edittext_expdate);
		nameField = (EditText) contentView.findViewById(R.id.upaidapi_fragment_cardadd_edittext_name);
		cvcField = (EditText) contentView.findViewById(R.id.upaidapi_fragment_cardadd_edittext_cvc);
		// Not focusable but clickable, so the expiry date can only come from the picker opened by
		// clickListener.
		expiryField.setFocusable(false);
		expiryField.setClickable(true);

		showLoggedUser((TextView) contentView.findViewById(R.id.upaidapi_fragment_textview_phone));

		// initialize hint messages
		inputHints = new ToastMessages(getAppContext());
		inputHints.addMessage(new ToastMessages.ToastMessage(getAppContext(), contentView.findViewById(R.id.upaidapi_fragment_cardadd_imagebutton_number), clickListener, R.string.upaidapi_cardadd_number_hint));
		inputHints.addMessage(new ToastMessages.ToastMessage(getAppContext(), contentView.findViewById(R.id.upaidapi_fragment_cardadd_imagebutton_expdate), clickListener, R.string.upaidapi_cardadd_expdate_hint));
		inputHints.addMessage(new ToastMessages.ToastMessage(getAppContext(), contentView.findViewById(R.id.upaidapi_fragment_cardadd_imagebutton_name), clickListener, R.string.upaidapi_cardadd_name_hint));
		inputHints.addMessage(new ToastMessages.ToastMessage(getAppContext(), contentView.findViewById(R.id.upaidapi_fragment_cardadd_imagebutton_cvc), clickListener, R.string.upaidapi_cardadd_cvc_hint));

		// Created in both modes but attached only in add mode, so onActivityResult can detach it
		// when switching to verify mode.
		numberWatcher = new CardNumberTextWatcher(numberField);

		if (verifyMode) {
			Logger.debug(LOG_TAG, "card dont verified, prepare view to verify card");
			// Verify mode needs a selected card already stored in the session; its id becomes
			// cardId for the 3DS details.
			card = PaymentSession.getInstance(getAppContext()).getSelectedCard();
			cardId = card.getCardId();

			fillCardDetails();
			final TextView title = (TextView) contentView.findViewById(R.id.upaidapi_fragment_textview_title);
			title.setText(R.string.upaidapi_cardadd_title_verify);
		} else {
			Logger.debug(LOG_TAG, "new card, prepare view to add card");
			numberField.addTextChangedListener(numberWatcher);
			expiryField.setOnClickListener(clickListener);

			card = new CardInfo();
			TestCardFiller.fillTestCardNumber(getActivity(), numberField);
		}

		return contentView;
	}

}
