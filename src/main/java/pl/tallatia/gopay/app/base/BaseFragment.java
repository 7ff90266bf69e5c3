package pl.tallatia.gopay.app.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import app.voucher.ui.snackbar.SnackbarQueue;

import d.a.a.g_2;

import pl.tallatia.gopay.R;

public abstract class BaseFragment extends Fragment {

    private g_2 progressDialog;

    private SnackbarQueue snackbar;

    public void showSnackbarRes(@StringRes int message) {
        showSnackbarInView(getRootView(), this.G().getString(message));
    }

    private View getRootView() {
        Activity activity = this.l();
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
            snackbar.show(view, message, -1);
        } else {
            Toast.makeText(M0(), message, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void W(Bundle savedInstanceState) {
        super.W(savedInstanceState);
        snackbar = new SnackbarQueue();
    }

    @Override
    public void k0() {
        snackbar.dismissAll();
        super.k0();
    }

    public void showProgressDialog() {
        g_2.a builder = new g_2.a(L0());
        builder.F(R.string.go_app_name);
        builder.f(R.string.general_dialog_busy_message);
        progressDialog = builder.D();
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
