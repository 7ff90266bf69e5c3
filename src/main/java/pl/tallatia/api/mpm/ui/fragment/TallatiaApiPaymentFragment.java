/*
 * Payment screen: shows the first payment method's amount, merchant and description, picks a card
 * from PaymentSession and starts an ItemsTask for it. refreshCardView chooses the default or first
 * stored card and switches the layout between enabled cards, which need no code, and cards that
 * need a 3-digit CVC or 4-digit mPIN. startPayment validates the input and builds a single Item.
 * PaymentCallback then reports back through the package-visible busy flag and BaseFragment's
 * progress methods. Card changes go through the card list activity, and its result either
 * refreshes the view or passes a logout on.
 */
package pl.tallatia.api.mpm.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import tallatia.ui.ImageLoadTask;
import tallatia.ui.PhoneUtils;

import app.card.CardInfo;
import pay.wallet.sdk.api.task.ItemsTask;
import pay.wallet.sdk.api.task.Item;
import pay.wallet.sdk.api.callback.TaskListener;
import app.log.Logger;
import app.sdk.core.Product;
import app.sdk.core.SdkInitializer;
import tallatia.session.PaymentSession;
import tallatia.session.UserPrefs;

import java.util.ArrayList;

import pl.tallatia.api.mpm.ui.activity.TallatiaApiCardListActivity;
import pl.tallatia.gopay.R;

public class TallatiaApiPaymentFragment extends BaseFragment {

  static final String TAG = TallatiaApiPaymentFragment.class.getSimpleName();

  /**
   * Opens the card list, which is only available to logged-in users.
   */
  static void startCardChange(final TallatiaApiPaymentFragment paymentHostFragment) {
    if (UserPrefs.getInstance(paymentHostFragment.getAppContext()).getLoginState() != UserPrefs.LoginState.LOGIN) {
      Toast.makeText(paymentHostFragment.getAppContext(), R.string.upaidapi_card_listy_login_to_change_card,
              Toast.LENGTH_LONG).show();
    } else {
      Intent intent = new Intent(paymentHostFragment.getActivity(), TallatiaApiCardListActivity.class);
      // Uses request code 2002. onActivityResult rebuilds the card view for any request code, so
      // the chosen card is picked up on return.
      paymentHostFragment.startActivityForResult(intent, 2002);
    }
  }

  private ImageButton cardInfoButton;
  private ImageButton cvcButton;
  private ImageButton buyButton;
  private ImageButton changeCardButton;
  private Button addCardButton;
  private CheckBox termsCheckbox;
  private ImageView cardImage;
  private ProgressBar cardProgress;
  private TextView cardNameText;
  private EditText cvcInput;
  private TextView amountText;
  private TextView acceptText;
  private TextView itemIdText;
  private TextView merchantText;
  private TextView termsText;
  private TextView addCardText;
  private LinearLayout paymentLayout;
  private Product paymentItem;
  private PaymentSession cardStore;
  /**
   * Set by PaymentCallback while the task runs; the click listener and the menu ignore input while
   * it is true.
   */
  boolean busy = false;
  // card selected for payment
  private CardInfo selectedCard = null;


