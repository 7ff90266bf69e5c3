/*
 * Shows the user's saved cards and lets them pick a default card, verify an unverified card, add a
 * new card or pay with the wallet option. On creation it first draws the cards the session already
 * holds, then a RefreshTask fetches the list, stores it in the session and redraws it on the UI
 * thread. The wallet option submits a SubmitTask built from the first payment method and the
 * session amount; its redirect result is saved in the session and opens a webview under request
 * code 2006. onActivityResult finishes with OK after that webview succeeds, passes on result code
 * 2010, and otherwise redraws the list. Only the SubmitTask callbacks set the busy flag that
 * blocks clicks.
 */
package pl.tallatia.api.mpm.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.card.CardInfo;
import app.card.CartItem;
import app.card.TextResult;
import pay.wallet.sdk.api.callback.ResultListener;
import pay.wallet.sdk.api.callback.SelectorCallback;
import h.b.a.e.model.ClientInfo;
import pay.wallet.sdk.api.task.RefreshTask;
import pay.wallet.sdk.api.task.SubmitTask;
import app.log.Logger;
import app.sdk.core.Product;
import tallatia.session.PaymentSession;
import tallatia.ui.CardListView;
import tallatia.ui.CardSelectionListener;

import java.util.ArrayList;

import pl.tallatia.api.mpm.ui.activity.TallatiaApiCardAddActivity;
import pl.tallatia.api.mpm.ui.activity.TallatiaApiMasterpassWebviewActivity;
import pl.tallatia.gopay.R;

