/*
 * Loads the user's tickets through ApiCalls, splits them with VoucherList into pending, active,
 * unused and expired groups, and passes each group to the fragment. Activating one ticket runs
 * through several callbacks in turn. A click picks the path, and requestBlockadeTime asks
 * ServiceCaller for the blockade window. onProgress stores that window in PrefsStore and then
 * opens the activation data dialog or starts a QR scan. The typed or scanned values go to
 * activateOneTimeTicket, whose result arrives in activationCallback. initWithFragment must run
 * first, because it attaches the fragment and builds every helper the other methods use; the
 * static helpers are shared with TicketLoadCallback.
 */
package pl.tallatia.gopay.feature.ticket.my.presentation;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import app.ui.helpers.AppHelper;
import app.api.calls.ApiCalls;
import app.callback.ActionCallback;
import app.callback.LineListCallback;
import app.callback.MyTicketsCallback;
import app.model.MyTicket;
import app.model.NamedItem;
import app.city.model.BehaviorType;
import app.ticket.config.Configuration;
import app.model.request.BlockadeRequest;
import ticket.qr.QrScanPresenter;
import ticket.qr.TicketScanContract;
import splash.presenter.SplashPresenter;
import splash.view.SplashView;
import app.voucher.ui.VoucherList;
import app.ticket.camera.CameraFlag;
import app.ticket.camera.CameraPermissionPresenter;
import app.ticket.camera.CameraView;
import app.ticket.model.TicketState;
import app.service.ServiceCaller;
import app.service.ServiceResultListener;
import app.cache.PrefsStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.afollestad.materialdialogs.MaterialDialog;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.PresenterHolder;
import pl.tallatia.gopay.core.notifications.NotificationAlarmManager;

/**
 * Presenter for the ticket list screen. It also receives QR scan results, timing callbacks and
 * camera permission outcomes. selectedTicket, sessionBusQrCode, sessionTicket and pendingQrCode
 * carry one activation attempt across these callbacks.
 */
public class MyTicketPresenter extends PresenterHolder<MyTicketFragment> implements TicketScanContract, SplashView, ServiceResultListener, CameraView {

    /**
     * onProgress starts the scanner when it does not show the activation data dialog, and activity
     * results are forwarded to it.
     */
    private QrScanPresenter qrScanner;
    /**
     * Sends the blockade-time request. It is built with this presenter as its listener, so the
     * window data returns through onProgress or the failure paths.
     */
    private ServiceCaller blockadeCaller;
    /**
     * Enabled when a QR ticket is clicked with no code at hand. The next scan then activates
     * instead of reloading. Every scan, blockade failure and blockade error code clears it.
     */
    private CameraFlag activateOnNextScan;
    private CameraPermissionPresenter permissionRequester;
    /**
     * The default instance is replaced in initWithFragment. When isValid() is true, the lists show
     * only active tickets and hide the pending and used groups.
     */
    private TicketState ticketSessionState = new TicketState();
    private ArrayList<MyTicket> activeTickets;
    private ArrayList<MyTicket> unusedTickets;
    private ArrayList<MyTicket> usedTickets;
    private List<MyTicket> toBeActivatedTickets;
    /**
     * Active tickets come first, then unused ones, and click indexes point into this combined
     * order. With 2 active and 3 unused tickets, index 3 is the second unused ticket.
     */
    private ArrayList<MyTicket> displayedTickets;
    /**
     * Only pendingQrCode gets an initial value, so sessionBusQrCode starts as null. An empty
     * pendingQrCode means no scanned code is waiting.
     */
    private String sessionBusQrCode, pendingQrCode = "";
    /**
     * onCitySelected delegates to this presenter, which was built with this class as its
     * SplashView.
     */
    private SplashPresenter configurationPresenter;
    private MyTicket sessionTicket, selectedTicket = null;

    // ===========================================================
    // Presentation methods
    // ===========================================================

