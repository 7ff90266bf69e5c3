/*
 * Hosts the season ticket list. onCreate binds the views, sets up the toolbar and hands itself to
 * TicketSeasonPresenter, which reads the intent extras through getExtras and loads the tickets.
 * Row clicks arrive in onTicketSelected and go back to the presenter, which opens the ticket form
 * through launchForResult. When that form returns result 10, the activity passes 10 to its own
 * caller and closes.
 */
package pl.tallatia.gopay.feature.ticket.season;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.dialogs.DialogFactory;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.BaseActivity;

@SuppressWarnings("ALL")
public class TicketSeasonActivity extends BaseActivity implements TicketSeasonAdapter.ItemSelectionListener {

    @BindView(R.id.activity_ticket_season_ll_items)
    LinearLayout mLlTickets;

    @BindView(R.id.activity_ticket_season_progressbar)
    ProgressBar mProgressBar;

    @BindView(R.id.app_bar)
    Toolbar mToolbar;

    private Bundle intentExtras;

    private TicketSeasonPresenter presenter;

    private DialogFactory messageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_season);
        // Must follow setContentView, since binding looks the views up in the inflated layout, and
        // the toolbar code below uses them.
        ButterKnife.bind(this);

        // Kept for the presenter, which reads "type_by_time", "type_by_discount" and "mzkw_line"
        // from it through getExtras().
        intentExtras = getIntent().getExtras();

        messageDialog = new DialogFactory(this);

        mToolbar.getMenu().clear();
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.ticket_list_activity_select_tickets));
        mToolbar.setNavigationOnClickListener(new BackNavigationListener(this));

        // Created last, because init sets the toolbar subtitle and reads getExtras, both prepared
        // above.
        presenter = new TicketSeasonPresenter();
        presenter.init(this);
    }

    public Bundle getExtras() {
        return intentExtras;
    }

    public void onTicketSelected(int index) {
        presenter.openTicketForm(index);
    }

    public void launchForResult(Intent intent) {
        // Request code 22 is the one onActivityResult checks for.
        startActivityForResult(intent, 22);
    }

    public void showError(String s) {
        messageDialog.buildMessageDialog(s, R.string.general_ok);
        messageDialog.showCurrentDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other pair of codes is only forwarded to super.
        if (requestCode == 22 && resultCode == 10 ) {
            setResult(10);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
