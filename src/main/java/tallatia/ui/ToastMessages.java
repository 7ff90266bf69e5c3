/*
 * Maps views to explanatory texts. Each ToastMessage attaches a caller's click listener to its
 * view, and showToastForView shows, as a long toast, the text registered for a view with the same
 * id. Unmatched ids are logged as warnings when logging is enabled.
 */
package tallatia.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.log.Logger;

import java.util.ArrayList;

public class ToastMessages {

    private ArrayList<ToastMessage> messages;
    private Context context;
    private final static String TAG = "j";

    public static class ToastMessage {
        private final String text;
        private final View view;

        /**
         * Replaces any click listener already on the view; textId is resolved once, here.
         */
        public ToastMessage(Context context, View view, View.OnClickListener listener, int textId) {
            this.view = view;
            this.view.setOnClickListener( listener );
            this.text = context.getResources().getString(textId);
        }

        public String getText() {
            return text;
        }

        public View getView() {
            return view;
        }
    }

    public void showToastForView ( View view ) {
        boolean found = false;
        // Linear scan by view id; when several messages share an id, the first one added wins.
        for (ToastMessage message : messages) {

            if ( message.getView().getId() == view.getId() ) {
                Toast.makeText(context, message.getText(), Toast.LENGTH_LONG).show();
                found = true;
                break;
            }
        }
        if ( !found ) {
            String warning = "View  "+view.getId()+" not found";
            if (Logger.enabled) {
                Log.w(TAG, warning);
            }
        }
    }

    public ToastMessages ( Context context ) {
        this.context = context;
        this.messages = new ArrayList<ToastMessage>();
    }

    public void addMessage( ToastMessage message ) {
        this.messages.add(message);
    }
}
