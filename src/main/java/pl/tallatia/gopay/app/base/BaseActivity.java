/*
 * Base class for the app's activities. It gives them one place for fragment swaps, snackbar
 * messages and a busy dialog. Each activity wraps its base context in the saved language before
 * creation. It creates its own SnackbarQueue in onCreate and clears it on every pause. The message
 * helpers therefore work only between onCreate and the activity's end.
 */
package pl.tallatia.gopay.app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.language.Language;
import app.ui.helpers.AppHelper;
import app.voucher.ui.snackbar.SnackbarQueue;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;

import pl.tallatia.gopay.R;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Public and never assigned here, so subclasses must set it themselves.
     */
    public Toolbar toolbar;

    /**
     * Holds the dialog from the latest showProgressDialog call, which is the one
     * hideProgressDialog dismisses.
     */
    private MaterialDialog progressDialog;
    private SnackbarQueue snackbar;

    /**
     * Replaces whatever fragment sits in container id. The tag names only the back stack entry,
     * and commit schedules the change rather than running it at once.
     */
    public void replaceFragment(Fragment fragment, String tag, boolean addToBackStack, @IdRes
            int id) {
        FragmentTransaction transaction = this.getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(id, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    public void showMessageRes(@StringRes int message) {
        // Looks up the text and shows it through showMessage, so the id must point to a string
        // resource.
        showMessage(this.getResources()
                .getString(message));
    }

    public void showMessage(String message) {
        // The snackbar queue exists only after onCreate, so calling this earlier throws a
        // NullPointerException.
        snackbar.show(this.findViewById(android.R.id.content)
                .getRootView(), message, Snackbar.LENGTH_SHORT);
    }

    /**
     * The duration takes Snackbar constants such as LENGTH_LONG or a time in milliseconds.
     */
    public void showSnackbar(int message, int duration) {
        snackbar.show(this.findViewById(android.R.id.content)
                .getRootView(), this.getString(message),
                duration);
    }

    public void showProgressDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.go_app_name);
        builder.content(R.string.general_dialog_busy_message);
        progressDialog = builder.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // When no language is saved the base context is used unchanged. This runs before onCreate,
        // so the locale is already fixed when views inflate.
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
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Pending snackbars are cleared before the activity pauses, so none show over the next
        // screen.
        snackbar.dismissAll();
        super.onPause();
    }
}
