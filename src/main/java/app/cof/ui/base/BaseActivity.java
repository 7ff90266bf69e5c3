package app.cof.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.webkit.SslErrorHandler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import d.a.a.g_2;
import d.a.a.k;

import pl.tallatia.cofinapp.module.ui.cofMain.CofMainActivity;
import pl.tallatia.gopay.R;

/**
 * Base for the module's activities, with two separate wait dialogs: one created by showPleaseWait
 * and one by showProcessing.
 */
public class BaseActivity extends AppCompatActivity {

    private g_2 pleaseWaitDialog;
    private g_2 processingDialog;

    public void showToast(int resourceId) {
        d.d.a.a.h(this, getResources().getText(resourceId), d.d.a.a.h).i();
    }

    /**
     * Unlike showProcessing, this creates a new dialog on every call and replaces the stored
     * reference, so dismissPleaseWait can only close the latest one.
     */
    public void showPleaseWait() {
        final String screenTitle = getResources().getString(R.string.general_please_wait);
        final String screenBody = getResources().getString(R.string.general_data_processing);

        g_2.a infoDialogBuilder = new g_2.a(this);
        infoDialogBuilder.G(screenTitle);
        infoDialogBuilder.g(screenBody);
        infoDialogBuilder.d(false);
        infoDialogBuilder.E(k.LIGHT);
        infoDialogBuilder.C(true, 0);
        pleaseWaitDialog = infoDialogBuilder.D();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Static so any activity can use it. Both callbacks cancel the SSL error handler, so the load
     * never goes on past the certificate error; the first one also calls onBackPressed on the
     * activity.
     */
    public static void showSslErrorDialog(Activity activity, final SslErrorHandler handle) {
        g_2.a dialogInfo = new g_2.a(activity);
        dialogInfo.f(R.string.dialog_3ds_security_info);
        dialogInfo.A(R.string.general_ok_capital).q(R.string.general_cancel);
        dialogInfo.d(false);
        dialogInfo.E(k.LIGHT);
        dialogInfo.v(new g_2.h_2() {
            @Override
            public void a(g_2 infoDialog, d.a.a.b dialogAction) {
                handle.cancel();
                activity.onBackPressed();
            }
        });
        dialogInfo.x(new g_2.h_2() {
            @Override
            public void a(g_2 infoDialog, d.a.a.b dialogAction) {
                handle.cancel();
            }
        });
        dialogInfo.b().show();
    }

    /**
     * Any exception, including a null dialog when showPleaseWait never ran, is swallowed, so an
     * early or repeated call has no effect.
     */
    public void dismissPleaseWait() {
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
        // Returns early while a processing dialog is still showing, so repeated calls don't stack
        // dialogs.
        if (processingDialog != null && processingDialog.isShowing()) return;
        g_2.a builder = new g_2.a(this);
        builder.F(R.string.general_please_wait);
        builder.f(R.string.general_data_processing);
        builder.d(false);
        builder.E(k.LIGHT);
        builder.C(true, 0);
        processingDialog = builder.D();
    }

    public void replaceFragment(Fragment changeToFrag, boolean addToBackstack, String description, Bundle arguments) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fTrans;

        int frameId = 0;
        try {
            // The container depends on the concrete activity: CofMainActivity uses its own frame,
            // and any other activity uses the cards-list frame.
            if (this instanceof CofMainActivity)
                frameId = R.id.cof_main_activity_fl_container;
            else
                frameId = R.id.cards_list_activity_frame_container;
        } catch (Exception e) {
        }

        // Only non-null arguments are handed to the fragment.
        if (arguments != null) {
            changeToFrag.S0(arguments);
        }

        // The two branches differ only in the back-stack entry, which is named by description.
        if (addToBackstack) {
            fTrans = fragmentManager.h();
            fTrans.k(frameId, changeToFrag);
            fTrans.d(description);
            fTrans.e();
        } else {
            fTrans = fragmentManager.h();
            fTrans.k(frameId, changeToFrag);

            fTrans.e();
        }
    }
}
