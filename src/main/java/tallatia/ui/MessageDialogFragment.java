/*
 * Builds a dialog with an optional title, message and custom content and with zero, one or two
 * buttons. The setters resolve string resources through the activity given to the constructor, and
 * onCreateView reads the stored values only when it inflates the layout, so they must be set
 * before the dialog is shown. A button without a caller listener falls back to OkClickListener or
 * CancelClickListener, which only dismiss. The fragment is retained across configuration changes.
 */
package tallatia.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import pl.tallatia.gopay.R;

public class MessageDialogFragment extends androidx.fragment.app.DialogFragment {

    public enum DialogButtons {
        NO_BUTTONS, ONE_BUTTON, TWO_BUTTONS
    }

    /**
     * A null button text keeps the layout's own label; a null title or message hides that view.
     */
    private String okText = null;

    private String cancelText = null;

    private String titleText = null;

    private String messageText = null;

    private View.OnClickListener okClickListener = null;

    private View.OnClickListener cancelClickListener = null;

    private View customView = null;

    /**
     * Fixed at construction; it chooses both the layout and which buttons get wired.
     */
    private final DialogButtons buttons;
    private final Activity activity;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Must be requested before the dialog content is attached; the layout supplies its own
        // title instead.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        int layoutId;
        switch (buttons) {
            case ONE_BUTTON:
                layoutId = R.layout.dialog_ok;
                break;
            case TWO_BUTTONS:
                layoutId = R.layout.dialog_ok_cancel;
                break;
            // NO_BUTTONS also uses the two-button layout; its button bar is hidden further down.
            default:
                layoutId = R.layout.dialog_ok_cancel;
        }
        View v = inflater.inflate(layoutId, container, false);

        TextView title = (TextView) v.findViewById(R.id.dialog_title);
        if (titleText != null) {
            title.setText(titleText);
        }
        // The separator under the title is hidden too, so no empty header remains.
        if (titleText == null) {
            title.setVisibility(View.GONE);
            v.findViewById(R.id.dialog_title_line).setVisibility(View.GONE);
        }

        TextView message = (TextView) v.findViewById(R.id.dialog_message);
        if (messageText != null) {
            message.setText(messageText);
        } else {
            message.setVisibility(View.GONE);
        }

        final ScrollView scrollViewContainer = (ScrollView) v.findViewById(R.id.dialog_scroll);

        LinearLayout buttonsContainer;

        if (customView != null) {
            // Android throws IllegalStateException when adding a view that still has a parent.
            if  ( customView.getParent() != null){
                // detach from a previous parent before adding to the dialog
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            scrollViewContainer.addView(customView);
        }

        if (buttons == DialogButtons.NO_BUTTONS) {
            v.findViewById(R.id.dialog_bottom_line).setVisibility(View.GONE);
            buttonsContainer = (LinearLayout) v.findViewById(R.id.dialog_buttons);
            buttonsContainer.setVisibility(View.GONE);
        } else {
            Button ok = (Button) v.findViewById(R.id.dialog_ok);
            if (okText != null) {
                ok.setText(okText);
            }
            // A caller's listener replaces the default dismissal, so it must dismiss the dialog
            // itself if that is wanted.
            ok.setOnClickListener(okClickListener != null ? okClickListener : new OkClickListener(this));
            if (buttons == DialogButtons.TWO_BUTTONS) {
                Button cancel = (Button) v.findViewById(R.id.dialog_cancel);
                if (cancelText != null) {
                    cancel.setText(cancelText);
                }
                cancel.setOnClickListener(cancelClickListener != null ? cancelClickListener : new CancelClickListener(this));
            }
        }
        return v;
    }

    public MessageDialogFragment(DialogButtons buttons, Activity activity) {
        this.buttons = buttons;
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining keeps this instance, with its constructor arguments and texts, across
        // configuration changes.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // For a retained fragment, tearing down the view dismisses the dialog; removing the
        // dismiss listener first keeps that dismissal from also removing the fragment.
        if (dialog != null && getRetainInstance()) {
            dialog.setOnDismissListener(null);
        }
        super.onDestroyView();
    }

    /**
     * Empty override: cancelling with back or an outside tap triggers no extra action here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    public void setMessage(int messageId) {
        messageText = activity.getString(messageId);
    }

    public void setCancelButton(int messageId, View.OnClickListener listener) {
        cancelText = activity.getString(messageId);
        cancelClickListener = listener;
    }

    public void setOkButton(int messageId, View.OnClickListener listener) {
        okText = activity.getString(messageId);
        okClickListener = listener;
    }

    public void setTitle(int messageId) {
        titleText = activity.getString(messageId);
    }

    public void setCustomView(View v ) {
        customView = v;
    }
}
