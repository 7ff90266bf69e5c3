/*
 * Drives the one-time ticket list screen. initView loads the configuration, shows a zero total and
 * requests the tickets for the selected city; the increment and decrement handlers check each
 * count change, and updateTotal recomputes the price. onBuyClicked chooses one of three purchase
 * paths: fetch a form for a single selected ticket, open a PIN check, or buy at once through
 * startPayment. Four callback objects receive the server replies and route them to the activity.
 * pinRequired, selectedTicketId and pendingPayment are shared between the buy path and
 * onPinEntered, so a PIN check resumes whichever purchase started it.
 */
package pl.tallatia.gopay.feature.ticket.list.presentation;

import app.ui.helpers.AppHelper;
import app.api.calls.ApiCalls;
import app.callback.DetailCallback;
import app.callback.MyTicketsCallback;
import app.callback.ListCallback;
import app.callback.TicketFormCallback;
import app.model.FormFieldValidation;
import app.model.MyTicket;
import app.model.Ticket;
import app.model.Transaction;
import app.ticket.config.Configuration;
import app.ticket.config.FilteringMode;
import app.model.FieldDefinition;
import app.cache.PrefsStore;
import app.query.QueryParamsProvider;
import app.voucher.ui.PaymentLauncher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.PresenterHolder;
import pl.tallatia.gopay.feature.pin.set.SetPinActivity;

/**
 * Presenter for the one-time ticket list. It keeps the per-ticket counts and the total, and runs
 * the buy flow. Depending on the city's configuration, a purchase goes straight to payment,
 * through a ticket form, or through a PIN check first.
 */
public class TicketListPresenter extends PresenterHolder<TicketListActivity>
{

