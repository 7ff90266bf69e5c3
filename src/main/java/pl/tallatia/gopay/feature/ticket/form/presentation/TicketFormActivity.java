/*
 * Shows a ticket form whose fields are defined by the server, and drives its purchase through a
 * TicketFormPresenter. onCreate binds the views and sets up the toolbar. It then creates the
 * presenter and attaches itself, and the presenter reads the extras, sets the subtitle and starts
 * loading the field definitions, so the extras and the support action bar must be ready before
 * attachView. The presenter calls showItems to build the fields and the sending-dialog methods
 * around a submit, and reads getFieldViews when submitting. A result for request code 22 is passed
 * back to the presenter as success or failure.
 */
package pl.tallatia.gopay.feature.ticket.form.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import app.model.FieldDefinition;
import app.formfield.FormFieldView;
import app.formfield.FormFieldsBuilder;

import java.util.ArrayList;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.BaseActivity;

public class TicketFormActivity extends BaseActivity {

    @BindView(R.id.activity_ticket_form_button_accept)
    Button mButtonNext;
    @BindView(R.id.activity_ticket_form_ll_items)
    LinearLayout mLlItems;
    @BindView(R.id.app_bar)
    Toolbar mToolbar;
    @BindView(R.id.activity_ticket_form_progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.activity_ticket_form_sv_content)
    ScrollView mContent;

    private MaterialDialog sendingDialog;
    private FormFieldsBuilder itemsAdapter;
    TicketFormPresenter presenter;
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_form);
        ButterKnife.bind(this);

        // Read before attachView, because the presenter takes selected_id from these extras as
        // soon as it attaches.
        extras = getIntent().getExtras();

        mToolbar.getMenu().clear();
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.ticket_form_activity_fill_form);
        mToolbar.setNavigationOnClickListener(new BackClickListener(this));

        // Must follow setSupportActionBar, because attachView sets the action bar subtitle and
        // starts the form request right away.
        presenter = new TicketFormPresenter();
        presenter.attachView(this);
        mButtonNext.setOnClickListener(new SubmitClickListener(this));
    }

    public void showSendingDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.progress(true, 0);
        builder.content(R.string.ticket_form_activity_sending_form);
        builder.cancelable(false);
        sendingDialog = builder.build();
        sendingDialog.show();
    }

    /**
     * Precondition: showSendingDialog has run, since sendingDialog is assigned only there.
     */
    public void dismissSendingDialog() {
        sendingDialog.dismiss();
    }

    public Bundle getExtras() {
        return extras;
    }

    public void showItems(ArrayList<FieldDefinition> items) {
        mProgressBar.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);
        // Builds one field view per definition into mLlItems; getFieldViews needs this to have
        // run, since itemsAdapter is assigned only here.
        itemsAdapter = new FormFieldsBuilder(this, items, mLlItems);
    }

    public ArrayList<FormFieldView> getFieldViews() {
        return itemsAdapter.getViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 22 is handled here. RESULT_OK makes the presenter reload the user's
        // tickets. Any other result code, a cancel included, reports a failure and closes the
        // screen.
        if (requestCode == 22) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.startPayment();
            } else {
                presenter.onPaymentFailed();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
