/*
 * Shows one ticket: its QR code, detail rows, timers, city logo and buttons to activate or buy
 * another ticket. onCreate binds the views, blocks screenshots, creates the presenter and hands it
 * the ticket from the intent. From then on the presenter drives the screen through the public show
 * and hide methods. Brightness is raised in onResume and restored in onPause. Presenter timers are
 * released on back and again on destroy. Ticket selection and ticket view fragments are swapped
 * into fragment_frame.
 */
package pl.tallatia.gopay.feature.ticket.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.model.MyTicket;
import app.model.TicketDetails;
import app.ticket.model.TicketState;
import app.voucher.ui.ImageLoader;
import app.ui.helpers.AppHelper;

import java.util.ArrayList;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.BaseActivity;
import pl.tallatia.gopay.core.utils.widgets.webview.WebViewCallback;
import pl.tallatia.gopay.core.utils.widgets.webview.WebViewContainer;
import pl.tallatia.gopay.feature.ticket.my.presentation.MyTicketFragment;
import pl.tallatia.gopay.feature.ticket.select.presentation.TicketSelectFragment;

public class TicketDetailsActivity extends BaseActivity implements WebViewCallback {

    private static final String TAG = TicketDetailsActivity.class.getName();
    /**
     * ButterKnife fills all these fields in onCreate, so they are null until then and again after
     * unbinding.
     */
    @BindView(R.id.activity_ticket_details_qr) ImageView qrCodeImageView;
    @BindView(R.id.activity_ticket_details_logo_gopay) ImageView goPayLogo;
    @BindView(R.id.activity_ticket_details_ll_items) LinearLayout detailsContainer;
    @BindView(R.id.app_bar) Toolbar toolbar;
    @BindView(R.id.activity_ticket_details_id) TextView dailyCodeTextView;
    @BindView(R.id.activity_ticket_details_progress_qr) ProgressBar progressBar;
    @BindView(R.id.ztm_logo) ImageView logo;
    @BindView(R.id.content_frame) FrameLayout qrContentFrame;
    @BindView(R.id.count_down_timer) TextView countDownTimer;
    @BindView(R.id.count_up_timer) Chronometer countUpTimer;
    @BindView(R.id.activate_another_ticket) Button activateNewTicketButton;
    @BindView(R.id.buy_another_ticket) Button buyTicketButton;
    @BindView(R.id.count_down_timer_container) View countDownTimerContainer;
    @BindView(R.id.activity_ticket_details_city_logo) ImageView cityLogo;
    @BindView(R.id.activity_ticket_details_city_name) TextView cityName;
    @BindView(R.id.activity_ticket_details_container) View cityContainer;
    @BindView(R.id.activity_ticket_details_qr_web_view) WebViewContainer qrCodeWebView;
    private TicketDetailsPresenter presenter;
    private ScreenBrightnessController brightnessController;
    private ImageLoader imageLoader;
    /**
     * Chooses the logo animation in onCreate and the label of the start-date row in
     * showTicketDetails. It stays false when the intent carries no ticket.
     */
    private boolean ticketUsed = false;

    /**
     * The code is displayed through the web view container. The bitmap ImageView stays invisible
     * and the spinner is removed.
     */
    public void showQrCode() {
        progressBar.setVisibility(View.GONE);
        qrCodeImageView.setVisibility(View.INVISIBLE);
        qrCodeWebView.setVisibility(View.VISIBLE);
    }

    public void hideQrCode() {
        qrCodeWebView.setVisibility(View.INVISIBLE);
        qrCodeImageView.setVisibility(View.INVISIBLE);
    }

    /**
     * Both QR views stay hidden, so only the message tells the user loading failed.
     */
    public void showQrError() {
        progressBar.setVisibility(View.GONE);
        qrCodeWebView.setVisibility(View.INVISIBLE);
        qrCodeImageView.setVisibility(View.INVISIBLE);
        showMessageRes(R.string.ticket_details_error_loading_qr_code);
    }

    public void showCityInfo(String cityImage, final String cityTitle) {
        // No image load starts once the activity is finishing or destroyed. The logo is requested
        // at 800 by 320. The city name and container appear only after it loads, and a failure
        // hides the whole block.
        if (!isDestroyed() && !isFinishing()) {
            imageLoader.loadImage(cityImage, cityLogo, 800, 320,
                new ImageLoader.ImageLoadCallback() {
                    @Override public void onImageLoaded() {
                        cityContainer.setVisibility(View.VISIBLE);
                        cityName.setText(cityTitle);
                    }

                    @Override public void onImageFailed() {
                        cityContainer.setVisibility(View.GONE);
                    }
                });
        }
    }

