/*
 * Base fragment with helpers for dialogs, toasts, input errors, the toolbar and fragment
 * replacement. toolbar and containerId are static, so every instance shares them. setupToolbar
 * takes the host's toolbar when the host is a CofMainActivity or a CardsListActivity, otherwise
 * reuses the one stored earlier, then replaces its menu, listener and, if given, title.
 * replaceFragment uses containerId, except that a CardsListActivity host always uses the card-list
 * container.
 */
package app.cof.ui.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.devspark.appmsg.AppMsg;

import pl.tallatia.cofinapp.module.ui.cardsListActivity.CardsListActivity;
import pl.tallatia.cofinapp.module.ui.cofMain.CofMainActivity;
import pl.tallatia.gopay.R;

public class BaseFragment extends Fragment {

    /**
     * Set by showPleaseWait and closed by dismissDialog; message dialogs are not tracked here.
     */
    private MaterialDialog progressDialog;

    /**
     * When null, replaceFragment uses frame id 0.
     */
    public static Integer containerId;
    public static Toolbar toolbar;

    public void showPleaseWait() {
        final String screenTitle = getResources().getString(R.string.general_please_wait);
        final String screenBody = getResources().getString(R.string.general_data_processing);

        MaterialDialog.Builder infoDialogBuilder = new MaterialDialog.Builder(getActivity());
        infoDialogBuilder.title(screenTitle);
        infoDialogBuilder.content(screenBody);
        infoDialogBuilder.cancelable(false);
        infoDialogBuilder.theme(Theme.LIGHT);
        infoDialogBuilder.progress(true, 0);
        progressDialog = infoDialogBuilder.show();
    }

    public void showMessageDialog(int titleRes, int messageRes) {
        final String screenTitle = getResources().getString(titleRes);
        final String screenBody = getResources().getString(messageRes);

        MaterialDialog.Builder infoDialogBuilder = new MaterialDialog.Builder(getActivity());
        infoDialogBuilder.title(screenTitle);
        infoDialogBuilder.content(screenBody);
        infoDialogBuilder.positiveText(R.string.general_ok_capital);
        infoDialogBuilder.theme(Theme.LIGHT);
        infoDialogBuilder.show();
    }


    /**
     * The TextInputLayout must hold the view (as the parent of its input frame); with any other
     * grandparent the cast fails and the call silently does nothing.
     */
    public static void clearInputError(View editText) {
        try {
            ((TextInputLayout) editText.getParent().getParent()).setError("");
            ((TextInputLayout) editText.getParent().getParent()).setErrorEnabled(false);
        } catch (Exception e) {
        }
    }

    /**
     * Follows the same two-parents-up rule as clearInputError. The error is enabled before its
     * text is set, and the text comes from the field's own context, so the helper needs no
     * fragment.
     */
    public static void showInputError(View editText, int errorMessageId) {
        try {
            ((TextInputLayout) editText.getParent().getParent()).setErrorEnabled(true);
            ((TextInputLayout) editText.getParent().getParent()).setError(editText.getContext().getResources().getString(errorMessageId));
        } catch (Exception e) {
        }
    }

    public void dismissDialog() {
        try {
            // If showPleaseWait was never called, the null dialog throws, the exception is
            // swallowed, and nothing happens.
            progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * If the host is neither activity type and no toolbar was stored before, the null toolbar
     * throws, the error is logged and null is returned.
     */
    public Toolbar setupToolbar(int menuId, Toolbar.OnMenuItemClickListener toolbarListener, Integer resId) {
        try {
            if (getActivity() instanceof CofMainActivity) {
                toolbar = ((CofMainActivity) getActivity()).getToolbar();
            } else if (getActivity() instanceof CardsListActivity) {
                toolbar = ((CardsListActivity) getActivity()).getToolbar();
            }

            // The old menu is cleared first so that menus from fragments sharing the toolbar do
            // not pile up.
            toolbar.getMenu().clear();
            toolbar.inflateMenu(menuId);
            toolbar.setOnMenuItemClickListener(toolbarListener);
            // A null resId leaves the title set by the previous fragment.
            if (resId != null)
                toolbar.setTitle(resId);
        } catch (Exception e) {
            Log.e("BaseFragment", "Toolbar got here from other module/activity, and it was unable to set card module toolbar, use \"setToolbar(toolbar)\" before start");
        }
        return toolbar;
    }

    public void showToastResource(int resourceId) {
        AppMsg.makeText(getActivity(), resourceId, AppMsg.STYLE_ALERT).show();
    }

    public void showToastMessage(String messageToaster) {
        AppMsg.makeText(getActivity(), messageToaster, AppMsg.STYLE_ALERT).show();
    }

    public void replaceFragment(Fragment changeToFrag, boolean addToBackstack, String description, Bundle arguments) {

        // getActivity() must be non-null, so the fragment has to be attached.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fTrans;

        int frameId = 0;
        try {
            // For example, with containerId null and a CofMainActivity host, frameId is 0; with a
            // CardsListActivity host the card-list container is used whatever containerId holds.
            frameId = containerId != null ? containerId : 0;
            if (getActivity() instanceof CardsListActivity)
                frameId = R.id.cards_list_activity_frame_container;
        } catch (Exception e) {
        }

        if (arguments != null) {
            changeToFrag.setArguments(arguments);
        }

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
