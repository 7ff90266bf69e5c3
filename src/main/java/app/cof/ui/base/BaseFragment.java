package app.cof.ui.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;

import d.a.a.g_2;
import d.a.a.k;

import pl.tallatia.cofinapp.module.ui.cardsListActivity.CardsListActivity;
import pl.tallatia.cofinapp.module.ui.cofMain.CofMainActivity;
import pl.tallatia.gopay.R;

public class BaseFragment extends Fragment {

    private g_2 progressDialog;

    /**
     * Both fields are static and shared by every fragment instance, so the last assignment or
     * setupToolbar call wins for all of them.
     */
    public static Integer containerId;
    public static Toolbar toolbar;

    /**
     * Each call replaces progressDialog, so dismissDialog can only close the most recent one.
     */
    public void showPleaseWait() {
        final String screenTitle = getResources().getString(R.string.general_please_wait);
        final String screenBody = getResources().getString(R.string.general_data_processing);

        g_2.a infoDialogBuilder = new g_2.a(l());
        infoDialogBuilder.G(screenTitle);
        infoDialogBuilder.g(screenBody);
        infoDialogBuilder.d(false);
        infoDialogBuilder.E(k.LIGHT);
        infoDialogBuilder.C(true, 0);
        progressDialog = infoDialogBuilder.D();
    }

    public void showMessageDialog(int titleRes, int messageRes) {
        final String screenTitle = getResources().getString(titleRes);
        final String screenBody = getResources().getString(messageRes);

        g_2.a infoDialogBuilder = new g_2.a(l());
        infoDialogBuilder.G(screenTitle);
        infoDialogBuilder.g(screenBody);
        infoDialogBuilder.A(R.string.general_ok_capital);
        infoDialogBuilder.E(k.LIGHT);
        infoDialogBuilder.D();
    }


    /**
     * The TextInputLayout must be the view's direct parent; with any other parent the cast fails
     * and the call silently does nothing.
     */
    public static void clearInputError(View editText) {
        try {
            ((TextInputLayout) editText.getParent()).Q("");
            ((TextInputLayout) editText.getParent()).R(false);
        } catch (Exception e) {
        }
    }

    public static void showInputError(View editText, int errorMessageId) {
        try {
            ((TextInputLayout) editText.getParent()).R(true);
            ((TextInputLayout) editText.getParent()).Q(editText.getContext().getResources().getString(errorMessageId));
        } catch (Exception e) {
        }
    }

    /**
     * Closes only the dialog from showPleaseWait; showMessageDialog keeps no reference to its
     * dialog.
     */
    public void dismissDialog() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Takes the toolbar from CofMainActivity or CardsListActivity; any other host reuses the
     * static toolbar from an earlier call. The menu is cleared before menuId is inflated, so items
     * don't accumulate. A failure is only logged, and the toolbar is returned anyway, possibly
     * null.
     */
    public Toolbar setupToolbar(int menuId, Toolbar.OnMenuItemClickListener toolbarListener, Integer resId) {
        try {
            if (l() instanceof CofMainActivity) {
                toolbar = ((CofMainActivity) l()).getToolbar();
            } else if (l() instanceof CardsListActivity) {
                toolbar = ((CardsListActivity) l()).getToolbar();
            }

            ((androidx.appcompat.view.menu.g_2) toolbar.getMenu()).clear();
            toolbar.B(menuId);
            toolbar.setOnMenuItemClickListener(toolbarListener);
            if (resId != null)
                toolbar.W(resId);
        } catch (Exception e) {
            Log.e("BaseFragment", "Toolbar got here from other module/activity, and it was unable to set card module toolbar, use \"setToolbar(toolbar)\" before start");
        }
        return toolbar;
    }

    public void showToastResource(int resourceId) {
        d.d.a.a.g(l(), resourceId, d.d.a.a.h).i();
    }

    public void showToastMessage(String messageToaster) {
        d.d.a.a.h(l(), messageToaster, d.d.a.a.h).i();
    }

    public void replaceFragment(Fragment changeToFrag, boolean addToBackstack, String description, Bundle arguments) {

        FragmentManager fragmentManager = l().getSupportFragmentManager();
        FragmentTransaction fTrans;

        int frameId = 0;
        try {
            // A null containerId falls back to 0; inside CardsListActivity the cards-list frame
            // always overrides it.
            frameId = containerId != null ? containerId : 0;
            if (l() instanceof CardsListActivity)
                frameId = R.id.cards_list_activity_frame_container;
        } catch (Exception e) {
        }

        if (arguments != null) {
            changeToFrag.S0(arguments);
        }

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