    /**
     * Receives the reply to buyOneTimeTickets sent by startPayment. A returned transaction goes
     * straight to payment because every caller of startPayment runs it only when no PIN is
     * required or after the PIN was entered.
     */
    private final DetailCallback paymentCallback = new DetailCallback()
    {
        @Override
        public void onErrorMessage(String message)
        {
            getPresenter().showMessage(message);
        }

        // Each onAction in this class hands the activity to AppHelper.showTokenExpired.
        @Override
        public void onAction() {
            AppHelper.showTokenExpired(getPresenter());
        }

        @Override
        public void onStart()
        {
            getPresenter().showBuyingProgress();

        }

        @Override
        public void onComplete()
        {
            getPresenter().hideLoading();
        }

        @Override
        public void onTransaction(Transaction transaction)
        {
            PaymentLauncher.startPayment(transaction,getPresenter());
        }

        // Only code 100 shows the HTTP error; every other value, including unknown ones, shows the
        // status error.
        @Override
        public void onErrorCode(int code)
        {
            if (code == 100) {
                getPresenter().showHttpError();
            } else {
                getPresenter().showStatusError();
            }
        }
    };
    /**
     * Receives the reply to buyActivatedTickets, the purchase that carries form field values.
     * Unlike paymentCallback, it can hold the transaction back behind a PIN check.
     */
    private final ListCallback buyCallback = new ListCallback()
    {
        @Override
        public void onErrorMessage(String message)
        {
            getPresenter().showMessage(message);
        }

        @Override
        public void onValidationErrors(ArrayList<FormFieldValidation> errorList, String defaultMessage)
        {
           // Only the first validation entry is shown. An empty list throws
           // IndexOutOfBoundsException, which is caught, and the generic server error resource is
           // shown instead; a first entry with a null message gets the same fallback.
           FormFieldValidation validation = null;
            String message = null;
            try {
                validation = errorList.get(0);
                message = validation.getMessage();
            } catch (IndexOutOfBoundsException e) {
                // no validation entry, the generic message is shown below
            }
            if (message != null) {
                getPresenter().showMessage(message);
            } else {
                getPresenter().showMessageRes(R.string.general_server_error_message);
            }        }

        @Override
        public void onAction() {
            AppHelper.showTokenExpired(getPresenter());
        }

        @Override
        public void onStart()
        {
            getPresenter().showBuyingProgress();
        }

        @Override
        public void onComplete()
        {
            getPresenter().hideLoading();
        }

        @Override
        public void onTransaction(Transaction transaction)
        {
            // With PIN enabled, the transaction is parked in pendingPayment. onPinEntered launches
            // it later only while selectedTicketId still holds the id set by onBuyClicked's form
            // path; an empty id would start a new purchase instead.
            if (pinRequired) {
                pendingPayment = transaction;
                getPresenter().openPinCheck();
            } else {
                PaymentLauncher.startPayment(transaction, getPresenter());
            }
        }

        @Override
        public void onErrorCode(int code)
        {
            if (code == 100) {
                getPresenter().showHttpError();
            } else {
                getPresenter().showStatusError();
            }
        }
    };
    /**
     * Receives the reply to getMyTickets from checkPendingPayment. On success it writes the
     * remaining seconds and the ticket list to PrefsStore before it reports success, sets result
     * 10 and finishes the activity.
     */
    private final MyTicketsCallback confirmCallback = new MyTicketsCallback()
    {
        @Override
        public void onMyTickets(List<MyTicket> myTickets, long remainingSeconds)
        {
            PrefsStore.setRemainingSeconds(remainingSeconds);
            PrefsStore.setMyTickets(myTickets);

            getPresenter().showMessageRes(R.string.tickets_list_payment_successful);
            getPresenter().setResult(10);
            getPresenter().finish();
        }

        // Errors here show string resources, not the error views the purchase callbacks use: code
        // 100 gives the HTTP error text and any other code the server error text.
        @Override
        public void onErrorCode(int code)
        {
            if (code == 100) {
                getPresenter().showMessageRes(R.string.general_rest_http_error);
            } else {
                getPresenter().showMessageRes(R.string.general_server_error_message);
            }
        }

        @Override
        public void onErrorMessage(String message) {
            getPresenter().showMessage(message);
        }

        @Override
        public void onAction() {
            AppHelper.showTokenExpired(getPresenter());
        }

        // Shows a progress dialog, unlike the buying progress the purchase callbacks show.
        @Override
        public void onStart()
        {
            getPresenter().showProgressDialog();
        }

        @Override
        public void onComplete()
        {
            getPresenter().hideProgressDialog();
        }
    };
    /**
     * Receives the reply to getOneTimeTicketForm sent from onBuyClicked.
     */
    private final TicketFormCallback ticketCallback = new TicketFormCallback()
    {
        @Override
        public void onErrorMessage(String message)
        {
            getPresenter().showMessage(message);
        }

        @Override
        public void onAction() {
            AppHelper.showTokenExpired(getPresenter());
        }

        @Override
        public void onStart()
        {
            getPresenter().showBuyingProgress();
        }

        @Override
        public void onComplete()
        {
            getPresenter().hideLoading();
        }

        @Override
        public void onTicketForm(List<FieldDefinition> fields)
        {
            // An empty field list means no form is needed. With PIN enabled, selectedTicketId must
            // be cleared first: onBuyClicked set it to the ticket id, and a non-empty id would
            // make onPinEntered launch pendingPayment instead of buying. A non-empty list goes to
            // the activity together with the value 30.
            if (fields.size() < 1) {
                if (pinRequired) {
                    selectedTicketId = "";
                    getPresenter().openPinCheck();
                } else {
                    startPayment();
                }
            } else {
                getPresenter().showLineNumbers(fields, 30);
            }
        }

        @Override
        public void onErrorCode(int code)
        {
            // Every code, 100 included, shows the status error here.
            getPresenter().showStatusError();
        }
    };
    /**
     * Package-private. initView replaces it with an empty list, and calculateTotal and
     * getSelectedTickets both iterate it, so they fail on the null default if called before
     * initView.
     */
    List<Ticket> ticketItems;
    /**
     * Set only by buyCallback while a PIN check is pending, and read only by onPinEntered when
     * selectedTicketId is non-empty.
     */
    private Transaction pendingPayment;
    /**
     * Copied from the configuration in initView. It decides whether purchases pass through the PIN
     * dialog and whether the PIN blockade is checked.
     */
    private boolean pinRequired;
    /**
     * Set to the chosen ticket id when the form path starts. startPayment, the empty-form PIN
     * branch and a correct PIN in onPinEntered clear it; onPinEntered uses its emptiness to choose
     * between startPayment and pendingPayment.
     */
    private String selectedTicketId = "";
    /**
     * Created in initView and used there to build the query parameters for one-use tickets.
     */
    private QueryParamsProvider ticketFilter;