public class TallatiaApiCardListFragment extends BaseFragment {
	private static final String LOG_TAG = TallatiaApiCardListFragment.class.getSimpleName();
	// state
	private boolean busy = false;
	/**
	 * Last list drawn by showCards; it is replaced by an empty list when the session has none.
	 */
	private ArrayList<CardInfo> cards;
	// ui
	private LinearLayout cardsLayout;
	private CardListView cardsAdapter;
	/**
	 * Every callback returns early while a submit is running.
	 */
	private CardSelectionListener cardClickListener = new CardSelectionListener() {

		@Override
		public void onCardSelected(CardInfo cardInfo) {
			if (busy) {
				return;
			}
			// A card whose isSupportsMpin is true is refused with the locked message; any other
			// card becomes the session default and the activity finishes with RESULT_OK.
			if (cardInfo.isSupportsMpin()) {
				Toast.makeText(getActivity(), R.string.upaidapi_card_is_locked, Toast.LENGTH_SHORT).show();
			} else {
				final PaymentSession session = PaymentSession.getInstance(getAppContext());
				session.setDefaultCard(cardInfo);
				session.init(getAppContext());
				final Activity activity = getActivity();
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
		}

		@Override
		public void onCardVerifyRequested(CardInfo cardInfo) {
			if (busy) {
				return;
			}
			openCardVerify(TallatiaApiCardListFragment.this, cardInfo);
		}

		@Override
		public void onMasterpassSelected() {
			if (busy) {
				return;
			}
			startPayment(TallatiaApiCardListFragment.this);
		}
	};

	// listener on transaction
	private SelectorCallback selectorListener = new SelectorCallback() {
		@Override
		public void onStart() {
			busy = true;
			showProgress();
		}

		@Override
		public void onFinish() {
			busy = false;
			hideProgress();
		}

		@Override
		public void onRequestError() {
			Toast.makeText(getActivity(), R.string.resp_selector_error, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onResponseError() {
			Toast.makeText(getActivity(), R.string.resp_selector_error, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onUnexpectedError() {
			Toast.makeText(getActivity(), R.string.resp_selector_error, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onRedirectReceived(TextResult result) {
			final String redirectUrl = result.getText();
			final PaymentSession session = PaymentSession.getInstance(getAppContext());
			// The redirect text is stored through setOrderId before the webview activity is
			// started under request code 2006.
			session.setOrderId(redirectUrl);
			Logger.debug(LOG_TAG, "redirect url " + redirectUrl);
			session.init(getAppContext());

			final Intent intent = new Intent(getActivity(), TallatiaApiMasterpassWebviewActivity.class);
			startActivityForResult(intent, 2006);
		}

	};

	// list of cards initialisation callback
	private ResultListener cardListListener = new ResultListener() {
		@Override
		public void onNoCards() {
			// An empty list is stored rather than leaving the old one, so the view shows no cards
			// and the empty-list toast.
			updateCardList(new ArrayList<CardInfo>());
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onCardsLoaded(ArrayList<CardInfo> cardsList) {
			updateCardList(cardsList);
		}

		@Override
		public void onServerError() {
		}

		@Override
		public void onResponseError() {
		}

		// Returns without touching the session when the fragment has no activity. The redraw is
		// posted to the UI thread because showCards changes views.
		private void updateCardList(final ArrayList<CardInfo> cardsList) {
			if (getActivity() == null) {
				return;
			}
			// store the cards in the payment session and refresh the list on the UI thread
			final PaymentSession session = PaymentSession.getInstance(getAppContext());
			session.setCards(cardsList);
			session.init(getAppContext());
			Logger.debug(LOG_TAG, "update cards list view");
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					TallatiaApiCardListFragment.this.showCards();
				}
			});
		}
	};

	/**
	 * The session must hold at least one payment method, since get(0) throws on an empty list. The
	 * cart has a single item with quantity 1, and the amount is sent as text with currency PLN.
	 */
	static void startPayment(TallatiaApiCardListFragment self) {
		final PaymentSession session = PaymentSession.getInstance(self.getAppContext());
		// payment method id
		final Product product = session.getPaymentMethods().get(0);
		CartItem cartItem = new CartItem(product.getDescription(), "", 1, product.getProductId());
		final ClientInfo clientInfo = new ClientInfo("", String.valueOf(session.getAmount()), "PLN", cartItem);
		new SubmitTask(self.selectorListener, clientInfo).execute();
	}

	/**
	 * Does nothing for a card that is already verified, and shows the locked message for one whose
	 * isSupportsMpin is true. Otherwise it stores the card as selected and opens the add activity
	 * with the verify extra, which the add fragment reads to enter verify mode, under request code
	 * 2004.
	 */
	static void openCardVerify(TallatiaApiCardListFragment self, CardInfo card) {
		if (card.isVerified()) {
			return;
		}
		if (card.isSupportsMpin()) {
			Toast.makeText(self.getActivity(), R.string.upaidapi_card_is_locked, Toast.LENGTH_SHORT).show();
		} else {
			Logger.debug(LOG_TAG, "card verification view starting");
			final Intent intent = new Intent(self.getActivity(), TallatiaApiCardAddActivity.class);
			intent.putExtra("intent_extra_card_verify", true);
			final PaymentSession session = PaymentSession.getInstance(self.getAppContext());
			session.setSelectedCard(card);
			session.init(self.getAppContext());
			self.startActivityForResult(intent, 2004);
		}
	}

	/**
	 * Builds a new CardListView from the session cards on every call; cardsLayout must already be
	 * set.
	 */
	private void showCards() {
		Logger.debug(LOG_TAG, "initCardsView");
		final PaymentSession session = PaymentSession.getInstance(getAppContext());

		cards = session.getCards();
		if (cards == null) {
			cards = new ArrayList<>();
		}

		cardsAdapter = new CardListView(getActivityHost(), cardClickListener, cardsLayout, cards);
		cardsAdapter.showCards();
		Logger.debug(LOG_TAG, "get cards " + cards.size());
		if (cards == null || cards.size() == 0) {
			Toast.makeText(getAppContext(), R.string.upaidapi_card_listy_empty, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onActivityResult(final int request, final int result, final Intent intent) {
		Logger.debug(LOG_TAG, "request " + request + " result " + result);

		// Only a successful webview finishes this screen with OK. OK results from the add and
		// verify screens fall through to the redraw, which picks up any cards the child stored in
		// the session.
		if (request == 2006 && result == Activity.RESULT_OK) {
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
			return;
		}

		if (result == 2010) {
			getActivity().setResult(2010);
			getActivity().finish();
			return;
		}

		Logger.debug(LOG_TAG, "onActivityResult - initializing card adapter");
		// reinitialize cards view
		showCards();
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
		menuInflater.inflate(R.menu.upaidapi_menu_cardlist, menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem menuItem) {
		if (busy) {
			return false;
		}

		final int itemId = menuItem.getItemId();
		if (itemId == R.id.upaidapi_menu_add) {
			// Request code 2003 has no branch of its own; its result reaches the general redraw in
			// onActivityResult.
			startActivityForResult(new Intent(getActivity(), TallatiaApiCardAddActivity.class), 2003);
		} else if (itemId == android.R.id.home) {
			getActivity().onBackPressed();
		}

		return false;
	}

	@Override
	public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle extras) {
		final View contentView = layoutInflater.inflate(R.layout.upaidapi_fragment_card_list, viewGroup, false);

		setHasOptionsMenu(true);
		// ui
		cardsLayout = (LinearLayout) contentView.findViewById(R.id.upaidapi_fragment_cardlist_linearlayout_cards);

		// load cards
		showCards();

		showLoggedUser((TextView) contentView.findViewById(R.id.upaidapi_fragment_textview_phone));
		// The fetched list arrives through cardListListener, which stores it and redraws.
		new RefreshTask(cardListListener).execute();
		return contentView;
	}
}
