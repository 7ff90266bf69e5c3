/*
 * Screen that lists the user's tickets in three sections (to be activated, active and used),
 * backed by a MyTicketPresenter that calls the show and dismiss methods here to drive the UI.
 * onCreateView binds the views, reads an optional TicketState argument, creates the presenter and
 * then wires the exit-info and QR-scan handlers. Row taps, activity results, permission results
 * and city-change events received through EventBus between onStart and onStop go to the presenter,
 * while detail requests open TicketDetailsActivity directly. References to the last progress
 * dialog and the last activation-data dialog are kept so they can later be dismissed or have their
 * keyboard hidden.
 */
package pl.tallatia.gopay.feature.ticket.my.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.ui.animation.ViewAnimations;
import app.dialogs.DialogFactory;
import app.model.MyTicket;
import app.ticket.callbacks.DismissCallback;
import app.ticket.callbacks.ErrorCallback;
import app.ticket.callbacks.RequestCallback;
import app.ticket.callbacks.ResultCallback;
import app.ticket.model.TicketState;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.BaseFragment;
import pl.tallatia.gopay.feature.home.homectivity.presentation.HomeActivity;
import pl.tallatia.gopay.feature.home.homefragment.RefreshCityNameEvent;
import pl.tallatia.gopay.feature.ticket.details.TicketDetailsActivity;
import pl.tallatia.gopay.feature.ticket.my.adapters.MyTicketActiveAdapter;
import pl.tallatia.gopay.feature.ticket.my.adapters.MyTicketToBeActivatedAdapter;
import pl.tallatia.gopay.feature.ticket.my.adapters.MyTicketUsedAdapter;
import pl.tallatia.gopay.feature.ticket.my.dialog.MyTicketActivationDataDialog;

public class MyTicketFragment extends BaseFragment implements ResultCallback, DismissCallback, ErrorCallback, RequestCallback {

    @BindView(R.id.fragment_my_ticket_ll_used_items)
    LinearLayout mLlUsedItems;
    @BindView(R.id.fragment_my_ticket_ll_active_items)
    LinearLayout mLlActiveItems;
    @BindView(R.id.fragment_my_ticket_ll_to_be_activated_items)
    LinearLayout mLlToBeActivatedItems;
    @BindView(R.id.fragment_my_ticket_ll_info)
    LinearLayout mLlInfo;
    @BindView(R.id.fragment_my_ticket_imageview_exit)
    ImageView mImageViewExitInfo;
    @BindView(R.id.fragment_my_ticket_sv_content)
    ScrollView mScrollViewContent;
    @BindView(R.id.fragment_my_ticket_progressbar_content)
    ProgressBar mProgressBar;
    @BindView(R.id.fragment_my_ticket_ll_active_full)
    LinearLayout mLLFullActive;
    @BindView(R.id.fragment_my_ticket_ll_used_full)
    LinearLayout mLLFullUsed;
    @BindView(R.id.fragment_my_ticket_ll_to_be_activated_full)
    LinearLayout mLLFullToBeActivated;
    @BindView(R.id.fragment_my_ticket_btn_qr_scan_button)
    Button mBtnQrScan;
    @BindView(R.id.fragment_my_ticket_rl_qr_scan_section)
    RelativeLayout mRlQrScanSection;

    /**
     * Assigned in onCreateView. The click listeners and callbacks reach it through this
     * package-visible field, so none of them may run before the view is created.
     */
    MyTicketPresenter presenter;

    /**
     * Starts as an empty TicketState so isValid() can be called when the fragment got no
     * arguments. Whenever arguments exist, it is replaced by the serialized my_ticket_bundle
     * entry.
     */
    private TicketState ticketBundle = new TicketState();

