/*
 * Builds and shows a modal dialog that collects any extra data a ticket needs before activation,
 * then passes the result to the fragment. The constructor picks the title and hints from the
 * ticket's activation data. show() builds the dialog and fills its item container either with one
 * autocomplete line field or with one text input per hint, and may start a countdown.
 * onPositiveClick validates the inputs and calls activateTicketWithData, while the cancel callback
 * and the countdown timer read dialog, holder, closeTimer and timeoutSeconds directly, so show()
 * must run first.
 */
package pl.tallatia.gopay.feature.ticket.my.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.model.FieldDefinition;
import app.model.MyTicket;
import app.model.NamedItem;
import app.model.SelectValue;
import app.formfield.AutoCompleteFormFieldView;
import app.formfield.FormFieldView;
import app.ticket.callbacks.RequestCallback;
import app.ui.helpers.AppHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.feature.ticket.my.presentation.MyTicketFragment;

public class MyTicketActivationDataDialog {

    private final Context context;

    private FormFieldView<String> lineSelector;

    private final MyTicket ticket;
    /**
     * This must be a MyTicketFragment at run time, because onPositiveClick casts it.
     */
    private final RequestCallback fragment;
    private List<String> hints;
    private String message;

    /**
     * Package-private so that CloseCountdownTimer can dismiss it or enable its positive button.
     */
    MaterialDialog dialog;

    private MyTicketActivationDataDialogAdapterLL activationDataAdapter;

    /**
     * Stays null unless show() had a positive timeout. Both close paths null-check it before
     * cancelling.
     */
    CloseCountdownTimer closeTimer;

    final int timeoutSeconds;
    ViewHolder holder;

    /**
     * Without activation data, hints stays null and the title falls back to a generic string. A
     * timeoutSeconds of zero or less starts no countdown.
     */
    public MyTicketActivationDataDialog(Context context, MyTicket ticket, RequestCallback fragment, int timeoutSeconds) {
        this.context = context;
        this.ticket = ticket;
        this.fragment = fragment;
        this.timeoutSeconds = timeoutSeconds;

        if (ticket.hasActivationData()) {
            hints = ticket.getActivationData().getHints();
            message = ticket.getActivationData().getMessage();
        } else {
            message = context.getString(R.string.my_activation_dialog_activate_ticket_process);
        }
    }

    /**
     * Show.
     */
    public void show() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

        builder.title(message)
                .customView(R.layout.dialog_activation_data, true)
                .positiveText(R.string.general_ok);

        MaterialDialog.Builder negativeBuilder = builder.negativeText(R.string.general_cancel);
        // Auto-dismiss is off and the dialog can't be cancelled by back or an outside touch, so
        // each button handler must dismiss the dialog itself. This lets the positive handler keep
        // it open when validation fails.
        negativeBuilder
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .autoDismiss(false)
                .onPositive(this::onPositiveClick)
                .onNegative(new ActivationDialogCallback(this));

        dialog = negativeBuilder.build();

        holder = new ViewHolder(dialog.getCustomView());

        // A line list takes precedence: when present, no hint inputs are created even if
        // activation data exists.
        if (null != ticket.getMzkwLines()) {
            FieldDefinition lineField = new FieldDefinition();
            lineField.setHint(context.getString(R.string.my_activation_dialog_set_line_number));
            lineField.setFieldType(FieldDefinition.FieldType.autocomplete);
            lineField.setName(context.getString(R.string.my_activation_dialog_line));
            lineField.setTitle(context.getString(R.string.my_activation_dialog_set_line_number));

            List<NamedItem> lines = ticket.getMzkwLines();
            ArrayList<SelectValue> selectValues = new ArrayList<>();

            // Each line becomes a select value keyed by its id and labelled with its name.
            for (NamedItem line : lines) {
                selectValues.add(new SelectValue(line.getId(), line.getName()));
            }

            lineField.setSelectValues(selectValues);

            AutoCompleteFormFieldView lineView = new AutoCompleteFormFieldView(context, lineField);
            lineSelector = lineView;
            holder.listViewItems.addView(lineView.createView());
        } else if (ticket.hasActivationData()) {
            activationDataAdapter = new MyTicketActivationDataDialogAdapterLL(context, hints, holder.listViewItems);
        }

