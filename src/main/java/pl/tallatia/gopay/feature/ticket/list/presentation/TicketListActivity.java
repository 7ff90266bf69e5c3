/*
 * Screen where the user picks tickets and starts a purchase. It binds its views and then lets
 * TicketListPresenter drive it through public methods such as showTickets, showLineNumbers,
 * showBuyingProgress and the error helpers. Row buttons reach the presenter through the adapter's
 * listener, which is this activity, and new counts return through updateItemCount into the
 * adapter. Purchase steps run through activity results: a successful result for code 31 opens the
 * PIN screen under code 32, and success there passes the stored PIN to the presenter. For code 22,
 * a successful result checks a pending payment and any other result reports a failed purchase.
 */
package pl.tallatia.gopay.feature.ticket.list.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;

import app.model.Ticket;
import app.model.FieldDefinition;
import app.cache.PrefsStore;
import app.ui.animation.ViewAnimations;
import app.voucher.ui.DebouncedClickListener;
import app.dialogs.DialogFactory;

import java.util.List;
import java.util.Map;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.BaseActivity;
import pl.tallatia.gopay.feature.pin.check.CheckPinActivity;
import pl.tallatia.gopay.feature.ticket.list.dialogs.LineNumberDialog;

public class TicketListActivity extends BaseActivity implements TicketListAdapter.CountChangeListener {

    @BindView(R.id.activity_ticket_list_content)
    RelativeLayout content;
    @BindView(R.id.activity_ticket_list_progressbar)
    ProgressBar progressBar;
    @BindView(R.id.activity_ticket_list_listview_tickets)
    ListView mListView;
    @BindView(R.id.activity_ticket_list_textview_price)
    TextView mTextViewPrice;
    @BindView(R.id.activity_ticket_list_button_buy)
    Button buyButton;
    @BindView(R.id.app_bar)
    Toolbar mToolbar;
    @BindView(R.id.activity_ticket_list_ll_info)
    LinearLayout mLlInfo;
    @BindView(R.id.activity_ticket_list_imageview_exit)
    ImageView infoExitImageView;
    @BindView(R.id.activity_ticket_list_recycler_tickets)
    RecyclerView recyclerTickets;

    /**
     * Created in onCreate after the views are bound. initView receives this activity after
     * setSupportActionBar and before the title is set.
     */
    private TicketListPresenter presenter;
    private Bundle intentExtras;
    private DialogFactory messageDialog;

    /**
     * Only showBuyingProgress assigns this field, so hideLoading must follow it.
     */
    private MaterialDialog loadingDialog;
    /**
     * Replaced by each showLineNumbers call and kept so onPause can hide its keyboard.
     */
    private LineNumberDialog lineNumberDialog;
    /**
     * Null until showTickets runs, so updateItemCount has to wait for that call.
     */
    private TicketListAdapter adapter;

