/*
 * Shows a non-cancelable AlertDialog with one single-line input per FieldDefinition, labelled by
 * its hint, plus a countdown line, and closes it when the time runs out. showDialog must run
 * before onConfirmClicked or any countdown callback, because it inflates the view, binds
 * linearLayout, creates the inputs and the dialog, and starts the timer. The positive button's
 * listener is replaced after show, so onConfirmClicked can keep the dialog open while an input is
 * empty. On success, the entered values, keyed by each definition's name, go to the activity
 * behind the callback. Cancel, confirmation and timeout all hide the keyboard and dismiss the
 * dialog.
 */
package pl.tallatia.gopay.feature.ticket.list.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.ui.helpers.AppHelper;
import app.model.FieldDefinition;
import app.countdown.CountdownHelper;
import pl.tallatia.gopay.R;
import pl.tallatia.gopay.core.utils.widgets.FloatingTextView;
import pl.tallatia.gopay.feature.ticket.list.presentation.LineNumberListener;

@SuppressLint("NonConstantResourceId")
public class LineNumberDialog implements CountdownHelper.CountdownListener {

    private AlertDialog dialog;
    private final List<FieldDefinition> lines;
    private final Context context;
    private final int timeoutSeconds;
    /**
     * Package-visible so that DismissClickListener can stop it from the cancel button.
     */
    final CountdownHelper countdownTimer;
    private final LineNumberDialogCallback callback;
    private View dialogView;
    private TextView counterView;
    /**
     * Holds one wrapper per entry of lines, in the same order; onConfirmClicked pairs the two
     * lists by index.
     */
    private List<FloatingTextView> lineFields;

    @BindView(R.id.content)
    LinearLayout linearLayout;

    public LineNumberDialog (final List<FieldDefinition> lines,
                             final Context context,
                             final LineNumberDialogCallback callback,
                             final int timeoutSeconds) {
        this.lines = lines;
        this.context = context;
        this.callback = callback;
        this.timeoutSeconds = timeoutSeconds;
        // Registers this dialog as the listener that receives onTick and onCountdownFinished.
        this.countdownTimer = new CountdownHelper(this);
    }

    public void showDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A missing inflater stops the method with a RuntimeException instead of showing an empty
        // dialog.
        if (inflater != null) {
            dialogView = inflater.inflate(R.layout.line_number_dialog, null);
        } else {
            throw new RuntimeException("View not may be null");
        }

        // Binding has to happen before the loop below, because it is what assigns linearLayout.
        ButterKnife.bind(this, dialogView);

        lineFields = new ArrayList<>();

        linearLayout.removeAllViewsInLayout();

        for (int i = 0; i < lines.size(); i++) {
            final String lineName = lines.get(i).getHint();
            final FloatingTextView floatingTextView = new FloatingTextView(context);
            floatingTextView.setHint(lineName);

            final EditText lineInput = new EditText(context);
            lineInput.setMaxLines(1);
            lineInput.setSingleLine(true);

            floatingTextView.addView(lineInput);

            linearLayout.addView(floatingTextView);

            lineFields.add(floatingTextView);
        }

        final TextView closeInfoView = new TextView(context);
        final String closeInfo = context.getString(R.string.my_ticket_activation_dialog_time_to_close_window);
        closeInfoView.setText(closeInfo);

        linearLayout.addView(closeInfoView);

        // Kept as a field so updateCounter can rewrite it on each tick. It first shows the counter
        // text alone, with no number.
        counterView = new TextView(context);
        final String counterHint = context.getString(R.string.my_ticket_activation_dialog_counter);
        counterView.setText(counterHint);

        linearLayout.addView(counterView);

        builder.setView(dialogView);
        builder.setCancelable(false);

        builder.setTitle(R.string.activation_data_dialog_title);
        // The no-op listener only makes the button exist; its real handler is set after show
        // below.
        builder.setPositiveButton(R.string.general_ok_capital, NoOpClickListener.INSTANCE);
        builder.setNegativeButton(R.string.general_cancel, new DismissClickListener(this));

        final AlertDialog dialog = builder.create();
        // show must come before getButton, which returns null until the dialog has been shown.
        dialog.show();

        this.dialog = dialog;

        // the positive button validates the input itself instead of closing the dialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(this::onConfirmClicked);
        // The timeout is given in seconds and converted to milliseconds; for example, 30 starts
        // the timer at 30000 ms.
        countdownTimer.start(TimeUnit.SECONDS.toMillis(timeoutSeconds));

        AppHelper.toggleKeyboard(context);
    }

    /**
     * For each line index i, this walks every input wrapper j. The first empty wrapper, or one
     * without an EditText, gets the validation error and ends the method with the dialog still
     * open, so later empty inputs are not marked. Every filled wrapper has its error switched off,
     * and only the pair where i equals j stores the text under that line's name. For example, with
     * inputs "12" and "": at i=0, j=0 stores "12", then j=1 is empty, so nothing is sent.
     */
    public void onConfirmClicked(final View view) {
        final Map<String, String> map = new HashMap<>();

        boolean containsEmptyField = false;

        for (int i = 0; i < lines.size(); i++) {
            for (int j = 0; j < lineFields.size(); j++) {
                final FloatingTextView floatingTextView = lineFields.get(j);

                if (floatingTextView.getEditText() == null || floatingTextView.getEditText().getText().toString().isEmpty()) {
                    containsEmptyField = true;

                    final String errorMessage = context.getString(R.string.activation_data_dialog_validation_error);
                    floatingTextView.setError(errorMessage);
                } else {
                    containsEmptyField = false;
                }

                if (containsEmptyField) {
                    return;
                }

                floatingTextView.setErrorEnabled(false);

                if (i == j && floatingTextView.getEditText() != null) {
                    final String id = lines.get(i).getName();
                    final String number = floatingTextView.getEditText().getText().toString();
                    map.put(id, number);
                }
            }
        }

        // Reached only when every input holds text; with zero lines the empty map is still sent.
        // callback must be a LineNumberListener, because the map is handed to its activity. The
        // timer is stopped before the dismiss.
        hideKeyboard();

        ((LineNumberListener) callback).activity.sendTicketSelection(map);
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
        dialog.dismiss();
    }

    @Override
    public void onCountdownFinished() {
        // A timeout shows 0 on the counter and closes the dialog without sending any entered
        // values.
        updateCounter(0);

        hideKeyboard();

        dialog.dismiss();
    }

    @Override
    public void onTick(int remainingSeconds) {
        updateCounter(remainingSeconds);
    }

    private void updateCounter(int remainingSeconds) {
        final String value = context.getString(R.string.my_ticket_activation_dialog_counter);
        // The number is put right before the counter text with no separator, so 15 and a text T
        // give "15T". MessageFormat applies locale grouping, so 1200 is shown as "1,200" in an
        // English locale.
        final String timeString = MessageFormat.format("{0}{1}", remainingSeconds, value);

        counterView.setText(timeString);
    }

    public void hideKeyboard() {
        // Uses the inflated dialog view, so it depends on showDialog having run.
        AppHelper.hideKeyboard(context, dialogView);
    }

    /**
     * Marker type with no methods; onConfirmClicked still needs the concrete object to be a
     * LineNumberListener.
     */
    public interface LineNumberDialogCallback {
    }
}
