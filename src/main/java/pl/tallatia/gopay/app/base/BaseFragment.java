/*
 * Base class for the app's fragments. It offers snackbar messages and a busy dialog like the base
 * activity. Messages go to the root view of the host activity's content. If the fragment has no
 * activity, they fall back to a Toast. The SnackbarQueue is created in onCreate and cleared on
 * each pause.
 */
package pl.tallatia.gopay.app.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import app.voucher.ui.snackbar.SnackbarQueue;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;

import pl.tallatia.gopay.R;

public abstract class BaseFragment extends Fragment {

    private MaterialDialog progressDialog;

    private SnackbarQueue snackbar;

    public void showSnackbarRes(@StringRes int message) {
        showSnackbarInView(getRootView(), this.getResources().getString(message));
    }

    /**
     * Returns null while the fragment is detached from an activity, and callers treat that as the
     * signal to use a Toast.
     */
    private View getRootView() {
        Activity activity = this.getActivity();
        if (activity != null) {
            ViewGroup rootView = activity.findViewById(android.R.id.content);
            return rootView.getRootView();
        }
        return null;
    }

    public void showMessage(String message) {
        showSnackbarInView(getRootView(), message);
    }

    private void showSnackbarInView(View view, String message) {
        if (view != null) {
            snackbar.show(view, message, Snackbar.LENGTH_SHORT);
        } else {
            // requireContext throws IllegalStateException if the fragment has no context at all,
            // so this fallback still needs the fragment attached.
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        snackbar = new SnackbarQueue();
    }

    @Override
    public void onPause() {
        snackbar.dismissAll();
        super.onPause();
    }

    public void showProgressDialog() {
        // requireActivity throws if the fragment is detached, so call this only while it is
        // attached.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
        builder.title(R.string.go_app_name);
        builder.content(R.string.general_dialog_busy_message);
        progressDialog = builder.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