    /**
     * One debounced listener serves both the buy button and the close icon of the info banner, and
     * compares the clicked view to tell them apart.
     */
    DebouncedClickListener clickListener = new DebouncedClickListener() {

        @Override
        public void onSafeClick(View view) {
            if (view == buyButton) {
                presenter.onBuyClicked();
            } else if (view == infoExitImageView) {
                // The banner fades out over 200 ms. The ListView is then pinned to the parent's
                // top so it can take the freed space.
                ViewAnimations.fadeOut(Techniques.FadeOutUp, mLlInfo, 200);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                mListView.setLayoutParams(params);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ticket_list);
        intentExtras = getIntent().getExtras();

        messageDialog = new DialogFactory(this);

        // Needs the layout set above. Every @BindView field is null until this call, so the
        // listener setup below must come after it.
        ButterKnife.bind(this);
        presenter = new TicketListPresenter();

        buyButton.setOnClickListener(clickListener);
        infoExitImageView.setOnClickListener(clickListener);

        // Empties the toolbar's menu before the toolbar becomes the action bar.
        mToolbar.getMenu().clear();

        setSupportActionBar(mToolbar);
        presenter.initView(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(R.string.ticket_list_activity_select_tickets);
        }

        // Set after setSupportActionBar, so the debounced BackNavigationListener handles taps on
        // the navigation icon.
        mToolbar.setNavigationOnClickListener(new BackNavigationListener(this));
    }

    public Bundle getIntentExtras() {
        return intentExtras;
    }

    public void hideLoading() {
        loadingDialog.dismiss();
    }

    public void onDecrementCount(Ticket item, TicketListAdapter.ViewHolder holder, int count) {
        presenter.onTicketDecrement(item, holder, count);
    }

    public void onIncrementCount(Ticket item, TicketListAdapter.ViewHolder holder, int count) {
        presenter.onTicketIncrement(item, holder, count);
    }

    public void onCountsChanged() {
        presenter.updateTotal();
    }

    public void openPinCheck() {
        // Request code 32 routes the PIN screen's result to the matching branch in
        // onActivityResult.
        startActivityForResult(new Intent(this, CheckPinActivity.class), 32);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result other than RESULT_OK, including a cancel, is reported as a failed purchase.
        if (requestCode == 22) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.checkPendingPayment();
            } else {
                presenter.showBuyFailure();
            }
        }

        // A successful result under 31 goes straight to the PIN screen, so a PIN check always
        // follows it.
        if (requestCode == 31 && resultCode == Activity.RESULT_OK) {
            openPinCheck();
        }

        // 32 is the request code used by openPinCheck()
        if (requestCode == 32 && resultCode == Activity.RESULT_OK) {
            // The stored PIN is read when the result arrives, not when the PIN screen is opened.
            presenter.onPinEntered(PrefsStore.getPin());
        }

        // Called after the branches above, so the base class still receives every result.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public void showBuyingProgress() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(R.string.ticket_list_activity_dialog_buying_ticket_process);
        // progress(true, 0) gives an indeterminate spinner, and cancelable(false) stops the user
        // from dismissing it, so only hideLoading closes it.
        builder.progress(true, 0);
        builder.cancelable(false);
        loadingDialog = builder.build();
        loadingDialog.show();
    }

    public void showHttpError() {
        showMessage(getString(R.string.general_rest_http_error));
    }

    public void showStatusError() {
        showMessage(getString(R.string.mytickets_status_error));
    }

    public void showLineNumbers(List<FieldDefinition> lineNumbers, int timeoutSeconds) {
        // The dialog reports back through a LineNumberListener bound to this activity;
        // timeoutSeconds is passed on unchanged.
        lineNumberDialog = new LineNumberDialog(lineNumbers, this, new LineNumberListener(this), timeoutSeconds);
        lineNumberDialog.showDialog();
    }

    public void showMessageDialog(String message) {
        // The factory builds the dialog first and then shows its current one, so these two calls
        // must stay in this order.
        messageDialog.buildMessageDialog(message, R.string.general_ok);
        messageDialog.showCurrentDialog();
    }

    public void showTickets(List<Ticket> items, boolean isMultipleChoice, int maxTicketCount) {
        // Replaces the loading indicator with the content once tickets arrive.
        progressBar.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);

        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        llm.setOrientation(RecyclerView.VERTICAL);

        recyclerTickets.setLayoutManager(llm);

        adapter = new TicketListAdapter(items, isMultipleChoice, maxTicketCount, this);

        recyclerTickets.setAdapter(adapter);
        // Keeps up to 50 off-screen rows cached instead of rebinding them when they scroll back.
        recyclerTickets.setItemViewCacheSize(50);
    }

    public void sendTicketSelection(Map fieldValues) {
        presenter.buyTickets(fieldValues);
    }

    public void updateItemCount(Ticket item, TicketListAdapter.ViewHolder holder, int count) {
        // Requires a prior showTickets call and a holder that currently shows item.
        adapter.setCount(item, holder, count);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A dialog exists only after showLineNumbers, so its keyboard is hidden only in that case.
        if (lineNumberDialog != null) {
            lineNumberDialog.hideKeyboard();
        }
    }
}
