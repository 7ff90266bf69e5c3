/*
 * Validates the typed amount, sends it with the card id through ApiEngine.putCheckAmount, and
 * reacts to the reply by driving the fragment's wait dialog, toasts and navigation. The fragment
 * is reached via getPresenter() at each call, so it must have been attached with setPresenter
 * before submit runs.
 */
package app.cof.amount;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import app.cof.ui.base.BaseFragment;
import app.cof.ui.base.PresenterHolder;
import pl.tallatia.cofinapp.module.api.core.ApiEngine;
import pl.tallatia.cofinapp.module.api.core.ApiStatus;
import pl.tallatia.cofinapp.module.api.interfaces.CofApiListeners.PutCheckAmountListener;
import pl.tallatia.cofinapp.module.ui.cofMain.CofMainActivity;
import pl.tallatia.gopay.R;

public class VerifyAmountPresenter extends PresenterHolder<VerifyAmountFragment> {

    /**
     * Only emptiness is checked: a read that throws counts as empty, and any non-empty text, such
     * as "abc", passes and is sent unchanged.
     */
    private boolean isAmountValid() {
        VerifyAmountFragment fragment = getPresenter();
        // Clears the previous error first, so a corrected field no longer shows it.
        BaseFragment.clearInputError(fragment.views.amountField);

        boolean result = true;
        boolean isEmpty = true;
        try {
            isEmpty = TextUtils.isEmpty(fragment.views.amountField.getText().toString());
        } catch (Exception e) {}

        if (isEmpty) {
            result = false;
            BaseFragment.showInputError(fragment.views.amountField, R.string.general_fill_correct_data);
        }

        return result;
    }

    public void submit() {
        if (isAmountValid()) {
            VerifyAmountFragment fragment = getPresenter();
            String amount = fragment.views.amountField.getText().toString();

            ApiEngine.putCheckAmount(fragment.card.getId().toString(), amount, checkAmountListener);
        }
    }

    /**
     * Callbacks reach the fragment through getPresenter(). onStart and onEnd bracket the request
     * with the wait dialog, and errors only show a toast, leaving the user on this screen to try
     * again.
     */
    private PutCheckAmountListener checkAmountListener = new PutCheckAmountListener() {
        @Override
        public void onStart() {
            getPresenter().showPleaseWait();
        }

        @Override
        public void onEnd() {
            getPresenter().dismissDialog();
        }

        @Override
        public void onError(ApiStatus.RESPONSE_STATUS errorStatus, String message) {
            getPresenter().showToastMessage("Error: " + message);
        }

        @Override
        public void onUnknownError() {
            getPresenter().showToastResource(R.string.general_unexpected_error);
        }

        @Override
        public void onResponseFailure() {
            getPresenter().showToastResource(R.string.general_unexpected_error);
        }

        @Override
        public void onSuccess() {
            VerifyAmountFragment fragment = getPresenter();

            MaterialDialog.Builder builder = new MaterialDialog.Builder(fragment.getActivity());
            builder.content(R.string.resp_auth_ok);
            builder.theme(Theme.LIGHT);
            builder.positiveText(R.string.general_ok_capital);
            builder.onPositive(new DialogDismissListener(fragment));
            builder.show();

            FragmentManager frManager = getPresenter().getActivity().getSupportFragmentManager();
            frManager.popBackStack();
            // popBackStack is asynchronous, so the count still includes the entry just queued for
            // removal; with 3 entries the count is 3, which is above 2, so a second pop is queued.
            if(frManager.getBackStackEntryCount() > 2) {
                frManager.popBackStack();
            }
            CofMainActivity.reloadOnFocus = true;
            getPresenter().getActivity().onBackPressed();
        }
    };
}