    private void startPayment()
    {
        // Cleared so that a later onPinEntered takes the startPayment path rather than launching
        // pendingPayment.
        selectedTicketId = "";
        ApiCalls.buyOneTimeTickets(PrefsStore.getToken(), new ArrayList<>(getSelectedTickets()), paymentCallback);
    }

    /**
     * Sums count × price over selected items, e.g. 2 × 150 + 1 × 300 = 600, which formatAmount then
     * renders.
     */
    private int calculateTotal()
    {
        int total = 0;
        for (Ticket item : ticketItems) {
            // Items with a zero or negative count add nothing to the total.
            if (item.count > 0) {
                total += (item.count * item.getPrice());
            }
        }
        return total;
    }

    /**
     * Returns 0 when there is no configuration or no configured limit. Callers must test for a
     * configured limit separately, since 0 is also a possible configured value.
     */
    final int getTicketLimit() {
        int limit = 0;
        Configuration configuration = PrefsStore.getConfiguration();
        boolean limitSet = configuration != null && configuration.getOneTimeTicketsPurchaseCountLimit() != null;
        if(limitSet){
            limit = configuration.getOneTimeTicketsPurchaseCountLimit();
        }
        return limit;
    }

    /**
     * Builds a new list on each call with the items whose count is above zero, in ticketItems
     * order. An empty result means nothing is selected.
     */
    private List<Ticket> getSelectedTickets()
    {
        final ArrayList<Ticket> tickets = new ArrayList<>();
        for (Ticket item : ticketItems) {
            if (item.count > 0) {
                tickets.add(item);
            }
        }
        return tickets;
    }

    /**
     * The checks run in this order: the PIN blockade, which applies only when a PIN is required
     * and the stored end is non-zero; then an empty selection; then the form flag. The form path
     * and the PIN path both need at least one selected ticket.
     */
    public void onBuyClicked() {
        // PIN entry stays blocked until the stored time has passed
        long pinBlockadeEnd = PrefsStore.getPinBlockadeEnd();
        if ((System.currentTimeMillis() < pinBlockadeEnd) && (pinBlockadeEnd != 0) && pinRequired) {
            getPresenter().showMessageRes(R.string.check_pin_activity_invalid_pin_blockade);
            return;
        }
        List<Ticket> tickets = getSelectedTickets();
        if (tickets.size() >= 1) {
            Configuration configuration = PrefsStore.getConfiguration();
            boolean ticketGeneralFormEnabled = configuration != null && configuration.isOneTimeTicketsPurchaseFormEnabled();
            // With the form enabled, exactly one ticket type must be selected. For example, two
            // types with counts 1 and 2 give the no-ticket-selected message, while one type with
            // count 3 requests that ticket's form.
            if (ticketGeneralFormEnabled && tickets.size() != 1) {
                getPresenter().showMessage(getPresenter().getString(R.string.ticket_list_no_ticket_selected));
            }else if (ticketGeneralFormEnabled) {
                selectedTicketId = String.valueOf(tickets.get(0).getId());
                ApiCalls.getOneTimeTicketForm(selectedTicketId, ticketCallback);
            } else if (pinRequired) {
                // selectedTicketId is empty here, so onPinEntered takes the startPayment path.
                getPresenter().openPinCheck();
            } else {
                startPayment();
            }
        } else {
            getPresenter().showMessage(getPresenter().getString(R.string.ticket_list_no_ticket_selected));
        }
    }

    /**
     * Sends the selected tickets and the form values; buyCallback then decides whether a PIN check
     * comes before payment.
     */
    public void buyTickets(Map<String, String> fieldsValues) {
        ApiCalls.buyActivatedTickets(PrefsStore.getToken(),new ArrayList<>(getSelectedTickets()), fieldsValues, buyCallback);
    }

