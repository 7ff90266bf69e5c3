/*
 * A single click handler that serves the redirect button and the address and card inputs of
 * InAppMainActivity, telling them apart by view identity. The button starts the presenter's
 * redirect with the initialize response this handler was built with. Each input opens a
 * MaterialDialog that lists that response's addresses or cards, and its rows report the choice
 * through AddressItemClickListener or CardItemClickListener. The list dialog is stored in
 * activity.choiceDialog so those row listeners can close it.
 */
package pl.tallatia.cofinapp.module.ui.inappMain;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import pl.tallatia.cofinapp.module.api.models.AddressesItem;
import pl.tallatia.cofinapp.module.api.models.CardsItem;
import pl.tallatia.cofinapp.module.api.response.InAppApiResponses.PostInitializeConnectedCheckoutResponse;
import pl.tallatia.gopay.R;

class ChoiceClickListener implements View.OnClickListener {

    final InAppMainActivity activity;
    final Button button;
    final PostInitializeConnectedCheckoutResponse response;

    @Override
    public void onClick(View v) {
        // Compares references, so v must be the exact button or input instance; a click from any
        // other view does nothing.
        if (v == button) {
            // Both listeners are removed before redirecting, so dismissing or cancelling the
            // dialog during the redirect triggers neither of them.
            activity.dialog.setOnDismissListener(null);
            activity.dialog.setOnCancelListener(null);
            activity.presenter.proceedWithRedirect(response, button);
        } else if (v == activity.views.addressNameInput) {
            final ArrayList<AddressesItem> addresses = response.getAddresses();
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.title(R.string.accept_view_fragment_choose_address);
            builder.titleColorRes(R.color.cof_theme_color);
            builder.customView(R.layout.cof_dialog_linear_layout, false);
            activity.choiceDialog = builder.build();
            final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            // Sized to 80 percent of the screen width and 70 percent of the height, truncated to
            // whole pixels: a 1080 by 1920 display gives 864 by 1344.
            activity.choiceDialog.getWindow().setLayout((int) (metrics.widthPixels * 0.8), (int) (metrics.heightPixels * 0.7));
            LinearLayout ll = activity.choiceDialog.getCustomView()
                    .findViewById(R.id.dialog_list_ll_container);
            // The container is emptied first so that only this response's entries appear; the rows
            // are added after show.
            ll.removeAllViews();
            activity.choiceDialog.show();
            for (AddressesItem item : addresses) {
                // Inflated with a null parent, so the row's XML layout params are not applied;
                // every row gets a visible delimiter.
                final View listItem = activity.getLayoutInflater().inflate(R.layout.cof_item_cards_list, null);
                TextView nameText = listItem.findViewById(R.id.item_card_list_tv_card_name);
                listItem.findViewById(R.id.item_card_list_v_delimiter).setVisibility(View.VISIBLE);
                // Row text is the city, a space, then the first address line; an empty list leaves
                // the dialog open with no rows.
                nameText.setText(item.getCity() + " " + item.getLine1());
                listItem.setOnClickListener(new AddressItemClickListener(activity, item));
                ll.addView(listItem);
            }
        } else if (v == activity.views.cardNameInput) {
            final ArrayList<CardsItem> cards = response.getCards();
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.title(R.string.accept_view_fragment_cards_choose_card);
            builder.titleColorRes(R.color.cof_theme_color);
            builder.customView(R.layout.cof_dialog_linear_layout, false);
            activity.choiceDialog = builder.build();
            final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            activity.choiceDialog.getWindow().setLayout((int) (metrics.widthPixels * 0.8), (int) (metrics.heightPixels * 0.7));
            LinearLayout ll = activity.choiceDialog.getCustomView()
                    .findViewById(R.id.dialog_list_ll_container);
            ll.removeAllViews();
            activity.choiceDialog.show();
            // Uses the same row layout as the address list; each row shows the card alias, a dash,
            // then getLastFour, and selects that card on click.
            for (CardsItem item : cards) {
                final View listItem = activity.getLayoutInflater().inflate(R.layout.cof_item_cards_list, null);
                TextView nameText = listItem.findViewById(R.id.item_card_list_tv_card_name);
                listItem.findViewById(R.id.item_card_list_v_delimiter).setVisibility(View.VISIBLE);
                nameText.setText(item.getCardAlias() + " - " + item.getLastFour());
                listItem.setOnClickListener(new CardItemClickListener(activity, item));
                ll.addView(listItem);
            }
        }
    }

    ChoiceClickListener(InAppMainActivity activity, Button button, PostInitializeConnectedCheckoutResponse response) {
        this.activity = activity;
        this.button = button;
        this.response = response;
    }
}
