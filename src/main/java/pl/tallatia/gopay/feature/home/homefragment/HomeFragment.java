/*
 * Runs the home screen: it shows the selected city and zone, ticket counters and entry tiles, and
 * forwards each tap to a HomePresenter, which calls back into the public methods here to navigate
 * or open dialogs. onCreateView binds views, attaches a new presenter and replays a payment-return
 * flag. onResume refreshes counters from PrefsStore. onStart loads tickets and registers for
 * EventBus city and zone events until onStop. The arguments Bundle is held in a field: navigation
 * methods read a notification ticket from it and remove keys once used, and the fragment also
 * handles the notification dialog's buttons.
 */
package pl.tallatia.gopay.feature.home.homefragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.cache.PrefsStore;
import app.dialogs.DialogActionCallback;
import app.dialogs.DialogFactory;
import app.city.model.City;
import app.city.model.Zone;
import app.model.MyTicket;
import app.ticket.model.TicketState;
import app.voucher.ui.DebouncedClickListener;
import app.voucher.ui.DialogHelper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.feature.home.homectivity.presentation.HomeActivity;
import pl.tallatia.gopay.feature.ticket.my.presentation.MyTicketFragment;
import pl.tallatia.gopay.feature.ticket.select.presentation.TicketSelectFragment;
import pl.tallatia.gopay.feature.zones.RefreshZoneNameEvent;

public class HomeFragment extends BaseHomeFragment implements DialogActionCallback {

    /**
     * Filled by ButterKnife.bind in onCreateView through HomeFragment_ViewBinding; each id must
     * exist in fragment_home or binding throws, and the fields are null before binding and after
     * unbind.
     */
    @BindView(R.id.home_tv_city)
    TextView mTvCity;
    @BindView(R.id.home_tv_zone)
    TextView mTvZone;
    @BindView(R.id.home_ll_zone_container)
    LinearLayout mLlZoneContainer;
    @BindView(R.id.home_rl_my_tickets)
    RelativeLayout mRlMyTickets;
    @BindView(R.id.home_rl_check_ticket)
    RelativeLayout mRlCheckTicket;
    @BindView(R.id.home_rl_buy_ticket)
    RelativeLayout mRlBuyTicket;
    @BindView(R.id.home_ll_tickets_counters)
    LinearLayout mLlTicketCounters;
    @BindView(R.id.home_tv_active_tickets)
    TextView mTvActiveTickets;
    @BindView(R.id.home_tv_active_tickets_label)
    TextView mTvActiveTicketsLabel;
    @BindView(R.id.home_tv_available_tickets)
    TextView mTvAvailableTickets;
    @BindView(R.id.home_tv_available_tickets_label)
    TextView mTvAvailableTicketsLabel;
    @BindView(R.id.home_qr_scan_section)
    RelativeLayout mRlQrSection;
    @BindView(R.id.home_qr_scan_button)
    Button mBtnQrScan;
    @BindView(R.id.sections_container)
    LinearLayout mSectionsContainer;
    @BindView(R.id.home_progress_bar)
    ProgressBar mProgressBar;

