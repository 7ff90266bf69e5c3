/*
 * Handles HomeActivity's drawer actions and update-check results. Each drawer entry's type either
 * shows a fragment, opens a dialog or activity, starts a session request, or restarts the app.
 * attachView must run first, because it stores the activity that getPresenter returns and creates
 * the update checker. A successful session request reaches initRestEngine through HomeCallback,
 * which sets up the payment engine and opens the card list. A returned payment finishes the
 * activity.
 */
package pl.tallatia.gopay.feature.home.homectivity.presentation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import app.api.calls.ApiCalls;
import app.requirement.RequirementLevel;
import app.update.UpdateChecker;
import app.update.UpdateListener;
import app.profile.FieldDescriptor;
import app.ticket.model.TicketState;
import app.cache.PrefsStore;
import app.ui.helpers.AppHelper;
import app.cof.core.CofLauncher;
import app.cof.core.PaymentCallback;
import pl.tallatia.cofinapp.module.api.core.RestEngine;
import pl.tallatia.cofinapp.module.api.models.PaymentReturned;
import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.GoPayApp;
import pl.tallatia.gopay.app.base.PresenterHolder;
import pl.tallatia.gopay.feature.about.app.AboutAppFragment;
import pl.tallatia.gopay.feature.cities.SelectCitiesDialog;
import pl.tallatia.gopay.feature.login.LoginFragment;
import pl.tallatia.gopay.feature.profile.MyProfileActivity;
import pl.tallatia.gopay.feature.ticket.my.presentation.MyTicketFragment;
import pl.tallatia.gopay.feature.ticket.select.presentation.TicketSelectFragment;

public class HomePresenter extends PresenterHolder<HomeActivity> implements UpdateListener {

    /**
     * This is created in attachView and is null before that.
     */
    private UpdateChecker updateChecker;

    final void initRestEngine(String token) {
        String UAT_GATEWAY = "https://payments-beta.test.example/cof-core/";
        String PROD_GATEWAY = "https://payments.example/cof-core/";
        int SDK_TIMEOUT = 15;

        // The same callback object is stored in CofLauncher.paymentCallback and handed to
        // RestEngine, so both read the token captured here. A later call replaces it with a
        // callback holding the newer token.
        RestEngine.initializeCofRetrofitService(false, UAT_GATEWAY, PROD_GATEWAY, SDK_TIMEOUT,
                CofLauncher.paymentCallback = new PaymentCallback() {
                    @Override
                    public String returnSessionToken() {
                        return token;
                    }

                    @Override
                    public void onFailure(String message) {
                    }

                    @Override
                    public void onSessionExpiredOrTokenError() {

                    }

                    @Override
                    public void onPaymentReturned(PaymentReturned paymentReturned) {
                        // A returned payment ends HomeActivity with RESULT_OK.
                        getPresenter().setResult(Activity.RESULT_OK);
                        getPresenter().finish();
                    }
                });

        // The card list opens only after the engine has been set up with this token.
        CofLauncher.openCardsList(getPresenter());
    }

    /**
     * The type comes from the entries built in HomeActivity.setupDrawer. Type 6 and any unlisted
     * type fall to default and do nothing.
     */
    public void onDrawerItemSelected(FieldDescriptor selectedItem) {
        int type = selectedItem.getType();
        Bundle bundle;
        switch (type) {
            case 1:
                // Cases 1 and 3 open the same fragment. They differ only in the TicketState passed
                // and the back-stack tag.
                TicketState ticketState = new TicketState();
                bundle = new Bundle();
                bundle.putSerializable("my_ticket_bundle", ticketState);
                getPresenter().showFragment(MyTicketFragment.newInstance(bundle), "myTicketsDrawerCheck", true);
                break;
            case 2:
                // Ticket purchase needs a selected city. Without it the user is asked to choose a city
                // first.
                if (PrefsStore.getSelectedCity() != null) {
                    getPresenter().showFragment(TicketSelectFragment.newInstance(Bundle.EMPTY), "ticketSelect", true);
                } else {
                    getPresenter().showMessageRes(R.string.home_activity_set_city_before_buy_ticket_message);
                }
                break;
            case 3:
                bundle = new Bundle();
                ticketState = new TicketState(true, false, false);
                bundle.putSerializable("my_ticket_bundle", ticketState);
                MyTicketFragment myTicketFragment = MyTicketFragment.newInstance(bundle);
                getPresenter().showFragment(myTicketFragment, "myTicketsDrawerCheckOnly", true);
                break;
            case 4:
                SelectCitiesDialog citiesDialog = new SelectCitiesDialog(getPresenter());
                citiesDialog.show();
                break;
            case 5:
                getPresenter().startActivity(new Intent(getPresenter(), MyProfileActivity.class));
                break;
            case 7:
                Intent facebookIntent = null;
                try {
                    // getPackageInfo throws when the package is not installed, which selects the
                    // web URI. The app URI is used only when the package is present.
                    getPresenter().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
                } catch (Exception e) {
                    facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
                }
                // The intent starts only if some activity can handle it, so a missing handler
                // means nothing opens instead of an ActivityNotFoundException.
                if (facebookIntent.resolveActivity(getPresenter().getPackageManager()) != null) {
                    getPresenter().startActivity(facebookIntent);
                }
                break;
            case 8:
                // Requests a session with the stored token. HomeCallback shows progress and, on
                // success, calls initRestEngine.
                ApiCalls.getCofSession(PrefsStore.getToken(), new HomeCallback(this));
                break;
            case 9:
                getPresenter().showFragment(new AboutAppFragment(), "aboutApp", true);
                break;
            case 10:
                // Shows the session-finished notice, then restarts at the main screen.
                Toast.makeText(getPresenter(), getPresenter().getString(R.string.general_info_session_finish), Toast.LENGTH_LONG).show();
                AppHelper.restartToMain(getPresenter());
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(String msg) {
        getPresenter().showMessage(msg);
    }

    @Override
    public void showDownloadFailed() {
        getPresenter().showMessageRes(R.string.general_rest_http_error);
    }

    @Override
    public void showNoUpdate() {

    }

    @Override
    public void showUpdateRequired(RequirementLevel requirement) {
        // Whatever the requirement level, the content is replaced by LoginFragment without adding
        // it to the back stack.
        this.getPresenter().showFragment(new LoginFragment(), LoginFragment.TAG, false);
    }

    @Override
    public void showDownloaded() {

    }

    /**
     * Brings up the launcher's home screen, then finishes this activity.
     */
    void exitApp() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getPresenter().startActivity(intent);
        getPresenter().finish();
    }

    public void onNetworkAvailable() {
        // updateChecker is created in attachView, so this must not run before it. The check starts
        // only while a version check is due.
        if (PrefsStore.isVersionCheckDue()) {
            updateChecker.start();
        }
    }

    /**
     * HomeActivity calls this in onCreate. onNetworkAvailable depends on the updateChecker created
     * here.
     */
    public void attachView(HomeActivity view) {
        this.setPresenter(view);
        this.updateChecker = new UpdateChecker(this, view);
    }
}