    public void initWithFragment(MyTicketFragment fragment) {
        // Must come first, because every later getPresenter() call in this method reads the
        // fragment attached here.
        setPresenter(fragment);

        // Replaces the field's default TicketState. The session bus QR code and ticket both come
        // from the fragment's bundle, and a null code means loadTickets applies no session filter.
        ticketSessionState = getPresenter().getTicketBundle();
        sessionBusQrCode = ticketSessionState.getCode();
        sessionTicket = ticketSessionState.getTicket();

        // Each helper is built with this presenter or its fragment, so their results flow back
        // into the callbacks below.
        qrScanner = new QrScanPresenter(getPresenter(), this);
        blockadeCaller = new ServiceCaller(this);
        activateOnNextScan = new CameraFlag();
        permissionRequester = new CameraPermissionPresenter(this);
        configurationPresenter = new SplashPresenter(this);
        Configuration config = PrefsStore.getConfiguration();
        // The section is shown only when a city is selected and the stored configuration enables
        // the scan button. onConfigLoaded can change this later.
        getPresenter().mRlQrScanSection.setVisibility(PrefsStore.getSelectedCity() != null && config != null && config.isQrScanButtonEnabled() ? View.VISIBLE : View.GONE);

        if (ticketSessionState.isUsed()) {
            permissionRequester.requestCameraPermission(getPresenter().requireContext());
        }

        // The renew alarm is scheduled only when an archived list is stored and it differs from
        // the stored active list. loadTickets writes those two lists depending on the terms flag.
        if (PrefsStore.getArchivedTickets() != null && !(PrefsStore.getActiveTickets().equals(PrefsStore.getArchivedTickets()))) {
            MyTicket newlyAddedTicket = findNewlyAddedTicket();

            // If findNewlyAddedTicket returns null, scheduleRenewNotification throws on it. The
            // catch swallows that, and the terms flag then stays unchanged.
            try {
                scheduleRenewNotification(newlyAddedTicket);
                // The flag makes the load just below save its list as the active tickets, once.
                PrefsStore.setTermsAccepted(true);
            } catch (Exception ignored) {
            }
        }
        // Runs after the flag check, so its choice between saving active and archived tickets sees
        // the flag set above.
        loadTickets();
    }

    /**
     * Returns a ticket that is in the archived list, not in the active list, and still waiting for
     * activation. Membership uses MyTicket's equals and hashCode. Example: archived {A, B} and
     * active {A} leave {B}, and B is returned only if it is waiting.
     */
    private MyTicket findNewlyAddedTicket() {
        Set<MyTicket> newTickets = new HashSet<>(PrefsStore.getActiveTickets());
        Set<MyTicket> oldTickets = new HashSet<>(PrefsStore.getArchivedTickets());

        oldTickets.removeAll(newTickets);

        // HashSet iteration order is unspecified, so with several matches the one returned is not
        // tied to list order.
        return oldTickets.stream()
                .filter(MyTicket::isWaitingForActivation)
                .findFirst().orElse(null);
    }

