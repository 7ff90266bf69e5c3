/*
 * Builds the card picker. showCards rebuilds the container from cards and tags each row and each
 * verify icon with its card id. Three listeners read the package-private listener and cards fields
 * and look the card up again with findCard at click time, so a tap resolves against the list as it
 * is at that moment. Row taps, verify-icon taps and footer taps reach CardSelectionListener as
 * onCardSelected, onCardVerifyRequested and onMasterpassSelected.
 */
package tallatia.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Objects;

import app.card.CardInfo;
import app.log.Logger;
import pl.tallatia.api.mpm.ui.activity.BaseActivity;
import pl.tallatia.gopay.R;

/**
 * Renders cards into the container as one inflated row each, followed by a Masterpass footer.
 */
public class CardListView {

    private BaseActivity activity;
    private LinearLayout container;


    CardSelectionListener  listener;

    ArrayList<CardInfo> cards;

    static final String TAG = "g";

    /**
     * Linear search that returns the first card whose id equals id, or null if none does; each
     * card's id must be non-null, and owner is only checked for null.
     */
    static CardInfo findCard(CardListView owner, String id, ArrayList<CardInfo> cards) {
        Objects.requireNonNull(owner);
        CardInfo card = null;
        for ( CardInfo c : cards) {
            if ( c.getCardId().equals(id)) {
                card = c;
                break;
            }
        }
        return card;
    }

    public void showCards() {
        Logger.debug(TAG , "initialize views for cards");

        // Starting from an empty container means repeated calls replace the rows instead of
        // appending duplicates.
        container.removeAllViews();
        // One instance of each listener serves all rows, because the card id travels in each
        // view's tag.
        View.OnClickListener cardClickListener = new CardClickListener(this);
        View.OnClickListener cardVerifyClickListener = new CardVerifyClickListener(this);
        View.OnClickListener cardFooterClickListener = new CardFooterClickListener(this);
        for (CardInfo card : cards) {
            LayoutInflater cardInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewCard = cardInflater.inflate(R.layout.upaidapi_list_item_card, null);
            TextView tvCardNumber = (TextView) viewCard.findViewById(R.id.tv_card_number);
            // find info text view
            TextView tvCardInfo = (TextView) viewCard.findViewById(R.id.tv_card_info);
            // find auth image button
            ImageView verifyButton = (ImageView) viewCard.findViewById(R.id.button_auth_card);
            // fill maskedNumber text view with masked maskedNumber value from card object
            tvCardNumber.setText(card.getMaskedNumber());
            // fill info text view
            StringBuilder labelInfo = new StringBuilder();

            // Label parts are joined with commas. A selected, verified card that supports MPIN
            // reads default, authorized, locked, in the wording of the string resources, while an
            // unselected, unverified card shows only the not-authorized text.
            if (card.isSelected()) {
                labelInfo.append(this.activity.getString(R.string.upaidapi_info_default));
            }
            if (card.isVerified()) {
                if (card.isSelected()) {
                    labelInfo.append(", ");
                }
                labelInfo.append(this.activity.getString(R.string.upaidapi_info_authorized));
            } else {
                if (card.isSelected()) {
                    labelInfo.append(", ");
                }
                labelInfo.append(this.activity.getString(R.string.upaidapi_info_not_authorized));
            }
            if (card.isSupportsMpin()) {
                labelInfo.append(", ");
                labelInfo.append(this.activity.getString(R.string.upaidapi_info_locked));
            }
            tvCardInfo.setText(labelInfo.toString());

            // Verified cards get no icon and no verify listener; only unverified cards carry a tag
            // and a click handler on the icon.
            if (card.isVerified()) {
                verifyButton.setImageDrawable(null);
            } else {
                verifyButton.setImageResource(R.drawable.upaidapi_ic_card_unverified);
                verifyButton.setTag(card.getCardId());
                // set verify button click listener for play authorization process
                verifyButton.setOnClickListener(cardVerifyClickListener);
            }
            // set id as tag for both view card button, button image and another view widgets
            viewCard.setTag(card.getCardId());
            // set click listener for whole view
            viewCard.setOnClickListener(cardClickListener);
            // and add view
            container.addView(viewCard);
        }
        // The footer is added after all rows, so it stays last even when cards is empty.
        LayoutInflater footerInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewCardFooter = footerInflater.inflate(R.layout.upaidapi_list_item_card_footer, null);
        viewCardFooter.setOnClickListener(cardFooterClickListener);
        container.addView(viewCardFooter);

    }

    /**
     * cards is held by reference, and nothing is drawn until showCards is called.
     */
    public CardListView(BaseActivity activity, CardSelectionListener listener, LinearLayout container, ArrayList<CardInfo> cards) {
        this.activity = activity;
        this.listener = listener;
        this.container = container;
        this.cards = cards;
    }

}