    @Override protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_ticket_details);
        ButterKnife.bind(this);

        if (getWindow() != null) {
            // FLAG_SECURE keeps this window out of screenshots and away from non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        }

        // The presenter must exist before the click lambdas can fire and before setTicket below.
        presenter = new TicketDetailsPresenter();
        presenter.initialize(this);

        imageLoader = new ImageLoader(this);

        activateNewTicketButton.setOnClickListener(v -> presenter.activateAnotherTicket());
        buyTicketButton.setOnClickListener(v -> presenter.buyAnotherTicket());

        // The ticket travels as a Serializable under "selected_id". Missing extras throw at once.
        // A missing ticket passes null to setTicket and leaves ticketUsed false.
        final Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            final MyTicket selectedTicket =
                (MyTicket) bundle.getSerializable("selected_id");
            presenter.setTicket(selectedTicket);
            if (selectedTicket != null) {
                ticketUsed = selectedTicket.isUsed();
            }
        } else {
            throw new RuntimeException("bundle must not be null");
        }

        // The menu is cleared before the toolbar becomes the support action bar.
        toolbar.getMenu().clear();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            String toolbarTitle = getString(R.string.ticket_details_ticket_control_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(toolbarTitle);
        }

        // Routing the arrow through onBackPressed means the timers are released on this path too.
        toolbar.setNavigationOnClickListener(new TicketBackClickListener(this));
        // Built after setContentView and the secure flag, and before onResume, which needs it.
        brightnessController = new ScreenBrightnessController(this);

        if (ticketUsed) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.logo_animation);
            goPayLogo.startAnimation(animation);
        }

        qrCodeWebView.setCallback(this);
    }

    @Override protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, and onPause undoes it, so full brightness only lasts
        // while the ticket is visible.
        brightnessController.setFullBrightness();
        presenter.finishIfPending();
    }

    @Override protected void onPause() {
        super.onPause();
        brightnessController.restoreBrightness();
    }

    /**
     * Both fragment methods place their fragment in fragment_frame under this activity's TAG.
     */
    public void showTicketSelection() {
        replaceFragment(TicketSelectFragment.newInstance(new Bundle()), TAG, true,
            R.id.fragment_frame);
    }

    public void showMyTicket(String busQrCode, MyTicket selectedTicket) {
        Bundle args = new Bundle();
        // MyTicketFragment gets the QR text and the ticket wrapped in a TicketState under
        // "my_ticket_bundle", with its three flags all false.
        args.putSerializable("my_ticket_bundle",
            new TicketState(false, false, false, busQrCode, selectedTicket));

        replaceFragment(MyTicketFragment.newInstance(args), TAG, true, R.id.fragment_frame);
    }

    public void showTicketDetails(MyTicket ticket, String dailyCode) {
        dailyCodeTextView.setText(dailyCode);
        qrCodeImageView.setVisibility(View.VISIBLE);

        // A ticket that brings its own detail list is shown as is. Otherwise four rows are built
        // here: name, city, start date and end date. The TicketDetailsItemAdapter constructor
        // fills detailsContainer itself, so the instance is not kept.
        if (ticket.getTicketDetails() != null) {
            new TicketDetailsItemAdapter(ticket.getTicketDetails(), detailsContainer);
        } else {
            long validFrom = ticket.getDateStart();
            long validTo = ticket.getDateEnd();
            // A timestamp of 0 shows as "-". For example, a ticket not yet started, with dateStart
            // 0, gets "-" as its start value.
            String validFromDate = validFrom == 0 ? "-" : AppHelper.formatDate(validFrom, true);
            String validToDate = validTo == 0 ? "-" : AppHelper.formatDate(validTo, true);
            ArrayList<TicketDetails> ticketDetailsList = new ArrayList<>();
            ticketDetailsList.add(
                new TicketDetails(getString(R.string.ticket_details_ticket), ticket.getName(), ""));
            ticketDetailsList.add(
                new TicketDetails(getString(R.string.ticket_details_city), ticket.getCity(), ""));
            // A used ticket labels the start row with the deleting-data text, an unused one with
            // the activation-data text.
            ticketDetailsList.add(new TicketDetails(
                getString(ticketUsed ? R.string.ticket_details_deleting_data
                    : R.string.ticket_details_activation_data), validFromDate, ""));
            ticketDetailsList.add(
                new TicketDetails(getString(R.string.ticket_details_valid_until), validToDate, ""));
            new TicketDetailsItemAdapter(ticketDetailsList, detailsContainer);
        }
    }

    public void startCountUpTimer(long startTime) {
        // The start time is handed over first. After that, each chronometer tick asks the
        // presenter to stop counting once its own limit passes, given the chronometer base. The
        // count is started last.
        presenter.startCountUpFrom(startTime);
        countUpTimer.setOnChronometerTickListener(
            chronometer -> presenter.stopCountUpIfElapsed(countUpTimer.getBase()));
        presenter.startCountUp();
    }

    public void showServerError() {
        showMessage(getString(R.string.general_server_error_message));
    }

    /**
     * The QR scanner is started for the activity, so its result is handed on to the fragments
     * shown here, as HomeActivity does.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment receives every result, whatever its requestCode, and must ignore those it
        // did not start.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override public void onBackPressed() {
        // Timers are released before super handles the back press.
        presenter.releaseTimers();
        super.onBackPressed();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // On the usual back-then-finish path this follows the call in onBackPressed, so
        // releaseTimers can run twice.
        presenter.releaseTimers();
    }
}