        // Example: a timeout of 30 starts a 30000 ms timer ticking every 1000 ms, and each tick
        // writes the remaining whole seconds into mTvTimeCounter.
        if (timeoutSeconds > 0) {
            holder.mTvTimeCounter.setVisibility(View.VISIBLE);
            holder.mTvTimeInfo.setText(context.getString(R.string.my_ticket_activation_dialog_time_to_close_window));
            closeTimer = new CloseCountdownTimer(this, timeoutSeconds * 1000L, 1000L);
            closeTimer.start();
        }

        AppHelper.toggleKeyboard(context);

        dialog.show();
    }

    /**
     * On positive click.
     *
     * @param dialog     the dialog
     * @param dialogType the dialog type
     */
    public void onPositiveClick(MaterialDialog dialog, DialogAction dialogType) {
        hideKeyboard();
        // With neither a line list nor activation data there is nothing to validate, so activation
        // is requested with both data values null.
        if (this.ticket.hasActivationData() || this.ticket.getMzkwLines() != null) {

            boolean setData = true;
            // Every hint input must be non-empty. Values such as "12" and "" block activation.
            if (this.ticket.getMzkwLines() == null) {
                ArrayList<String> values = this.activationDataAdapter.getValues();
                for (String value : values) {
                    if (TextUtils.isEmpty(value)) {
                        setData = false;
                        break;
                    }
                }
            } else if (this.ticket.getMzkwLines() != null && TextUtils.isEmpty(lineSelector.getValue())) {
                setData = false;
            }

            if (setData) {
                // Exactly one of the two data arguments is passed: the selected line or the hint
                // values.
                if (ticket.getMzkwLines() != null) {
                    ((MyTicketFragment) this.fragment).activateTicketWithData(ticket, null, lineSelector.getValue());
                } else {
                    ((MyTicketFragment) this.fragment).activateTicketWithData(ticket, activationDataAdapter.getValues(), null);
                }
            } else {
                // On missing input a toast is shown and the method returns before dismissing, so
                // the dialog and any countdown keep running.
                Toast.makeText(context,
                        context.getString(R.string.my_activation_dialog_fill_all_fields),
                        Toast.LENGTH_SHORT)
                        .show();
                return;
            }

        } else {
            ((MyTicketFragment) this.fragment).activateTicketWithData(this.ticket, null, null);
        }

        if (closeTimer != null) {
            closeTimer.cancel();
        }
        dialog.dismiss();
    }

    /**
     * MessageFormat formats the number with the locale's grouping, so 1200 seconds shows as
     * "1,200" before the suffix in an English locale.
     */
    static void updateTimeCounter(MyTicketActivationDataDialog dialog, int secondsUntilFinished) {
        dialog.holder.mTvTimeCounter.setText(MessageFormat.format("{0}{1}",
                secondsUntilFinished,
                dialog.context.getString(R.string.my_ticket_activation_dialog_counter)));
    }

    /**
     * dialog is assigned in show(), so calling this earlier throws NullPointerException.
     */
    public void hideKeyboard() {
        AppHelper.hideKeyboard(context, dialog.getView());
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the generated ViewBinding
     * class.
     */
    static class ViewHolder {
        @BindView(R.id.dialog_activation_data_ll_items)
        LinearLayout listViewItems;

        @BindView(R.id.dialog_activation_data_tv_time_info)
        TextView mTvTimeInfo;

        @BindView(R.id.dialog_activation_data_tv_time_counter)
        TextView mTvTimeCounter;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