    /**
     * Must run before the other methods: it attaches the activity and creates ticketItems and
     * ticketFilter, which they read.
     */
    public void initView(TicketListActivity ticketListActivity) {
        setPresenter(ticketListActivity);
        ticketItems = new ArrayList<>();
        ticketFilter = new QueryParamsProvider();
        Configuration config = PrefsStore.getConfiguration();
        // With no configuration, no PIN is required.
        pinRequired = false;
        if (config != null) {
            pinRequired = config.isPinEnabled();
        }
        // A missing or empty purchase message shows no dialog.
        String message = config != null ? config.getMessageOnOneTimeTicketsPurchase() : null;
        if (message != null) {
            if (!message.isEmpty()) {
                getPresenter().showMessageDialog(message);
            }
        }
        // ticketItems was just emptied, so this always shows formatAmount(0).
        final int total = calculateTotal();
        getPresenter().mTextViewPrice.setText(AppHelper.formatAmount(total));

        TicketListActivity activity = getPresenter();
        String cityName = "";
        if (PrefsStore.getSelectedCity() != null) {
            cityName = PrefsStore.getSelectedCity().getCityName();
        }
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setSubtitle(cityName);
        }
        final boolean typeByTime = getPresenter().getIntentExtras().getBoolean("type_by_time");
        final boolean typeByDiscount = getPresenter().getIntentExtras().getBoolean("type_by_discount");
        final Map<String, String> queryParams = ticketFilter.getQueryParams(FilteringMode.ONE_USE_TICKETS_ONLY);
        // Without a selected city, both the city name and the city id stay empty strings.
        String currentCityId = "";
        if (PrefsStore.getSelectedCity() != null) {
            currentCityId = PrefsStore.getSelectedCity().getCityId();
        }
        // The list arrives later through TicketListViewCallbacks, which is given this presenter;
        // until then ticketItems stays empty.
        ApiCalls.getTicketList(currentCityId, typeByTime, typeByDiscount, queryParams, new TicketListViewCallbacks(this));
    }

    /**
     * Reloads the user's tickets with the stored token; confirmCallback treats a successful reply
     * as a completed purchase.
     */
    void checkPendingPayment()
    {
        ApiCalls.getMyTickets(PrefsStore.getToken(), confirmCallback);
    }

    /**
     * An empty stored PIN opens SetPinActivity with request code 31 instead of checking the PIN,
     * and a wrong PIN reopens the PIN dialog. A correct PIN with an empty selectedTicketId starts
     * a new purchase, which covers the direct path and the empty-form path; a non-empty id
     * launches the transaction that buyCallback parked.
     */
    public void onPinEntered(String providedPin) {
        String expectedPin = PrefsStore.getPin();
        if (expectedPin.isEmpty()) {
            TicketListActivity ticketListActivity = getPresenter();
            ticketListActivity.startActivityForResult(SetPinActivity.createIntent(ticketListActivity), 31);
        } else if (providedPin.equals(expectedPin)) {
            if (selectedTicketId.isEmpty()) {
                startPayment();
            } else {
                selectedTicketId = "";
                PaymentLauncher.startPayment(pendingPayment, getPresenter());
            }
        } else {
            getPresenter().openPinCheck();
        }
    }

    /**
     * cnt is the proposed new count. It is refused only when a limit is configured and cnt exceeds
     * it: a limit of 5 allows 5 and refuses 6, and a configured 0 refuses any positive count.
     */
    public void onTicketIncrement(Ticket ticketToAdd, TicketListAdapter.ViewHolder hld, int cnt) {
        Configuration configuration = PrefsStore.getConfiguration();
        boolean limitSet = configuration != null && configuration.getOneTimeTicketsPurchaseCountLimit() != null;
        if (limitSet && cnt > getTicketLimit()) {
            getPresenter().showMessageRes(R.string.ticket_list_activity_purchase_limit_reached);
        } else {
            getPresenter().updateItemCount(ticketToAdd, hld, cnt);
        }
    }

    /**
     * Nothing stores the total, so this must be called after each count change to refresh the
     * shown price.
     */
    void updateTotal() {
        int total = calculateTotal();
        getPresenter().mTextViewPrice.setText(AppHelper.formatAmount(total));
    }

    void showBuyFailure() {
        getPresenter().showSnackbar(R.string.ticket_select_buy_failure, 1);
    }

    /**
     * A proposed count below 1 is dropped, so this handler never lowers a count below 1.
     */
    public void onTicketDecrement(Ticket ticket, TicketListAdapter.ViewHolder hld, int cnt) {
        if (cnt >= 1) {
            getPresenter().updateItemCount(ticket, hld, cnt);
        }
    }
}