    /**
     * Sets a one-shot wake-up alarm for the ticket's renew notification. A time of zero or less,
     * or a null getActivity() result, schedules nothing.
     */
    private void scheduleRenewNotification(MyTicket myTicket) {
        int renewNotificationTime = myTicket.getRenewNotificationTime();

        if (renewNotificationTime > 0) {
            MyTicketFragment fragment = getPresenter();

            if (fragment.getActivity() != null) {
                // Using the ticket id as the request code gives each ticket its own PendingIntent.
                // A new alarm for the same ticket replaces the earlier one in AlarmManager.
                int alarmCode = myTicket.getId();

                Bundle alarmBundle = new Bundle();
                // The ticket is wrapped in a Bundle stored under the same key, so a receiver must
                // read the extra as a Bundle and then take the serializable from it.
                alarmBundle.putSerializable("ticket_from_notification", myTicket);
                Intent notificationIntent = new Intent(fragment.getActivity(), NotificationAlarmManager.class);
                notificationIntent.putExtra("ticket_from_notification", alarmBundle);
                // From API 23 the PendingIntent is marked immutable; older versions pass no flags.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(fragment.getActivity(), alarmCode, notificationIntent,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0
                );

                long alarmStartTime = AppHelper.getExpiryMillis(renewNotificationTime, myTicket);
                AlarmManager alarmManager = (AlarmManager) fragment.getActivity().getSystemService(Context.ALARM_SERVICE);

                // RTC_WAKEUP takes wall-clock milliseconds and wakes the device. From API 19,
                // set() may deliver the alarm later than the requested time.
                alarmManager.set(AlarmManager.RTC_WAKEUP, alarmStartTime, pendingIntent);
            }
        }
    }

    /**
     * Activation with the values typed or the line chosen in the activation dialog. The outcome
     * goes to the shared activationCallback.
     */
    public void activateTicketWithData(MyTicket ticket, ArrayList<String> activationValues, String lineId) {
        ApiCalls.activateOneTimeTicket(PrefsStore.getToken(), ticket.getHash(), activationValues, lineId, activationCallback);
    }

    public void requestCameraPermission(int requestCode) {
        // The request goes through the fragment, so the fragment receives the result under the
        // given request code.
        getPresenter().requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
    }

    public void onCitySelected(int cityId) {
        configurationPresenter.onConfigurationSelected(cityId);
    }

    public void onRefresh() {
        // Refreshing only asks for the blockade time again, using selectedTicket's city if one is
        // still set. It does not reload the list.
        requestBlockadeTime();
    }

    public void hideInfoPanel() {
        getPresenter().animateInfoPanel(false);
    }

    public void showPermissionDialog() {
        MyTicketFragment fragment = getPresenter();

        MaterialDialog.Builder builder = new MaterialDialog.Builder(fragment.requireContext());
        builder.content(fragment.getString(R.string.permission_dialog_title));
        builder.positiveText(R.string.permission_dialog_positive_button);
        builder.negativeText(fragment.getString(R.string.general_cancel));
        builder.onPositive(new AppSettingsListener(fragment));
        builder.onNegative(DismissDialogListener.INSTANCE);
        builder.build().show();
    }

    public void onToBeActivatedTicketClick(int ticketIndex) {
        // The index refers to toBeActivatedTickets from the most recent load.
        MyTicket ticket = toBeActivatedTickets.get(ticketIndex);
        getPresenter().onTicketWaitingForActivation(ticket);
    }

    /**
     * Branch order matters. An inactive ticket only reloads. A QR-activated ticket that cannot be
     * activated locally goes through a scan. A locally activatable ticket opens its details.
     * Anything else fetches lines (tricity only) and then requests the blockade time.
     */
    public void onActivateTicketClick(int ticketIndex) {
        // The index points into displayedTickets, so a reload between drawing the list and the
        // click can shift which ticket it reaches.
        MyTicket ticket = displayedTickets.get(ticketIndex);

        if (!ticket.isTicketStillActive()) {
            getPresenter().showSnackbarRes(R.string.mytickets_selected_ticket_not_activate);

            loadTickets();
        } else if (!canActivateTicket(ticket) && ticket.getActivateByQrScan()) {
            // Kept so that activateTicket, which may run later after a scan, knows which ticket's
            // hash to send.
            selectedTicket = ticket;

            // The session code is used only when a session ticket is also set; otherwise the last
            // scanned code is used.
            String qrCode = sessionBusQrCode;

            // without a session code, use the last scanned code or ask for a scan
            if (qrCode == null || sessionTicket == null) {
                // With no code anywhere, the camera is requested and the flag is set.
                // onQrCodeScanned then calls activateTicket with the new code.
                if (pendingQrCode.equals("")) {
                    permissionRequester.requestCameraPermission(getPresenter().requireContext());
                    activateOnNextScan.enable();
                    return;
                }
                qrCode = pendingQrCode;
            }

            activateTicket(qrCode);
        } else if (canActivateTicket(ticket)) {
            getPresenter().onTicketWaitingForActivation(ticket);
        } else {
            // Needed by requestBlockadeTime for the city id, and by onProgress to choose the
            // dialog and pass the ticket.
            selectedTicket = ticket;

            // Lines are fetched only for tricity tickets. The blockade request is sent after lines
            // load or when none come back, but not on errors.
            boolean isTricityTicket = AppHelper.getRegionByCode(ticket.getCityId()) == BehaviorType.TRICITY;

            if (isTricityTicket) {
                ApiCalls.getMZKWLines(PrefsStore.getToken(), ticket.getHash(), new LineListCallback() {
                    @Override
                    public void onErrorCode(int statusCode) {
                        getPresenter().showSnackbarRes(R.string.mytickets_status_error);
                    }

                    @Override
                    public void onErrorMessage(String errorMessage) {
                        getPresenter().showMessage(errorMessage);
                    }

                    @Override
                    public void onAction() {
                        AppHelper.showTokenExpired(getPresenter().getActivity());
                    }

                    @Override
                    public void onStart() {
                        // The activation dialog doubles as the progress indicator while lines
                        // load, and onComplete dismisses it.
                        getPresenter().showActivateOneTimeDialog();
                    }

                    @Override
                    public void onComplete() {
                        getPresenter().dismissDialog();
                    }

                    @Override
                    public void onMzkwLines(List<NamedItem> lineItems) {
                        // ticket is the same object as selectedTicket, so these lines are on it
                        // when onProgress hands it to the activation data dialog.
                        ticket.setMzkwLines(lineItems);

                        requestBlockadeTime();
                    }

                    @Override
                    public void onMzkwError() {
                        // A line-fetch error still goes on to the blockade request, just without
                        // lines on the ticket.
                        requestBlockadeTime();
                    }
                });
            } else {
                requestBlockadeTime();
            }
        }
    }

    public void onTicketInfoClick(int ticketIndex) {
        MyTicket ticket = displayedTickets.get(ticketIndex);
        getPresenter().onTicketDetailsRequested(ticket);
    }

    public void onUsedTicketClick(int ticketIndex) {
        // The index refers to usedTickets from the most recent load.
        MyTicket ticket = usedTickets.get(ticketIndex);
        getPresenter().onUsedTicketSelected(ticket);
    }

    private boolean canActivateTicket(MyTicket ticket) {
        // True for any season ticket. Otherwise true when AppHelper accepts the ticket with the
        // remaining seconds stored by the last load.
        return AppHelper.isVoucherValid(ticket, PrefsStore.getRemainingSeconds()) || ticket.isSeasonTicket();
    }

    /**
     * Shared by activateTicketWithData and activateTicket. Every error, success and token-expiry
     * path clears the session code, session ticket and pending scan, but selectedTicket stays set.
     */
    private final ActionCallback activationCallback = new ActionCallback() {
        @Override
        public void onErrorCode(int statusCode) {
            clearPendingQr(MyTicketPresenter.this);
            clearSelection(MyTicketPresenter.this);
            getPresenter().dismissDialog();

            // Status 100 gets the general HTTP error text, and every other code gets the
            // activation error text.
            if (statusCode == 100) {
                getPresenter().showSnackbarRes(R.string.general_rest_http_error);
            } else {
                getPresenter().showSnackbarRes(R.string.my_ticket_activation_error_message);
            }
        }

        @Override
        public void onErrorMessage(String errorMessage) {
            clearSelection(MyTicketPresenter.this);
            clearPendingQr(MyTicketPresenter.this);
            getPresenter().dismissDialog();

            if (errorMessage != null) {
                getPresenter().showMessage(errorMessage);
            } else {
                getPresenter().showSnackbarRes(R.string.mytickets_status_error);
            }
        }

        @Override
        public void onSuccess() {
            clearSelection(MyTicketPresenter.this);
            clearPendingQr(MyTicketPresenter.this);
            // The dialog stays open here; ticketsLoadCallback.onComplete dismisses it after the
            // reload.
            getPresenter().showSnackbarRes(R.string.my_ticket_fragment_ticket_has_been_activated);

            // This reload uses ticketsLoadCallback, which groups the full list without session
            // filtering and does not write the active or archived lists.
            ApiCalls.getMyTickets(PrefsStore.getToken(), ticketsLoadCallback);
        }

        @Override
        public void onStart() {
            getPresenter().showActivateOneTimeDialog();
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onAction() {
            clearSelection(MyTicketPresenter.this);
            clearPendingQr(MyTicketPresenter.this);
            getPresenter().dismissDialog();

            AppHelper.showTokenExpired(getPresenter().getActivity());
        }
    };

    private void activateTicket(String scannedCode) {
        // Both values are in seconds. Example: a blockade end of 1000 at time 990 leaves 10, so
        // activation is sent; at 1000 or later the elapsed message is shown instead.
        long unixTime = System.currentTimeMillis() / 1000L;
        long timeDiff = PrefsStore.getBlockadeEnd() - unixTime;

        if (timeDiff > 0) {
            ArrayList<String> lines = new ArrayList<>();
            // The scanned code becomes the only activation value, and no line id is sent.
            lines.add(scannedCode);

            // selectedTicket must already be set, which onActivateTicketClick does before any
            // scan.
            ApiCalls.activateOneTimeTicket(PrefsStore.getToken(), selectedTicket.getHash(), lines, null, activationCallback);
        } else {
            getPresenter().showSnackbarRes(R.string.my_ticket_fragment_ticket_activation_elapsed);
            PrefsStore.resetCounters();
            // Only the pending scan is cleared here; the session code and session ticket are kept.
            pendingQrCode = "";
        }
    }

    /**
     * After this, loadTickets stops filtering, and onActivateTicketClick falls back to
     * pendingQrCode or a new scan.
     */
    static void clearSelection(MyTicketPresenter presenter) {
        presenter.sessionBusQrCode = null;
        presenter.sessionTicket = null;
    }

    static void clearPendingQr(MyTicketPresenter presenter) {
        presenter.pendingQrCode = "";
    }

    private void updateQrSection(boolean visible) {
        // Showing the section does not reload, but hiding it triggers loadTickets.
        if (visible) {
            MyTicketFragment fragment = getPresenter();
            fragment.mRlQrScanSection.setVisibility(View.VISIBLE);
        } else {
            getPresenter().mRlQrScanSection.setVisibility(View.GONE);

            loadTickets();
        }
    }

    /**
     * Uses the server time stored by onProgress, not the device clock, and both bounds count as
     * inside. Example: with a window of 100 to 200, server times 100 and 200 are blocked and 201
     * is not.
     */
    private boolean isInBlockadeWindow() {
        long currentTime = PrefsStore.getBlockadeServerTime();
        long blockStart = PrefsStore.getBlockadeStart();
        long blockEnd = PrefsStore.getBlockadeEnd();

        return currentTime >= blockStart && currentTime <= blockEnd;
    }

    @Override
    public void onFailure(String failureMessage) {
        // Stored counters are reset and a pending scan activation is dropped before the blockade
        // dialog is shown.
        PrefsStore.resetCounters();
        activateOnNextScan.disable();
        getPresenter().showTimeBlockadeDialog();
    }

    @Override
    public void onProgress(int blockadeStart, int blockadeEnd, int serverTime) {
        // These are stored first, because isInBlockadeWindow and getRemainingSeconds read them
        // back from PrefsStore.
        PrefsStore.setBlockadeStart(blockadeStart);
        PrefsStore.setBlockadeEnd(blockadeEnd);
        PrefsStore.setBlockadeServerTime(serverTime);

        if (!isInBlockadeWindow()) {
            // Outside the window, a selected ticket not on a Warsaw code gets the activation data
            // dialog. With no selection, or a Warsaw ticket, a QR scan starts.
            if (selectedTicket != null && !AppHelper.isWarsawCode(selectedTicket.getCityId())) {
                int secondsToBlockade = 0;
                // Seconds until the blockade starts, floored at 0. Example: a start of 500 with
                // server time 470 gives 30, and a start already passed gives 0.
                long timeDiff = PrefsStore.getBlockadeStart() - PrefsStore.getBlockadeServerTime();
                if (timeDiff > 0) {
                    secondsToBlockade = (int) timeDiff;
                }

                getPresenter().showActivationDataDialog(selectedTicket, secondsToBlockade);
            } else {
                qrScanner.startScan();
            }
        } else {
            // Inside the window the user sees the blocked view with the seconds left until it
            // ends.
            getPresenter().showUserBlocked(getRemainingSeconds());
        }
    }

    /**
     * The city id comes from the selected ticket, or from the selected city when none is. It
     * must be a decimal int string, or Integer.parseInt throws NumberFormatException.
     */
    void requestBlockadeTime() {
        // With no ticket selected, a selected city must be stored, because getCityId is called on
        // it.
        String cityId = selectedTicket != null ? selectedTicket.getCityId() : PrefsStore.getSelectedCity().getCityId();
        int cityNumber = Integer.parseInt(cityId);
        BlockadeRequest requestData = new BlockadeRequest(cityNumber, "");
        blockadeCaller.submit(PrefsStore.getToken(), requestData);
    }

    @Override
    public void onConfigLoaded(Configuration cfg) {
        // A disabled button hides the section and reloads the list; an enabled one only shows it.
        updateQrSection(cfg.isQrScanButtonEnabled());

        String specialMessage = cfg.getMessageOnActivation();
        // getMessageOnActivation must not return null, since isEmpty is called on it.
        if (!specialMessage.isEmpty()) {
            getPresenter().showMessage(specialMessage);
        }
    }

    public void onQrScanRequested() {
        // Outside the blockade window no scan starts here; the failure text is shown and the
        // pending scan activation is dropped.
        if (!isInBlockadeWindow()) {
            getPresenter().showSnackbarRes(R.string.qr_scanning_failure_message);
            activateOnNextScan.disable();
        } else {
            getPresenter().showUserBlocked(getRemainingSeconds());
        }
    }

    public void onQrCodeScanned(String qrCode) {
        // Stored before branching, so a later QR ticket click without a session code can reuse it.
        pendingQrCode = qrCode;

        // Only an enabled flag turns this scan into an activation. The flag is cleared afterwards
        // either way, so one scan activates at most once.
        if (activateOnNextScan.isEnabled()) {
            activateTicket(qrCode);
        } else {
            // TicketLoadCallback filters the groups by usable QR tickets because the code is
            // non-empty.
            ApiCalls.getMyTickets(PrefsStore.getToken(), new TicketLoadCallback(this, qrCode));
        }
        activateOnNextScan.disable();
    }

    @Override
    public void onMessage(String message) {
        getPresenter().showMessage(message);
    }

    @Override
    public void onServerError() {
        getPresenter().showSnackbarRes(R.string.mytickets_status_error);
    }

    private int getRemainingSeconds() {
        // Seconds left until the blockade ends by server time, floored at 0. Example: an end of
        // 300 at server time 250 gives 50, and server time 310 gives 0.
        long timeFrame = PrefsStore.getBlockadeEnd() - PrefsStore.getBlockadeServerTime();

        return timeFrame > 0 ? (int) timeFrame : 0;
    }

    public void requestQrPermission() {
        permissionRequester.requestCameraPermission(getPresenter().requireContext());
    }

    public void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        // The request code is not passed on; the scanner gets only the result code and data.
        qrScanner.onActivityResult(resultCode, data);
    }

    void onPermissionResultReceived(int permissionCode, String[] permissions, int[] grantResults) {
        // Only the request code and grant results reach the requester.
        permissionRequester.onPermissionResult(permissionCode, grantResults);
    }

    public void onTimerTick() {
        // Each tick refreshes the blocked view only while inside the window, and nothing here
        // hides it afterwards.
        if (isInBlockadeWindow()) {
            getPresenter().showUserBlocked(getRemainingSeconds());
        }
    }

    void reloadTickets() {
        loadTickets();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onErrorCode(int errorCode) {
        // A blockade error code drops any pending scan activation and shows the same dialog as
        // onFailure.
        activateOnNextScan.disable();
        getPresenter().showTimeBlockadeDialog();
    }

    @Override
    public void onFinished() {
        AppHelper.showTokenExpired(getPresenter().getActivity());
    }


    /**
     * Used after a successful activation. Unlike applyTicketGroups, it shows pending and
     * active-plus-unused tickets whatever the session state, and it schedules the first active
     * ticket's renew alarm.
     */
    private final MyTicketsCallback ticketsLoadCallback = new MyTicketsCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onMyTickets(List<MyTicket> ticketList, long timeRemaining) {
            // Stored before grouping, because the VoucherList below reads the remaining seconds
            // back from PrefsStore.
            PrefsStore.setRemainingSeconds(timeRemaining);

            // All three sections are hidden first, and only groups with items are passed to the
            // fragment below.
            getPresenter().mLLFullToBeActivated.setVisibility(View.GONE);
            getPresenter().mLLFullActive.setVisibility(View.GONE);
            getPresenter().mLLFullUsed.setVisibility(View.GONE);

            VoucherList groups = new VoucherList(ticketList, PrefsStore.getRemainingSeconds());

            toBeActivatedTickets = groups.getPendingItems();
            activeTickets = groups.getActiveItems();
            unusedTickets = groups.getUnusedItems();
            usedTickets = groups.getExpiredItems();

            displayedTickets = new ArrayList<>();
            displayedTickets.addAll(activeTickets);
            displayedTickets.addAll(unusedTickets);

            PrefsStore.setMyTickets(ticketList);

            if (activeTickets.size() > 0) {
                MyTicket firstActiveTicket = activeTickets.get(0);
                // Only the first active ticket gets a renew alarm on this path.
                scheduleRenewNotification(firstActiveTicket);
            }
            if (toBeActivatedTickets.size() > 0) {
                getPresenter().showToBeActivatedTickets(toBeActivatedTickets);
            }
            if (displayedTickets.size() > 0) {
                getPresenter().showActiveTickets(displayedTickets);
            }
            // Used tickets appear only when no valid session state is set.
            if (!ticketSessionState.isValid() && usedTickets.size() > 0) {
                getPresenter().showUsedTickets(usedTickets);
            }
            getPresenter().showContent();

            if (groups.hasValidActive()) {
                getPresenter().animateInfoPanel(true);
            }
        }

        @Override
        public void onErrorCode(int statusCode) {
            String connectionError = getPresenter().getResources().getString(R.string.general_rest_http_error);
            String emptyResponse = getPresenter().getResources().getString(R.string.general_no_tickets_error);

            // Only codes 2 and 100 show a message; any other code shows nothing on this path.
            switch (statusCode) {

                case 2:
                    getPresenter().showMessage(emptyResponse);
                    break;

                case 100:
                    getPresenter().showMessage(connectionError);
                    break;
            }
        }

        @Override
        public void onErrorMessage(String errorMessage) {
            getPresenter().showMessage(errorMessage);
        }

        @Override
        public void onComplete() {
            // This also closes the activation dialog left open by activationCallback.onSuccess.
            getPresenter().dismissDialog();
        }

        @Override
        public void onAction() {
            AppHelper.showTokenExpired(getPresenter().getActivity());
        }
    };

    /**
     * Initial and manual reload. With a session bus QR code, only usable QR tickets are grouped.
     * Without one, the full list is grouped and also stored: as to-be-activated once when the
     * terms flag is set, otherwise as archived, which init later compares with the active list.
     */
    private void loadTickets() {
        ApiCalls.getMyTickets(PrefsStore.getToken(), new MyTicketsCallback() {
            @Override
            public void onStart() {
                // Progress is shown on start and hidden in onComplete, which ignores any exception
                // from the view.
                getPresenter().showProgress();
            }

            @Override
            public void onComplete() {
                try {
                    getPresenter().mProgressBar.setVisibility(View.GONE);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onMyTickets(List<MyTicket> ticketList, long timeRemaining) {
                VoucherList groups;

                // Session mode keeps only usable QR tickets. An empty result shows a message and
                // clears the session, so the next load is unfiltered.
                if (sessionBusQrCode != null) {
                    List<MyTicket> filteredTickets = filterUsableTickets(MyTicketPresenter.this, ticketList);
                    if (filteredTickets.isEmpty()) {
                        getPresenter().showSnackbarRes(R.string.my_ticket_fragment_empty_ticket_list);
                        clearSelection(MyTicketPresenter.this);
                    }
                    groups = buildTicketGroups(MyTicketPresenter.this, filteredTickets);
                } else {
                    groups = buildTicketGroups(MyTicketPresenter.this, ticketList);

                    // The terms flag acts once: the load after initWithFragment sets it saves the
                    // list as active and clears it, and every other load saves the list as
                    // archived.
                    if (PrefsStore.isTermsAccepted()) {
                        PrefsStore.setActiveTickets(ticketList);
                        PrefsStore.setTermsAccepted(false);
                    } else {
                        PrefsStore.setArchivedTickets(ticketList);
                    }
                }

                // The full ticketList is cached even when the groups were filtered.
                applyTicketGroups(MyTicketPresenter.this, ticketList, timeRemaining, groups);
            }

            @Override
            public void onErrorMessage(String errorMessage) {
                getPresenter().showMessage(errorMessage);
            }

            @Override
            public void onAction() {
                AppHelper.showTokenExpired(getPresenter().getActivity());
            }

            @Override
            public void onErrorCode(int statusCode) {
                handleLoadError(MyTicketPresenter.this, statusCode);
            }
        });
    }

    /**
     * Shared by loadTickets and TicketLoadCallback. The new remaining time is stored after the
     * caller built the groups from the previously stored value, so it takes effect for later
     * groupings and canActivateTicket.
     */
    static void applyTicketGroups(MyTicketPresenter presenter, List<MyTicket> ticketList, long timeRemaining, VoucherList groups) {
        PrefsStore.setRemainingSeconds(timeRemaining);

        presenter.toBeActivatedTickets = groups.getPendingItems();
        presenter.activeTickets = groups.getActiveItems();
        presenter.unusedTickets = groups.getUnusedItems();
        presenter.usedTickets = groups.getExpiredItems();

        // The active-first order matters: click indexes from onActivateTicketClick and
        // onTicketInfoClick resolve against this list.
        presenter.displayedTickets = new ArrayList<>();
        presenter.displayedTickets.addAll(presenter.activeTickets);
        presenter.displayedTickets.addAll(presenter.unusedTickets);

        if (presenter.displayedTickets.size() > 0) {
            // In a valid session only active tickets are drawn. Because they lead
            // displayedTickets, their indexes still line up with the list clicks use.
            if (presenter.ticketSessionState.isValid()) {
                if (presenter.activeTickets.size() > 0) {
                    presenter.getPresenter().showActiveTickets(presenter.activeTickets);
                }
            } else {
                presenter.getPresenter().showActiveTickets(presenter.displayedTickets);
            }
        }

        if (!presenter.ticketSessionState.isValid() && presenter.toBeActivatedTickets.size() > 0) {
            presenter.getPresenter().showToBeActivatedTickets(presenter.toBeActivatedTickets);
        }

        if (!presenter.ticketSessionState.isValid() && !(presenter.usedTickets.isEmpty())) {
            presenter.getPresenter().showUsedTickets(presenter.usedTickets);
        }

        // In a valid session with no active tickets, the user gets a message instead of an empty
        // list.
        if (presenter.ticketSessionState.isValid() && presenter.activeTickets.size() < 1) {
            presenter.getPresenter().showSnackbarRes(R.string.mytickets_empty_active_tickets);
        }

        // This cached list is what handleLoadError falls back to on status 100.
        PrefsStore.setMyTickets(ticketList);

        presenter.getPresenter().showContent();

        if (groups.hasValidActive()) {
            presenter.getPresenter().animateInfoPanel(true);
        }
    }

    /**
     * Code 2 reports an empty list, code 100 falls back to the cache when there is one, and any
     * other code shows the activation error text.
     */
    static void handleLoadError(MyTicketPresenter presenter, int statusCode) {
        switch (statusCode) {
            case 2:

                presenter.getPresenter().showSnackbarRes(R.string.my_ticket_fragment_empty_ticket_list);
                break;

            case 100:

                if (PrefsStore.getMyTickets() == null) {
                    presenter.getPresenter().showSnackbarRes(R.string.general_rest_http_error);
                } else {
                    // fall back to the cached tickets
                    VoucherList groups = new VoucherList(PrefsStore.getMyTickets().getTickets(), PrefsStore.getRemainingSeconds());
                    // The cached list is grouped with the stored remaining seconds. This path does
                    // not update that value or the cache.
                    List<MyTicket> pending = groups.getPendingItems();

                    presenter.toBeActivatedTickets = pending;
                    presenter.activeTickets = groups.getActiveItems();
                    presenter.unusedTickets = groups.getUnusedItems();
                    presenter.usedTickets = groups.getExpiredItems();
                    presenter.displayedTickets = new ArrayList<>();

                    presenter.displayedTickets.addAll(presenter.activeTickets);
                    presenter.displayedTickets.addAll(presenter.unusedTickets);

                    if (presenter.displayedTickets.size() > 0) {
                        // Unlike applyTicketGroups, a valid session here passes the active list
                        // even when it is empty.
                        if (presenter.ticketSessionState.isValid()) {
                            presenter.getPresenter().showActiveTickets(presenter.activeTickets);
                        } else {
                            presenter.getPresenter().showActiveTickets(presenter.displayedTickets);
                        }
                    }

                    if (!presenter.ticketSessionState.isValid() && presenter.toBeActivatedTickets.size() > 0) {
                        presenter.getPresenter().showToBeActivatedTickets(presenter.toBeActivatedTickets);
                    }

                    if (!presenter.ticketSessionState.isValid() && !(presenter.usedTickets.isEmpty())) {
                        presenter.getPresenter().showUsedTickets(presenter.usedTickets);
                    }

                    if (presenter.ticketSessionState.isValid() && presenter.activeTickets.size() < 1) {
                        presenter.getPresenter().showSnackbarRes(R.string.mytickets_empty_active_tickets);
                    }

                    presenter.getPresenter().showContent();

                    if (groups.hasValidActive()) {
                        presenter.getPresenter().animateInfoPanel(true);
                    }
                }

                break;

            default:
                presenter.getPresenter().showSnackbarRes(R.string.my_ticket_activation_error_message);
                break;

        }
    }

    static VoucherList buildTicketGroups(MyTicketPresenter presenter, List<MyTicket> ticketList) {
        // Groups with whatever remaining seconds PrefsStore holds at call time.
        return new VoucherList(ticketList, PrefsStore.getRemainingSeconds());
    }

    static List<MyTicket> filterUsableTickets(MyTicketPresenter presenter, List<MyTicket> ticketList) {
        // Keeps, in input order, only tickets with a Warsaw city code that are activated by QR
        // scan and not yet used.
        List<MyTicket> list = new ArrayList<>();

        for (MyTicket ticket : ticketList)
            if (AppHelper.isWarsawCode(ticket.getCityId()) && ticket.getActivateByQrScan()) {
                if (!ticket.isUsed()) list.add(ticket);
            }

        return list;
    }
}