    /**
     * A new instance is made on every onCreateView, which runs before onStart, so onStart can use
     * it.
     */
    private HomePresenter presenter;
    /**
     * Set only by showPurchaseDialog; dismissPurchaseDialog expects that call to have happened,
     * since the field starts null.
     */
    private DialogHelper purchaseDialog;
    private DialogFactory dialogFactory;
    /**
     * The same Bundle object getArguments returns, or null when the fragment has none, so keys
     * removed through it are gone from the fragment's arguments too.
     */
    private Bundle fragmentArguments;
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created. A denial does nothing; only a grant shows a snackbar.
     */
    private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        if (isGranted) showSnackbarRes(R.string.notification_permission_granted);
    });


    /**
     * Shared by the six clickable views; it matches the clicked view by reference and forwards to
     * one presenter action, and any other view does nothing.
     */
    private final DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onSafeClick(View v) {
            if (v == mTvCity) {
                presenter.showCitiesDialog();
                return;
            }
            if (v == mTvZone) {
                presenter.showZonesDialog();
                return;
            }
            if (v == mRlMyTickets) {
                presenter.onMyTicketsClick();
                return;
            }
            if (v == mRlCheckTicket) {
                presenter.onCheckTicketClick();
                return;
            }
            if (v == mRlBuyTicket) {
                presenter.onBuyTicketClick();
                return;
            }

            if (v == mBtnQrScan) {
                presenter.onQrScanClick();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before any field is used, and the presenter attached before
        // handlePaymentReturn so it can call back into this view.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        dialogFactory = new DialogFactory(getContext());
        presenter = new HomePresenter();
        presenter.attachView(this);
        fragmentArguments = getArguments();
        if (fragmentArguments != null) {
            // A missing key reads as false; removing it means a later onCreateView on this
            // instance does not replay the payment return.
            presenter.handlePaymentReturn(fragmentArguments.getBoolean("is_from_payment", false));
            fragmentArguments.remove("is_from_payment");
        }
        mTvCity.setOnClickListener(clickListener);
        mTvZone.setOnClickListener(clickListener);
        mRlBuyTicket.setOnClickListener(clickListener);
        mRlCheckTicket.setOnClickListener(clickListener);
        mRlMyTickets.setOnClickListener(clickListener);
        mBtnQrScan.setOnClickListener(clickListener);
        // With no stored city, the label shows the choose-city prompt.
        String cityName = PrefsStore.getSelectedCity() != null
                ? PrefsStore.getSelectedCity().getCityName() : getString(R.string.res_home_choose_city);
        mTvCity.setText(cityName);

        // Android 13+ asks for the notification permission at runtime
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(requireContext(), "android.permission.POST_NOTIFICATIONS")
                        != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS", null);
        }
        return view;
    }

    @Override
    public void onResume() {
        // Stays an empty list when PrefsStore has no stored tickets.
        List myTickets = new ArrayList<>();
        if (PrefsStore.getMyTickets() != null) {
            myTickets = PrefsStore.getMyTickets().getTickets();
        }
        TicketStatusText ticketStatusText = new TicketStatusText(getContext(), myTickets);
        // Visible when either count is nonzero: 0 active and 2 available gives VISIBLE, 0 and 0
        // gives GONE.
        mLlTicketCounters.setVisibility((ticketStatusText.getActiveCount() != 0
                || ticketStatusText.getAvailableCount() != 0) ? View.VISIBLE : View.GONE);
        // Skipped when getActivity() returns null. The cast expects the host to be a HomeActivity.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).getSupportActionBar().setTitle("GoPay");
            // updateCounters rereads PrefsStore and builds its own TicketStatusText; the one above
            // only decides visibility.
            updateCounters(mTvAvailableTickets, mTvActiveTickets, mTvAvailableTicketsLabel, mTvActiveTicketsLabel);
        }
        super.onResume();
    }

    public void openTicketSelect() {
        if (getActivity() != null) {
            Bundle bundle = new Bundle();
            ((HomeActivity) getActivity()).showFragment(TicketSelectFragment.newInstance(bundle), "ticketSelect", true);
            // Drops any notification ticket so a later openMyTicketsCheck does not reuse it. Needs
            // fragmentArguments to be non-null.
            fragmentArguments.remove("ticket_from_notification");
        }
    }

    /**
     * When the arguments carry a ticket under ticket_from_notification, the TicketState also gets
     * that ticket and its bus QR code. The key is removed only if navigation happens, so with no
     * activity it stays for a later call.
     */
    public void openMyTicketsCheck(boolean isFromNotification) {
        MyTicket myTicket = (MyTicket) fragmentArguments.getSerializable("ticket_from_notification");
        Bundle bundle = new Bundle();
        TicketState ticketState = new TicketState(false, false, isFromNotification);
        if (myTicket != null) {
            ticketState.setTicket(myTicket);
            ticketState.setCode(myTicket.getBusQrCode());
        }
        bundle.putSerializable("my_ticket_bundle", ticketState);
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).showFragment(MyTicketFragment.newInstance(bundle), "myTicketsHomeCheck", true);
            fragmentArguments.remove("ticket_from_notification");
        }
    }

    /**
     * Positive opens the ticket list and negative the my-tickets list, both through the presenter;
     * each call replaces the stored helper.
     */
    public void showPurchaseDialog() {
        DialogHelper.DialogCallback dialogCallback = new DialogHelper.DialogCallback() {
            @Override
            public void onPositive(MaterialDialog dialog, DialogAction which) {
                presenter.openTicketList();
            }

            @Override
            public void onNegative(MaterialDialog dialog, DialogAction which) {
                presenter.openMyTicketsList();
            }
        };
        purchaseDialog = new DialogHelper();
        purchaseDialog.createDialog(getContext(), R.string.purchase_ticket_dialog_title,
                R.string.purchase_ticket_dialog_content, R.string.purchase_ticket_dialog_positive_button_text,
                R.string.purchase_ticket_dialog_negative_button_text, dialogCallback);
        purchaseDialog.showDialog();
    }

    /**
     * Takes the views as parameters, so it needs no fragment instance; the context comes from
     * activeTextView. Counts are always written, labels only when both label views are non-null,
     * so null labels update just the numbers.
     */
    public static void updateCounters(TextView availableTextView, TextView activeTextView,
                                      TextView availableLabelView, TextView activeLabelView) {
        Context context = activeTextView.getContext();
        List myTickets = new ArrayList<>();
        if (PrefsStore.getMyTickets() != null) {
            myTickets = PrefsStore.getMyTickets().getTickets();
        }
        TicketStatusText ticketStatusText = new TicketStatusText(context, myTickets);
        activeTextView.setText(String.valueOf(ticketStatusText.getActiveCount()));
        availableTextView.setText(String.valueOf(ticketStatusText.getAvailableCount()));
        if (activeLabelView != null && availableLabelView != null) {
            activeLabelView.setText(ticketStatusText.getActiveText());
            availableLabelView.setText(ticketStatusText.getAvailableText());
        }
    }

    /**
     * Button handlers for the dialog built in showNotificationDialog; each dismisses first, then
     * onConfirm confirms and onNeutral activates through the presenter.
     */
    @Override
    public void onCancel(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    @Override
    public void onConfirm(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        presenter.confirmTicket();
    }

    @Override
    public void onNeutral(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        presenter.activateTicket();
    }

    public Bundle getFragmentArguments() {
        return fragmentArguments;
    }

    /**
     * Carries no ticket and leaves fragmentArguments untouched, so it works without arguments.
     */
    public void openMyTickets() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("my_ticket_bundle", new TicketState(false, true, false));
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).showFragment(MyTicketFragment.newInstance(bundle), "myTickets", true);
        }
    }

    public void dismissPurchaseDialog() {
        purchaseDialog.hideDialog();
    }

    /**
     * Delivered only while registered, that is between onStart and onStop.
     */
    @Subscribe
    public void onEvent(RefreshCityNameEvent refreshCityNameEvent) {
        // A non-null city makes the presenter load its configuration by numeric id, and
        // Integer.parseInt throws NumberFormatException if the id is not an integer; a null city
        // restores the choose-city prompt.
        City cityDetail = refreshCityNameEvent.getCityDetail();
        if (cityDetail != null) {
            presenter.openCityConfiguration(Integer.parseInt(cityDetail.getCityId()));
            mTvCity.setText(cityDetail.getCityName());
        } else {
            mTvCity.setText(getString(R.string.res_home_choose_city));
        }
    }

    @Subscribe
    public void onEvent(RefreshZoneNameEvent refreshZoneNameEvent) {
        Zone zone = refreshZoneNameEvent.getZone();
        // A null zone hides the zone row instead of showing empty text.
        showZone(zone != null ? zone.getZoneName() : null);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.loadTickets();
        // Tickets load before registering. EventBus throws if a subscriber registers twice, so onStart
        // and onStop must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void showZone(String zone) {
        // Only null hides the container; any other value, even empty, shows it with that text.
        if (zone == null) {
            mLlZoneContainer.setVisibility(View.GONE);
        } else {
            mLlZoneContainer.setVisibility(View.VISIBLE);
            mTvZone.setText(zone);
        }
    }

    public void showNotificationDialog(String body) {
        // Passing this fragment routes the three buttons to onConfirm, onNeutral or onCancel;
        // showCurrentDialog shows the dialog just built.
        dialogFactory.buildTextDialog(R.string.notification_dialog_title, body,
                R.string.notification_dialog_positive_button, R.string.notification_dialog_neutral_button,
                R.string.notification_dialog_negative_button, this);
        dialogFactory.showCurrentDialog();
    }
}