    /**
     * Shared builder for the plain OK message dialogs used by showMessage and showUserBlocked.
     */
    private DialogFactory messageDialog;
    /**
     * Holds the non-cancelable progress dialog from showActivateOneTimeDialog until dismissDialog
     * closes it.
     */
    private MaterialDialog dialog;
    private MyTicketActivationDataDialog activationDataDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_tickets, container, false);
        // Binding must happen before any @BindView field is touched further down.
        ButterKnife.bind(this, root);

        messageDialog = new DialogFactory(getContext());

        if (getArguments() != null) {
            // The key must match the one callers put into the bundle passed to newInstance.
            ticketBundle = (TicketState) getArguments().getSerializable("my_ticket_bundle");
        }

        presenter = new MyTicketPresenter();
        // The presenter gets the fragment before the listeners are attached, so neither listener
        // can see a null presenter field.
        presenter.initWithFragment(this);

        mImageViewExitInfo.setClickable(true);
        mImageViewExitInfo.setOnClickListener(new ExitInfoClickListener(this));

        mBtnQrScan.setOnClickListener(new QrScanClickListener(this));

        // A valid ticket state means the screen is shown for ticket control and gets that title.
        // Otherwise the title depends on the host activity, and any other host keeps its current
        // title.
        if (ticketBundle.isValid()) {
            ((HomeActivity) getActivity()).getSupportActionBar().setTitle(R.string.my_ticket_fragment_ticket_control_title);
        } else {
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).getSupportActionBar().setTitle(R.string.my_ticket_fragment_my_ticket_title);
            } else if (getActivity() instanceof TicketDetailsActivity) {
                ((TicketDetailsActivity) getActivity()).getSupportActionBar().setTitle(R.string.my_ticket_fragment_my_ticket_title);
            } else {
                return root;
            }
        }
        return root;
    }

    /**
     * Build instances here so the bundle goes through setArguments before the fragment is shown.
     */
    public static MyTicketFragment newInstance(Bundle bundle) {
        MyTicketFragment fragment = new MyTicketFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The waiting-for-activation, details and used-ticket callbacks all open the same details
     * screen for the given ticket.
     */
    public void onTicketWaitingForActivation(MyTicket ticket) {
        openTicketDetails(ticket);
    }

    public void onTicketDetailsRequested(MyTicket ticket) {
        openTicketDetails(ticket);
    }

    /**
     * Passes the entered activation values and the line id straight to the presenter.
     */
    public void activateTicketWithData(MyTicket ticket, ArrayList<String> activationValues, String lineId) {
        presenter.activateTicketWithData(ticket, activationValues, lineId);
    }


    private void openTicketDetails(MyTicket ticket) {
        Intent intent = new Intent(getActivity(), TicketDetailsActivity.class);
        // The ticket travels as an extra under selected_id, so putExtra needs MyTicket to be
        // Serializable or Parcelable.
        intent.putExtra("selected_id", ticket);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results carrying data go to the presenter; otherwise only the result code is handled.
        if (data != null) {
            presenter.onActivityResultReceived(requestCode, resultCode, data);
        } else if( resultCode == Activity.RESULT_OK) {
            // Without data, RESULT_OK reloads the tickets and RESULT_CANCELED triggers one timer
            // tick. Any other result code without data is ignored.
            presenter.reloadTickets();
        }
        else if( resultCode == Activity.RESULT_CANCELED ) {
            presenter.onTimerTick();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This field is null until showActivationDataDialog runs. After that, the most recently
        // created dialog is asked to hide its keyboard on every pause.
        if (activationDataDialog != null) activationDataDialog.hideKeyboard();
    }

    public TicketState getTicketBundle() {
        return ticketBundle;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go only to the presenter, with no call to the superclass.
        presenter.onPermissionResultReceived(requestCode, permissions, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the pair balanced, so onEvent fires
        // only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(RefreshCityNameEvent cityNameEvent) {
        // The city id arrives as a string and is parsed here. A non-numeric id makes parseInt
        // throw NumberFormatException.
        presenter.onCitySelected(Integer.parseInt(cityNameEvent.getCityDetail().getCityId()));
    }

    public void onUsedTicketSelected(MyTicket ticket) {
        openTicketDetails(ticket);
    }


    /**
     * Row taps arrive as list positions and are handed unchanged to the presenter.
     */
    public void onActivateTicketClick(int position) {
        presenter.onActivateTicketClick(position);
    }

    public void onUsedTicketClick(int position) {
        presenter.onUsedTicketClick(position);
    }

    public void onToBeActivatedTicketClick(int position) {
        presenter.onToBeActivatedTicketClick(position);
    }

    public void onTicketInfoClick(int position) {
        presenter.onTicketInfoClick(position);
    }

    public void showUsedTickets(ArrayList<MyTicket> ticketList) {
        // Each show method makes its whole section visible and gives that section's item container
        // to a new adapter, which the fragment does not keep.
        mLLFullUsed.setVisibility(View.VISIBLE);
        new MyTicketUsedAdapter(getActivity(), this, ticketList, mLlUsedItems);
    }

    public void showToBeActivatedTickets(List<MyTicket> ticketList) {
        mLLFullToBeActivated.setVisibility(View.VISIBLE);
        // Unlike the other two sections, this one uses requireContext(), which throws if the
        // fragment is not attached.
        new MyTicketToBeActivatedAdapter(requireContext(), this, ticketList, mLlToBeActivatedItems);
    }

    public void showActiveTickets(ArrayList<MyTicket> ticketList) {
        mLLFullActive.setVisibility(View.VISIBLE);
        new MyTicketActiveAdapter(getActivity(), this, ticketList, mLlActiveItems);
    }

    public void animateInfoPanel(boolean isVisible) {
        // True fades the info panel in downward and false fades it out upward. Both directions
        // pass the same duration value of 700.
        if (isVisible) {
            ViewAnimations.fadeIn(Techniques.FadeInDown, mLlInfo, 700);
        } else {
            ViewAnimations.fadeOut(Techniques.FadeOutUp, mLlInfo, 700);
        }
    }

    /**
     * Hides the scroll content and all three sections while loading. showContent restores only the
     * scroll view, so a section reappears only when its own show method runs again.
     */
    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
        mScrollViewContent.setVisibility(View.GONE);
        mLLFullToBeActivated.setVisibility(View.GONE);
        mLLFullActive.setVisibility(View.GONE);
        mLLFullUsed.setVisibility(View.GONE);
    }

    public void showContent() {
        mScrollViewContent.setVisibility(View.VISIBLE);
    }

    public void showTimeBlockadeDialog() {
        MaterialDialog.Builder blockadeDialogBuilder = new MaterialDialog.Builder(requireContext());
        blockadeDialogBuilder.content(getString(R.string.time_blockade_dialog_title));
        // Back presses and taps outside cannot close this dialog, so only the buttons remain.
        blockadeDialogBuilder.cancelable(false);
        blockadeDialogBuilder.positiveText(getString(R.string.time_blockade_dialog_positive_button));
        blockadeDialogBuilder.negativeText(R.string.general_cancel);
        // The positive action asks the presenter for the blockade time again; the cancel
        // listener only dismisses.
        blockadeDialogBuilder.onPositive((dialog, which) -> {
            presenter.requestBlockadeTime();
        });
        blockadeDialogBuilder.onNegative(CancelDialogListener.INSTANCE);
        blockadeDialogBuilder.build().show();
    }

    public void showActivationDataDialog(MyTicket ticket, int timeoutSeconds) {
        // Each call replaces the previous reference, so onPause reaches only the newest dialog.
        activationDataDialog = new MyTicketActivationDataDialog(getActivity(), ticket, this, timeoutSeconds);
        activationDataDialog.show();
    }

    public void showActivateOneTimeDialog() {
        // Indeterminate, non-cancelable progress dialog. It is stored in the dialog field so
        // dismissDialog can close it later.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.progress(true, 0);
        builder.content(R.string.my_ticket_fragment_activate_one_time_ticket);
        builder.cancelable(false);
        dialog = builder.build();
        dialog.show();
    }

    public void showMessage(String msg) {
        // Both message methods reuse the same DialogFactory: they build the dialog first and then
        // show the current one.
        messageDialog.buildMessageDialog(msg, R.string.general_ok);
        messageDialog.showCurrentDialog();
    }

    public void showUserBlocked(Integer delay) {
        // The delay is put into the resource string's placeholder by String.format, using the
        // default locale.
        String message = String.format(getString(R.string.my_ticket_activation_dialog_user_blocked_info), delay);

        messageDialog.buildMessageDialog(message, R.string.general_ok);
        messageDialog.showCurrentDialog();
    }

    public void dismissDialog() {
        // Precondition: showActivateOneTimeDialog must have run before this, because the dialog
        // field is assigned only there.
        dialog.dismiss();
    }

}
