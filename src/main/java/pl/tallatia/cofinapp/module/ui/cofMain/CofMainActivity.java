/*
 * Hosts the card payment screen. onCreate sizes the window, reads a Payment from the launching
 * intent, shows its amount and routes taps on the card field, CVC help icon, add-card and accept
 * buttons through one click listener to CofMainPresenter. The presenter is attached before it
 * loads cards, and it drives the screen back through views, showCardsDialog and the screen-size
 * getters. The toolbar is rebuilt on resume and before the last back-stack entry is popped. Any
 * Verify3dsFragment that attaches is given this activity.
 */
package pl.tallatia.cofinapp.module.ui.cofMain;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.cof.core.CofLauncher;
import app.cof.ui.base.BaseActivity;
import app.cof.webview.Verify3dsFragment;
import app.ui.helpers.Placeholder;
import pl.tallatia.cofinapp.module.api.models.Card;
import pl.tallatia.cofinapp.module.api.models.Payment;
import pl.tallatia.cofinapp.module.api.utils.Logs;
import pl.tallatia.cofinapp.module.ui.cofMain.common.CofMainMarker;
import pl.tallatia.gopay.R;

public class CofMainActivity extends BaseActivity implements CofMainMarker {

    /**
     * Package-private so CardItemClickListener, in the same package, can call selectCard on it.
     */
    CofMainPresenter presenter;
    /**
     * Read from the intent extras in onCreate. The presenter reads its amount and currency, and
     * fills in card id, CVC, IP and authentication on this same object before posting it.
     */
    public Payment payment;
    public MainViews views;
    /**
     * Static flag. When it is true, the next gain of window focus clears it and reloads the cards
     * once.
     */
    public static boolean reloadOnFocus;
    /**
     * Holds the window size set in onCreate, not the full display size. buildRequest sends these
     * values as browser details.
     */
    private int screenHeight;
    private int screenWidth;
    private Placeholder amountFormatter;
    /**
     * The dialog most recently built by showCardsDialog, kept so that dismissCardsDialog can close
     * it. It is null until the first dialog is shown.
     */
    private MaterialDialog cardsDialog;

    /**
     * Looks each view up once by id. It must be built after setContentView, or every field would
     * be null.
     */
    public static class MainViews {
        TextView amountText;
        EditText cardNameField;
        Button acceptButton;
        Button addCardButton;
        LinearLayout acceptContainer;
        LinearLayout noCardsContainer;
        EditText cvcField;
        ImageView cvcHelpIcon;
        Toolbar toolbar;

        public MainViews(Activity activity) {
            amountText = activity.findViewById(R.id.cof_main_activity_tv_ammount);
            cardNameField = activity.findViewById(R.id.cof_main_activity_et_card_name);
            acceptButton = activity.findViewById(R.id.cof_main_activity_btn_accept_payment);
            addCardButton = activity.findViewById(R.id.cof_main_activity_btn_add_card);
            acceptContainer = activity.findViewById(R.id.cof_main_activity_ll_accept_container);
            noCardsContainer = activity.findViewById(R.id.cof_main_activity_ll_no_cards_container);
            cvcField = activity.findViewById(R.id.cof_main_activity_et_cvc);
            cvcHelpIcon = activity.findViewById(R.id.cof_main_activity_iv_cvc_question);
            toolbar = activity.findViewById(R.id.toolbar);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cof_main_activity);

        // window takes the full width and 95% of the screen height
        final DisplayMetrics ds = getResources().getDisplayMetrics();

        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, a 1080x2000 display gives a 1080x1900 window. The cast truncates, so 1999
        // pixels gives 1899.
        params.height = (int) (ds.heightPixels * 0.95);
        params.width = ds.widthPixels;
        getWindow().setAttributes(params);
        // These are the values the getters return for the authentication request's browser
        // details.
        screenHeight = params.height;
        screenWidth = params.width;

        views = new MainViews(this);
        // attachView must run before loadCards, so that getPresenter returns this activity and the
        // 3DS2 adapters exist.
        presenter = new CofMainPresenter();
        presenter.attachView(this);

        amountFormatter = new Placeholder();

        initToolbar();

        // The launching intent must carry a Serializable Payment under "payment_key". With no
        // extras at all, b is null and onCreate throws.
        final Bundle b = getIntent().getExtras();
        payment = (Payment) b.getSerializable("payment_key");
        Integer.parseInt(payment.getAmount());

        // amount is given in minor units
        final Integer amount = Integer.valueOf(payment.getAmount());
        // The amount is divided by 100 and shown with two decimals. For example, "1234" shows as
        // 12.34 and "5" as 0.05, using the default locale's decimal separator.
        final String am = new DecimalFormat("0.00").format(amount.intValue() / 100.0);
        views.amountText.setText(" " + am + " " + payment.getCurrency());
        views.cvcHelpIcon.setOnClickListener(clickListener);

        // Making the field non-focusable means a tap raises a click that opens the card chooser,
        // instead of bringing up the keyboard.
        views.cardNameField.setFocusable(false);
        views.cardNameField.setOnClickListener(clickListener);
        views.addCardButton.setOnClickListener(clickListener);
        views.acceptButton.setOnClickListener(clickListener);

        // Runs last, because the cards callbacks write to the views and the presenter wired above.
        presenter.loadCards();
    }


