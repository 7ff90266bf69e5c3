/*
 * Base activity with helpers for toasts, blocking dialogs and swapping fragments. Two progress
 * dialogs are kept in separate fields, and each is closed only by its own dismiss method.
 * showProcessing will not open a second copy while one is visible; showPleaseWait has no such
 * check. replaceFragment chooses the container from the activity type: CofMainActivity gets its
 * own container, and every other subclass gets the card-list container.
 */
package app.cof.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.webkit.SslErrorHandler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.devspark.appmsg.AppMsg;

import pl.tallatia.cofinapp.module.ui.cofMain.CofMainActivity;
import pl.tallatia.gopay.R;

public class BaseActivity extends AppCompatActivity {

    private MaterialDialog pleaseWaitDialog;
    private MaterialDialog processingDialog;

    public void showToast(int resourceId) {
        // Shown in the library's alert style.
        AppMsg.makeText(this, getResources().getText(resourceId), AppMsg.STYLE_ALERT).show();
    }

    public void showPleaseWait() {
        final String screenTitle = getResources().getString(R.string.general_please_wait);
        final String screenBody = getResources().getString(R.string.general_data_processing);

        MaterialDialog.Builder infoDialogBuilder = new MaterialDialog.Builder(this);
        infoDialogBuilder.title(screenTitle);
        infoDialogBuilder.content(screenBody);
        infoDialogBuilder.cancelable(false);
        infoDialogBuilder.theme(Theme.LIGHT);
        infoDialogBuilder.progress(true, 0);
        // Only the latest dialog is kept, so dismissPleaseWait closes just that one.
        pleaseWaitDialog = infoDialogBuilder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Both buttons call cancel on the handler, so the page never continues past the SSL error.
     * Cancel also leaves the screen through onBackPressed.
     */
    public static void showSslErrorDialog(Activity activity, final SslErrorHandler handle) {
        MaterialDialog.Builder dialogInfo = new MaterialDialog.Builder(activity);
        dialogInfo.content(R.string.dialog_3ds_security_info);
        dialogInfo.positiveText(R.string.general_ok_capital).negativeText(R.string.general_cancel);
        dialogInfo.cancelable(false);
        dialogInfo.theme(Theme.LIGHT);
        dialogInfo.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog infoDialog, DialogAction dialogAction) {
                handle.cancel();
                activity.onBackPressed();
            }
        });
        dialogInfo.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog infoDialog, DialogAction dialogAction) {
                handle.cancel();
            }
        });
        dialogInfo.build().show();
    }

    public void dismissPleaseWait() {
        // Called before any showPleaseWait, the null reference throws and is swallowed, so nothing
        // happens.
        try {
            pleaseWaitDialog.dismiss();
        } catch (Exception e) {
        }
    }


    public void dismissProcessing() {
        try {
            processingDialog.dismiss();
        } catch (Exception e) {
        }
    }

    public void showProcessing() {
        // Returns early while a processing dialog is visible, so repeated calls do not stack
        // dialogs.
        if (processingDialog != null && processingDialog.isShowing()) return;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.general_please_wait);
        builder.content(R.string.general_data_processing);
        builder.cancelable(false);
        builder.theme(Theme.LIGHT);
        builder.progress(true, 0);
        processingDialog = builder.show();
    }

    public void replaceFragment(Fragment changeToFrag, boolean addToBackstack, String description, Bundle arguments) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fTrans;

        int frameId = 0;
        try {
            // Any activity that is not a CofMainActivity, including unrelated subclasses, gets the
            // card-list container.
            if (this instanceof CofMainActivity)
                frameId = R.id.cof_main_activity_fl_container;
            else
                frameId = R.id.cards_list_activity_frame_container;
        } catch (Exception e) {
        }

        // When arguments is null, the fragment keeps any arguments it already had.
        if (arguments != null) {
            changeToFrag.setArguments(arguments);
        }

        // With the back stack, the description names the entry and back reverses the replace;
        // without it, the replace cannot be undone with back.
        if (addToBackstack) {
            fTrans = fragmentManager.beginTransaction();
            fTrans.replace(frameId, changeToFrag);
            fTrans.addToBackStack(description);
            fTrans.commit();
        } else {
            fTrans = fragmentManager.beginTransaction();
            fTrans.replace(frameId, changeToFrag);

            fTrans.commit();
        }
    }
}