  private View.OnClickListener clickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {

      // Every button is ignored while a payment runs, so a second task cannot be started.
      if (busy) {
        // buying in progress
        return;
      }

      if (v == buyButton) {
        startPayment();

      } else if (v == changeCardButton) {
        startCardChange(TallatiaApiPaymentFragment.this);

      } else if (v == addCardButton) {
        // Adding a card also goes through the card list screen.
        startCardChange(TallatiaApiPaymentFragment.this);

      } else if (v == cardInfoButton) {
        Toast.makeText(getActivity(), R.string.upaidapi_pay_choose_payment_card, Toast.LENGTH_SHORT).show();

      } else if (v == cvcButton) {
        // With no card the mPIN help is shown; for an enabled card nothing happens, since no code
        // is entered.
        if (selectedCard == null) {
          Toast.makeText(getActivity(), R.string.upaidapi_mpin_definition, Toast.LENGTH_LONG).show();
        } else if (!selectedCard.isEnabled()){
          if (selectedCard.getAuthMethod() == CardInfo.AuthMethod.CVC) {
            Toast.makeText(getActivity(), R.string.upaidapi_cvc_definition, Toast.LENGTH_LONG).show();
          } else {
            Toast.makeText(getActivity(), R.string.upaidapi_mpin_definition, Toast.LENGTH_LONG).show();
          }
        }
      } else if (v == cardImage && selectedCard == null) {
        // Tapping the card image opens the card list only when no card is selected.
        startCardChange(TallatiaApiPaymentFragment.this);
      }
    }
  };


  /**
   * One callback instance serves every payment, which is why it resets its wait flags at each
   * force prompt.
   */
  private TaskListener paymentCallback = new PaymentCallback(this);

  private void refreshCardView() {

    // Cards are read from PaymentSession each time, so cards added in the card list are seen after
    // returning.
    final PaymentSession cardStore = PaymentSession.getInstance(getAppContext());
    ArrayList<CardInfo> cards = cardStore.getCards();
    // The default card wins; otherwise the first stored card is used, e.g. two cards and no
    // default selects the first. With no cards selectedCard stays null.
    selectedCard = cardStore.getDefaultCard();
    if (selectedCard == null && cards != null && cards.size() != 0) {
      selectedCard = cards.get(0);
    }


    // Everything is made visible again first, because each branch below only hides views and this
    // method runs again after every return from another screen.
    addCardText.setVisibility(View.VISIBLE);
    addCardButton.setVisibility(View.VISIBLE);
    cvcInput.setVisibility(View.VISIBLE);
    cvcButton.setVisibility(View.VISIBLE);

    if (selectedCard == null) {
      cardProgress.setVisibility(View.GONE);
      cardNameText.setText("");
    } else {
      Logger.debug(TAG, "is masterpass " + selectedCard.isEnabled());
      // Enabled card: no code field or help button, and the card image is loaded from a server URL
      // chosen by SdkInitializer.debugMode.
      if (selectedCard.isEnabled()) {
        cardNameText.setText(selectedCard.getMaskedNumber());
        addCardText.setVisibility(View.GONE);
        addCardButton.setVisibility(View.INVISIBLE);
        cvcInput.setVisibility(View.GONE);
        acceptText.setText(R.string.upaidapi_pay_accept_masterpass_transaction);

        cvcButton.setVisibility(View.GONE);

        // masterpass
        cardProgress.setVisibility(View.VISIBLE);
        cardImage.setVisibility(View.VISIBLE);
        cardImage.setImageResource(R.drawable.upaidapi_card_frame);

        String url = (SdkInitializer.debugMode ? "http://beta.payments.example/": "https://payments.example/") + "filesManager/viewVisualByType/masterpass";
        new ImageLoadTask(getAppContext(), cardProgress, null, cardImage, url, true).execute();
      } else {
        // card paid with CVC or mPIN
        cardProgress.setVisibility(View.GONE);
        // Other cards show the payment layout and change button, and the code hint follows the
        // card's auth method.
        paymentLayout.setVisibility(View.VISIBLE);
        changeCardButton.setVisibility(View.VISIBLE);
        addCardText.setVisibility(View.GONE);

        cardImage.setImageResource(R.drawable.upaidapi_card_frame);

        new ImageLoadTask(getAppContext(), cardProgress, null, cardImage, selectedCard.getOwnerName(), false).execute();
        cardNameText.setText(selectedCard.getMaskedNumber());

        if (selectedCard.getAuthMethod() == CardInfo.AuthMethod.CVC) {
          cvcInput.setHint(R.string.upaidapi_pay_hint_cvc);
        } else {
          cvcInput.setHint(R.string.upaidapi_pay_hint_mpin);
        }
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup cont, Bundle savedInstanceState) {

    View v = inflater.inflate(R.layout.upaidapi_fragment_payment, cont, false);
    setHasOptionsMenu(true);

    // Kept for the session token that startPayment puts into each Item.
    cardStore = PaymentSession.getInstance(getAppContext());

    amountText = (TextView) v.findViewById(R.id.upaidapi_fragment_payment_textview_amount);
    merchantText = (TextView) v.findViewById(R.id.upaidapi_fragment_payment_textview_merchant);
    itemIdText = (TextView) v.findViewById(R.id.upaidapi_fragment_payment_textview_itemid);
    acceptText = (TextView) v.findViewById(R.id.upaidapi_fragment_textview_accept_tranasaction);
    TextView infoText = (TextView) v.findViewById(R.id.upaidapi_fragment_textview_phone);
    showLoggedUser(infoText);

    termsCheckbox = (CheckBox) v.findViewById(R.id.upaidapi_fragment_payment_checkbox);
    cvcInput = (EditText) v.findViewById(R.id.upaidapi_fragment_payment_edittext_cvc);

    cardInfoButton = (ImageButton) v.findViewById(R.id.upaidapi_fragment_payment_imagebutton_cardinfo);
    cvcButton = (ImageButton) v.findViewById(R.id.upaidapi_fragment_payment_imagebutton_cvc);
    buyButton = (ImageButton) v.findViewById(R.id.upaidapi_fragment_payment_imagebutton_buy_with_mp);
    changeCardButton = (ImageButton) v.findViewById(R.id.upaidapi_fragment_payment_imagebutton_change_card);

    cardInfoButton.setOnClickListener(clickListener);
    cvcButton.setOnClickListener(clickListener);
    buyButton.setOnClickListener(clickListener);
    changeCardButton.setOnClickListener(clickListener);

    addCardButton = (Button) v.findViewById(R.id.upaidapi_fragment_payment_button_add_card);
    addCardButton.setOnClickListener(clickListener);

    termsText = (TextView) v.findViewById(R.id.upaidapi_fragment_payment_textview_checkbox);
    // LinkMovementMethod makes links in the terms HTML clickable.
    termsText.setMovementMethod(LinkMovementMethod.getInstance());
    termsText.setClickable(true);
    termsText.setText(Html.fromHtml(getString(R.string.upaidapi_pay_accept_one_payment_html)));

    cardNameText = (TextView) v.findViewById(R.id.upaidapi_fragment_payment_textview_card_name);

    cardProgress = (ProgressBar) v.findViewById(R.id.upaidapi_fragment_payment_progressbar_card_loading);
    cardImage = (ImageView) v.findViewById(R.id.upaidapi_fragment_payment_imageview_card_visual);
    cardImage.setOnClickListener(clickListener);
    addCardText = (TextView) v.findViewById(R.id.upaidapi_fragment_payment_textview_add_card);
    paymentLayout = (LinearLayout) v.findViewById(R.id.upaidapi_fragment_payment_linearlayout_payment);

    PaymentSession purchaseSession = PaymentSession.getInstance(getActivity().getApplicationContext());

    // Expects at least one payment method in the session; only the first is shown and paid.
    paymentItem = purchaseSession.getPaymentMethods().get(0);
    amountText.setText(getString(R.string.upaidapi_pay_cost) + PhoneUtils.formatAmount(paymentItem.getProductId(), true));
    merchantText.setText(getString(R.string.upaidapi_pay_merchant) + paymentItem.getName());
    itemIdText.setText(getString(R.string.upaidapi_pay_itemid) + paymentItem.getDescription());

    // Runs after all views are bound, since it touches most of them.
    refreshCardView();

    return v;
  }

  private void startPayment() {

    // Checks run in order: a card must exist, a disabled card that supports mPIN is refused as
    // locked, and then the code length must fit the auth method.
    if (selectedCard == null) {
      Toast.makeText(getAppContext(), R.string.upaidapi_pay_no_card_choosen, Toast.LENGTH_LONG).show();
      return;
    }

    if (!selectedCard.isEnabled()) {
      if (selectedCard.isSupportsMpin()) {
        Toast.makeText(getActivity(), R.string.upaidapi_card_is_locked, Toast.LENGTH_LONG).show();
        return;
      }
      String cvcValue = cvcInput.getText().toString();
      if (selectedCard.getAuthMethod() == CardInfo.AuthMethod.CVC) {
        // CVC needs exactly 3 characters and any other method exactly 4, so "12" or "12345" is
        // refused before any task starts.
        if (cvcValue.length() != 3) {
          Toast.makeText(getActivity(), R.string.upaidapi_pay_insert_cvc, Toast.LENGTH_LONG).show();
          return;
        }
      } else {
        if (cvcValue.length() != 4) {
          Toast.makeText(getActivity(), R.string.upaidapi_pay_insert_mpin, Toast.LENGTH_LONG).show();
          return;
        }
      }
    }

    Logger.debug(TAG, "using checkbox regulations false");
    // The config availability check is skipped for issuer "mc" or when no config is set. When the
    // check fails, the method returns with no toast of its own.
    if (SdkInitializer.config != null && !selectedCard.getIssuer().equals("mc")) {
      if (!SdkInitializer.config.isAvailable(getActivity())) {
        return;
      }
    }

    // masterpass payments send no code
    String cvcValue = selectedCard.isEnabled() ? "" : cvcInput.getText().toString();

    Logger.debug(TAG, "card id " + selectedCard.getCardId());
    Item item = new Item(paymentItem.getProductId(), paymentItem.getDescription(), paymentItem.getImageUrl(),
            selectedCard.getCardId(), cvcValue, cardStore.getToken(), false);

    ArrayList<Item> items = new ArrayList<>();
    items.add(item);

    // The task reports back through paymentCallback; the card's isEnabled flag is passed along
    // with the one-item list.
    ItemsTask task = new ItemsTask(paymentCallback, items, selectedCard.isEnabled());
    task.execute();

  }

  @Override
  public void onActivityResult(int reqCode, int resultCode, Intent data) {
    // The code field is cleared on any return, so a code typed for one card is not sent with
    // another.
    cvcInput.setText("");

    // Result 2010 is a logout from the opened screen and is passed to this activity's caller,
    // whatever the request code.
    if (resultCode == 2010) {
      // propagate logout
      getActivity().setResult(2010);
      getActivity().finish();
      return;
    }

    // For request 2003, the card whose id matches the stored default is set as default again from
    // the session's list, and the session is re-initialised.
    if (reqCode == 2003 && resultCode == Activity.RESULT_OK) {
      final PaymentSession session = PaymentSession.getInstance(getAppContext());
      CardInfo oldDefaultCard = session.getDefaultCard();

      ArrayList<CardInfo> oldList = session.getCards();
      for (CardInfo newCard : oldList) {
        if (oldDefaultCard.getCardId().equals(newCard.getCardId())) {
          session.setDefaultCard(newCard);
          session.init(getAppContext());
          break;
        }
      }
    }
    // Every other return, including a cancel, just rebuilds the card view.
    refreshCardView();
  }

  @Override
  public void onCreateOptionsMenu(Menu m, MenuInflater mi) {
    Logger.debug(TAG, "inflating menu");
    mi.inflate(R.menu.upaidapi_menu_pay, m);
    // Logout is hidden only when the selected card is enabled; with no card it stays visible.
    if (selectedCard != null) {
      if (selectedCard.isEnabled()) {
        // no logout for masterpass payments
        m.findItem(R.id.upaidapi_menu_logout).setVisible(false);
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // Ignored while a payment runs.
    if (busy) {
      return false;
    }
    // Every branch returns false, even when it handled the item.
    int id = item.getItemId();

    // Logout sends the same 2010 result that onActivityResult passes up from the card list, then
    // closes the activity.
    if (id == R.id.upaidapi_menu_logout) {
      // pass user performed logout
      getActivity().setResult(2010);
      getActivity().finish();
      return false;

    } else if (id == R.id.upaidapi_menu_next) {

      // Without a card the next item does nothing, while the buy button shows a toast through
      // startPayment.
      if (selectedCard == null) {
        return false;
      }
      startPayment();
      return false;

    } else if (id == android.R.id.home) {
      getActivity().onBackPressed();
      return false;
    }

    return false;
  }


}
