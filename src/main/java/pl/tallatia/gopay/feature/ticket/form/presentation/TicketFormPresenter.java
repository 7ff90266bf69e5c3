/*
 * Runs the season ticket form: it loads the field definitions, submits the entered values and
 * finishes the screen after payment. attachView must run first: it stores the activity, reads
 * selected_id and requests the form, and ticketCallback then hands the definitions to the
 * activity. submitForm turns each field view into a FormField and sends the purchase. formCallback
 * either marks errors on the fields or starts payment with the returned transaction. Once the
 * activity reports the payment result, startPayment refreshes the stored tickets through
 * purchaseCallback, or onPaymentFailed closes the screen with a failure result.
 */
package pl.tallatia.gopay.feature.ticket.form.presentation;

import android.view.View;

import app.ui.helpers.AppHelper;
import app.cache.PrefsStore;
import app.callback.FieldDefinitionCallback;
import app.callback.MyTicketsCallback;
import app.callback.ItemsCallback;
import app.api.calls.ApiCalls;
import app.model.FieldDefinition;
import app.model.FormField;
import app.model.FormFieldValidation;
import app.model.MyTicket;
import app.model.Transaction;
import app.model.request.SeasonTicketRequest;
import app.formfield.FormFieldView;
import app.voucher.ui.PaymentLauncher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.PresenterHolder;

public class TicketFormPresenter extends PresenterHolder<TicketFormActivity> {

    /**
     * Ticket id taken from the activity extras; it is used both to load the form and to buy.
     */
    private int selectedId;
    /**
     * Snapshot of the field views taken at submit time. onValidationErrors walks this list, so the
     * list is set only after submitForm has run.
     */
    private ArrayList<FormFieldView> fieldViews;

    public void submitForm() {
        fieldViews = getPresenter().getFieldViews();
        ArrayList<FormField> formFields = new ArrayList<>();
        for (FormFieldView ffv : fieldViews) {
            FormField formField = null;
            // a multi-select holds a string array, a date field a date string
            switch (ffv.getFieldType()) {
                case selectMulti:
                    String[] strings = (String[]) ffv.getValue();
                    formField = new FormField<>(ffv.getFieldName(), strings);
                    break;
                case date:
                    String dateString = (String) ffv.getValue();
                    // The date is read as day/month/year in the device's default time zone and
                    // sent as whole seconds since the epoch. For example, a parsed time of
                    // 1600000000500 ms becomes "1600000000".
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    Long dateFromText;
                    try {
                        dateFromText = sdf.parse(dateString).getTime();
                        dateString = String.valueOf(dateFromText / 1000);
                    } catch (Exception e) {
                        dateString = "";
                    }
                    formField = new FormField<>(ffv.getFieldName(), dateString);
                    break;
                default:
                    formField = new FormField<>(ffv.getFieldName(), ffv.getValue());
                    break;
            }
            formFields.add(formField);
        }

        SeasonTicketRequest request = new SeasonTicketRequest(formFields);

        // The ticket id is sent as a string. The outcome, whether validation errors or a
        // transaction to pay, arrives in formCallback.
        ApiCalls.buySeasonTicket(PrefsStore.getToken(), String.valueOf(selectedId), request, formCallback);
    }

    public void attachView(TicketFormActivity v) {
        setPresenter(v);
        String cityName = PrefsStore.getSelectedCity().getCityName();
        // This needs the activity to have set its support action bar before it attaches.
        getPresenter().getSupportActionBar().setSubtitle(cityName);
        selectedId = getPresenter().getExtras().getInt("selected_id");
        ApiCalls.getSeasonTicketForm(selectedId, ticketCallback);
    }

    /**
     * Called after a successful payment result. It does not pay; it reloads the user's tickets,
     * and purchaseCallback then stores them and closes the screen with result 10.
     */
    void startPayment() {
        ApiCalls.getMyTickets(PrefsStore.getToken(), purchaseCallback);
    }

    /**
     * Result code 11 tells the caller the purchase failed; purchaseCallback.onMyTickets uses 10.
     */
    void onPaymentFailed() {
        getPresenter().showSnackbar(R.string.ticket_select_buy_failure, 1);
        getPresenter().setResult(11);
        getPresenter().finish();
    }