    /**
     * The menu is cleared first because inflateMenu appends items, so repeated calls from onResume
     * and onBackPressed would otherwise duplicate them. A null title keeps the current one.
     */
    private Toolbar setupToolbar(int menuId, Toolbar.OnMenuItemClickListener menuItemListener, Integer title) {
        final Menu toolbarMenu = views.toolbar.getMenu();
        toolbarMenu.clear();
        views.toolbar.inflateMenu(menuId);
        views.toolbar.setOnMenuItemClickListener(menuItemListener);
        if (title != null)
            views.toolbar.setTitle(title);
        return views.toolbar;
    }

    /**
     * Makes the toolbar the support action bar. Its up arrow behaves like back, and its menu item
     * opens the cards list through CofLauncher. It runs from onCreate, onResume and onBackPressed,
     * and setupToolbar keeps repeats from stacking menu items.
     */
    private void initToolbar() {
        setSupportActionBar(views.toolbar);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            views.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            Toolbar.OnMenuItemClickListener menuClickListener = new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(final MenuItem item) {

                    if (item.getItemId() == R.id.toolbar_item_cards_list)
                        CofLauncher.openCardsList(CofMainActivity.this);

                    // Returning false reports the item as not consumed.
                    return false;
                }
            };
            setupToolbar(R.menu.cof_menu_main, menuClickListener, R.string.cof_main_activity_title);
        } catch (Exception exc) {

        }
    }


    public Toolbar getToolbar() {
        return views.toolbar;
    }


    public int getScreenHeight() {
        return screenHeight;
    }


    public int getScreenWidth() {
        return screenWidth;
    }


    /**
     * Called by CardItemClickListener after a card is picked.
     */
    public void dismissCardsDialog() {
        try {
            cardsDialog.dismiss();
        } catch (final Exception e) {

        }
    }


    /**
     * Passes an authentication value to the presenter, which submits the payment with it.
     */
    public void onExternalAuth(String externalAuth) {
        presenter.onExternalAuth(externalAuth);
    }


    @Override
    public void onBackPressed() {
        // Runs pending fragment commits first, so the back-stack count below is current.
        getSupportFragmentManager().executePendingTransactions();
        // When exactly one entry is left, popping it leaves none, so the activity's own toolbar
        // menu and title are restored before the pop.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1)
            initToolbar();
        super.onBackPressed();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cof_menu_main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilds the toolbar on every resume, for example on return from the cards list opened
        // from the menu.
        initToolbar();
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Clearing the flag before loading limits each setting of the flag to one reload.
        if (reloadOnFocus & hasFocus) {
            reloadOnFocus = false;
            presenter.loadCards();
        }

        Logs.e("Has focus " + hasFocus);
    }

    @Override
    public void onAttachFragment(final Fragment fragment) {
        // Only Verify3dsFragment instances get the activity reference; other fragments attach
        // unchanged.
        if (fragment instanceof Verify3dsFragment) {
            Verify3dsFragment fr = (Verify3dsFragment) fragment;
            fr.setActivity(this);
        }
    }


    /**
     * Builds a new dialog on each call and replaces cardsDialog. It is sized to 80% of the display
     * width and 70% of its height, so 1080x2340 gives 864x1638. One row is added per card, each
     * with its delimiter shown and a CardItemClickListener attached. An empty list shows the title
     * with no rows.
     */
    public void showCardsDialog(final ArrayList<Card> cards) {
        final MaterialDialog.Builder b = new MaterialDialog.Builder(this);
        cardsDialog = b.title(R.string.accept_view_fragment_cards_choose_card)
                .titleColorRes(R.color.cof_theme_color)
                .customView(R.layout.cof_dialog_linear_layout, false)
                .build();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int size = (int) (metrics.widthPixels * 0.8);
        final int height = (int) (metrics.heightPixels * 0.7);
        cardsDialog.getWindow().setLayout(size, height);

        final LinearLayout contentLayout = cardsDialog.getCustomView().findViewById(R.id.dialog_list_ll_container);
        // Removes any views the container layout brings with it, so it holds only the rows added
        // below.
        contentLayout.removeAllViews();

        cardsDialog.show();

        for (final Card card : cards) {
            final View itemContainer = getLayoutInflater().inflate(R.layout.cof_item_cards_list, null);
            final TextView cardName = itemContainer.findViewById(R.id.item_card_list_tv_card_name);

            itemContainer.findViewById(R.id.item_card_list_v_delimiter).setVisibility(View.VISIBLE);

            cardName.setText(card.getDescription());

            itemContainer.setOnClickListener(new CardItemClickListener(this, card));

            contentLayout.addView(itemContainer);
        }
    }


    /**
     * A single listener serves four views and tells them apart by identity. Accept starts
     * authentication, which checks the CVC first. The card field opens the chooser, and the help
     * icon shows a CVC hint dialog.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == views.acceptButton) {
                presenter.startAuthentication();
            } else if (v == views.addCardButton) {
                presenter.openAddCard();
            } else if (v == views.cardNameField) {
                presenter.showCardsChooser();
            } else if (v == views.cvcHelpIcon) {
                String title = getResources().getString(R.string.cof_main_activity_hint_cvc);
                String message = getResources().getString(R.string.cards_new_fragment_dialog_hint_cvc);

                MaterialDialog.Builder builder = new MaterialDialog.Builder(CofMainActivity.this);
                builder.title(title);
                builder.content(message);
                builder.positiveText(R.string.general_ok_capital);
                builder.theme(Theme.LIGHT);
                builder.show();
            }
        }
    };


}
