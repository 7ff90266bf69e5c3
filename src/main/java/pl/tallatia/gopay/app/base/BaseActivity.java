package pl.tallatia.gopay.app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.l;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.K;

import app.language.Language;
import app.ui.helpers.AppHelper;
import app.voucher.ui.snackbar.SnackbarQueue;

import d.a.a.g_2;

import pl.tallatia.gopay.R;

public abstract class BaseActivity extends l {

    public Toolbar toolbar;

    private g_2 progressDialog;
    private SnackbarQueue snackbar;

    public void replaceFragment(Fragment fragment, String tag, boolean addToBackStack, @IdRes
            int id) {
        K fragmentManager = this.s()
                .h();
        fragmentManager.k(id, fragment);
        if (addToBackStack) {
            fragmentManager.d(tag);
        }
        fragmentManager.e();
    }

    public void showMessageRes(@StringRes int message) {
        showMessage(this.getResources()
                .getString(message));
    }

    public void showMessage(String message) {
        snackbar.show(((ViewGroup) this.findViewById(android.R.id.content))
                .getRootView(), message, -1);
    }

    public void showSnackbar(int message, int duration) {
        snackbar.show(((ViewGroup) this.findViewById(android.R.id.content))
                .getRootView(), this.getString(message),
                duration);
    }

    public void showProgressDialog() {
        g_2.a builder = new g_2.a(this);
        builder.F(R.string.go_app_name);
        builder.f(R.string.general_dialog_busy_message);
        progressDialog = builder.D();
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Language language = AppHelper.getSavedLanguage();
        Context context = newBase;
        if (language != null) {
            context = AppHelper.createLocalizedContext(newBase, language);
        }
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        snackbar = new SnackbarQueue();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        snackbar.dismissAll();
        super.onPause();
    }
}