    /**
     * Handles the buySeasonTicket response. A non-cancelable sending dialog covers the request,
     * errors appear as messages, and a transaction is passed to PaymentLauncher together with the
     * activity.
     */
    private final ItemsCallback formCallback = new ItemsCallback() {

        @Override
        public void onStart() {
            // This must run before onComplete, because dismissSendingDialog needs the dialog
            // created here.
            getPresenter().showSendingDialog();
        }

        @Override
        public void onComplete() {
            getPresenter().dismissSendingDialog();
        }

        @Override
        public void onErrorMessage(String errorMessage) {
            getPresenter().showMessage(errorMessage);
        }

        @Override
        public void onAction() {
            AppHelper.showTokenExpired(getPresenter());
        }

        @Override
        public void onErrorCode(int errorCode) {
            switch (errorCode) {
                // Code 100 shows a fixed resource message; every other code falls back to the
                // generic status error text.
                case 100:
                    getPresenter().showMessageRes(R.string.select_cities_dialog_error_message);
                    break;
                default:
                    getPresenter().showMessage(getPresenter().getString(R.string.mytickets_status_error));
                    break;
            }
        }

        @Override
        public void onTransaction(Transaction transaction) {
            PaymentLauncher.startPayment(transaction, getPresenter());
        }

        /**
         * Sets errors messages for fields
         *
         * @param valuesList list of validation errors
         */
        @Override
        public void onValidationErrors(ArrayList<FormFieldValidation> valuesList) {
            // Every field's error is cleared first, and then each validation entry whose field
            // name matches shows its message. A field with no matching entry ends up with no
            // error.
            for (FormFieldView ffv : fieldViews) {
                ffv.clearError();
                for (FormFieldValidation ffvl : valuesList) {
                    if (ffv.getFieldName().equals(ffvl.getField())) {
                        ffv.showError(ffvl.getMessage());
                    }
                }
            }
        }
    };

    /**
     * Handles the form definition request. The progress bar replaces the content while it loads,
     * and showItems swaps them back when fields arrive. After a failure, onComplete only hides the
     * progress bar, so the content stays hidden.
     */
    private final FieldDefinitionCallback ticketCallback = new FieldDefinitionCallback() {

        @Override
        public void onStart() {
            getPresenter().mProgressBar.setVisibility(View.VISIBLE);
            getPresenter().mContent.setVisibility(View.GONE);
        }

        @Override
        public void onComplete() {
            getPresenter().mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onErrorMessage(String errorMessage) {
            getPresenter().showMessage(errorMessage);
        }

        @Override
        public void onAction() {
            AppHelper.showTokenExpired(getPresenter());
        }

        @Override
        public void onErrorCode(int errorCode) {
            switch (errorCode) {
                case 100:
                    getPresenter().showMessageRes(R.string.select_cities_dialog_error_message);
                    break;
                default:
                    getPresenter().showMessage(getPresenter().getString(R.string.mytickets_status_error));
                    break;
            }
        }

        @Override
        public void onFields(ArrayList<FieldDefinition> response) {
            getPresenter().showItems(response);
        }
    };

    /**
     * Callback for purchase API call.
     */
    private final MyTicketsCallback purchaseCallback = new MyTicketsCallback() {

        @Override
        public void onStart() {
            getPresenter().showProgressDialog();
        }

        @Override
        public void onComplete() {
            if (getPresenter() != null) {
                getPresenter().hideProgressDialog();
            }
        }

        @Override
        public void onMyTickets(List<MyTicket> myTicketsList, long remainingSeconds) {
            // The ticket list and remaining seconds are saved to PrefsStore before result 10 is
            // set and the screen finishes.
            PrefsStore.setRemainingSeconds(remainingSeconds);
            PrefsStore.setMyTickets(myTicketsList);
            getPresenter().showMessageRes(R.string.tickets_list_payment_successful);
            getPresenter().setResult(10);
            getPresenter().finish();
        }

        @Override
        public void onErrorMessage(String errorMessage) {
            getPresenter().showMessage(errorMessage);
        }

        @Override
        public void onAction() {
            AppHelper.showTokenExpired(getPresenter());
        }

        @Override
        public void onErrorCode(int errorCode) {
            String error = getPresenter().getResources().getString(R.string.general_rest_http_error);
            String noTicketsError = getPresenter().getResources().getString(R.string.general_no_tickets_error);
            // Code 2 shows the no-tickets message and code 100 the general HTTP error. Any other
            // code shows nothing and leaves the screen open.
            switch (errorCode) {
                case 2:
                    getPresenter().showMessage(noTicketsError);
                    break;
                case 100:
                    getPresenter().showMessage(error);
                    break;
                default:
                    break;

            }
        }
    };

}
