/*
 * Runs the home screen for the fragment it is attached to. attachView must be called first,
 * because it stores the fragment and creates the helpers that the other methods use. It then asks
 * for the city list and the configuration, and their replies come back to this object through the
 * listener interfaces it implements. Three listener fields handle the ticket, QR list and QR SVG
 * replies. Those replies are written to PrefsStore and the file cache, and the fragment's views
 * are then updated. PrefsStore holds the state the methods share: token, selected city and zone,
 * tickets, and QR codes.
 */
package pl.tallatia.gopay.feature.home.homefragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.PresenterHolder;
import pl.tallatia.gopay.feature.cities.SelectCitiesDialog;
import pl.tallatia.gopay.feature.home.homectivity.presentation.HomeActivity;
import pl.tallatia.gopay.feature.ticket.my.presentation.MyTicketFragment;
import pl.tallatia.gopay.feature.zones.RefreshZoneNameEvent;
import pl.tallatia.gopay.feature.zones.SelectZonesDialog;
import pl.tallatia.gopay.feature.zones.ZoneSelectionListener;
import app.callback.MyTicketsCallback;
import app.callback.ItemListCallback;
import app.callback.QrCodeCallback;
import app.callback.QrCodeListCallback;
import app.api.calls.ApiCalls;
import app.model.request.BlockadeRequest;
import app.cache.PrefsStore;
import app.city.model.BehaviorType;
import app.city.model.City;
import app.city.model.Zone;
import app.model.MyTicket;
import app.model.QrCode;
import app.qr.QrCodeStorage;
import app.service.ServiceCaller;
import app.service.ServiceResultListener;
import app.ticket.config.Configuration;
import app.ticket.model.TicketState;
import app.ui.helpers.AppHelper;

import cities.cache.AppConfig;
import cities.filter.CityChoicePresenter;
import cities.filter.CityChoiceView;

import splash.presenter.SplashPresenter;
import splash.view.SplashView;

/**
 * A single object takes replies from ApiCalls, ServiceCaller, SplashPresenter, CityChoicePresenter
 * and the zone dialog. Here getPresenter returns the attached HomeFragment, not a presenter.
 */
public class HomePresenter extends PresenterHolder<HomeFragment> implements ItemListCallback, ServiceResultListener, SplashView, ZoneSelectionListener, CityChoiceView {

    /**
     * These four helpers stay null until attachView creates them.
     */
    private ServiceCaller serviceCaller;
    private SplashPresenter configurationPresenter;
    private CityChoicePresenter cityChoicePresenter;
    private QrCodeStorage fileCache;

    /**
     * Stores the ticket list and the remaining account time, then refreshes the four counter views
     * on the fragment.
     */
    private final MyTicketsCallback ticketListener = new MyTicketsCallback() {

        @Override
        public void onStart() {
        }

        @Override
        public void onMyTickets(List<MyTicket> list, long remainingAccountActiveTime) {
            // Both values are stored before updateCounters runs, and updateCounters receives only
            // the four views, not the ticket data.
            PrefsStore.setRemainingSeconds(remainingAccountActiveTime);
            PrefsStore.setMyTickets(list);
            HomeFragment homeFragment = getPresenter();
            HomeFragment.updateCounters(homeFragment.mTvAvailableTickets, homeFragment.mTvActiveTickets, homeFragment.mTvAvailableTicketsLabel, homeFragment.mTvActiveTicketsLabel);
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onErrorMessage(String msg) {
            getPresenter().showMessage(msg);
        }

        @Override
        public void onErrorCode(int errorCode) {
            // Only error code 100 shows a snackbar; any other code is dropped without feedback.
            if (errorCode == 100) getPresenter().showSnackbarRes(R.string.general_rest_http_error);
        }

        @Override
        public void onAction() {
            // onAction on any of these callbacks leads to the token-expired screen through
            // restartApp.
            restartApp(HomePresenter.this);
        }
    };

    /**
     * Hides the sections and shows the progress bar while the QR list loads, then swaps them back
     * on completion.
     */
    private final QrCodeListCallback qrCodesListener = new QrCodeListCallback() {

        @Override
        public void onStart() {
            HomeFragment homeFragment = getPresenter();
            homeFragment.mSectionsContainer.setVisibility(View.GONE);
            homeFragment.mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onComplete() {
            HomeFragment homeFragment = getPresenter();
            homeFragment.mProgressBar.setVisibility(View.GONE);
            homeFragment.mSectionsContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onErrorMessage(String msg) {
            getPresenter().showMessage(msg);
        }

        @Override
        public void onErrorCode(int errorCode) {
            getPresenter().showSnackbarRes(R.string.general_rest_http_error);
        }

        @Override
        public void onAction() {
            restartApp(HomePresenter.this);
        }

        // Both the preference copy and the file cache are cleared before the new list is saved, so
        // codes missing from the new list do not linger. Then one SVG request is sent per code,
        // and qrCodeSvgListener writes each reply to the file cache. An empty list leaves both
        // stores empty and sends no requests.
        @Override
        public void onQrCodes(List<QrCode> list) {
            PrefsStore.clearQrCodes();
            fileCache.clearQrCodes();
            PrefsStore.setQrCodes(list);
            // qrCodeSvgListener is declared further down, but it is only read when a reply
            // arrives, after all field initializers have run.
            for (QrCode qrCode : list) ApiCalls.getMzkwQrCode(PrefsStore.getToken(), qrCode.getId(), qrCodeSvgListener);
        }
    };

    /**
     * Set in attachView from the "ticket_from_notification" argument. activateTicket and
     * confirmTicket read its hash and city id, so both rely on it having been set.
     */
    private MyTicket selectedTicket;

    /**
     * Static, taking the presenter, so the anonymous listeners can pass HomePresenter.this.
     */
    static void restartApp(HomePresenter homePresenter) {
        AppHelper.showTokenExpired(homePresenter.getPresenter().getActivity());
    }

    /**
     * GONE removes the QR section from the layout, not just from view.
     */
    private void setQrSectionVisible(boolean visibleQrSection) {
        if (visibleQrSection) getPresenter().mRlQrSection.setVisibility(View.VISIBLE);
        else getPresenter().mRlQrSection.setVisibility(View.GONE);
    }

    /**
     * Reads back the zone the dialog stored in PrefsStore. A null zone leaves the shown zone
     * unchanged.
     */
    @Override
    public void onZoneSelected() {
        Zone zone = PrefsStore.getSelectedZone();
        if (zone != null) {
            getPresenter().showZone(zone.getZoneName());
        }
    }

    /**
     * The reply arrives in ticketListener.
     */
    void loadTickets() {
        try {
            ApiCalls.getMyTickets(PrefsStore.getToken(), ticketListener);
        } catch (Exception exception) {
            // The stored tickets and counters stay as they are.
        }
    }

    void showCitiesDialog() {
        Fragment fragment = getPresenter();
        new SelectCitiesDialog(fragment.getActivity()).show();
    }

    /**
     * Buying needs a selected city. Without one, the thrown exception is caught at once
     * and becomes the "set city first" snackbar.
     */
    void onBuyTicketClick() {
        try {
            if (PrefsStore.getSelectedCity() != null) getPresenter().openTicketSelect();
            else throw new IllegalArgumentException("city is empty");
        } catch (IllegalArgumentException e) {
            getPresenter().showSnackbarRes(R.string.home_activity_set_city_before_buy_ticket_message);
        }
    }

    /**
     * onAction delegates here, so both lead to the token-expired screen.
     */
    @Override
    public void onFinished() {
        AppHelper.showTokenExpired(getPresenter().getActivity());
    }

    @Override
    public void onAction() {
        onFinished();
    }

    /**
     * Opens MyTicketFragment with a TicketState under the key "my_ticket_bundle". Nothing happens
     * if the fragment has no activity.
     */
    void onCheckTicketClick() {
        HomeFragment f = getPresenter();

        Bundle args = new Bundle();
        args.putSerializable("my_ticket_bundle", new TicketState(true, false, false));
        if (f.getActivity() != null) ((HomeActivity) f.getActivity()).showFragment(MyTicketFragment.newInstance(args), "myTicketsHomeCheckOnly", true);
    }

    /**
     * setPresenter must come first, since every later step calls getPresenter. requireActivity
     * throws if the fragment is not attached. The city list reply arrives in onCities and the
     * configuration reply in onConfigLoaded. A notification ticket named "Single" in city "X"
     * shows the dialog text "Single (X)".
     */
    public void attachView(HomeFragment fragment) {
        setPresenter(fragment);
        serviceCaller = new ServiceCaller(this);
        configurationPresenter = new SplashPresenter(this);
        cityChoicePresenter = new CityChoicePresenter(this);
        fileCache = new QrCodeStorage(getPresenter().requireActivity().getFilesDir());
        ApiCalls.getCities(this);
        configurationPresenter.loadConfigurations();

        if (getPresenter().getArguments() != null) {
            selectedTicket = (MyTicket) getPresenter().getArguments().getSerializable("ticket_from_notification");
            if (selectedTicket != null) {
                String message = selectedTicket.getName() + " (" + selectedTicket.getCity() + ")";
                getPresenter().showNotificationDialog(message);
            }
        }

        Zone zone = PrefsStore.getSelectedZone();
        if (zone != null) getPresenter().showZone(zone.getZoneName());
    }

    /**
     * The city id string is parsed to an int, so "12" becomes 12. The request goes to
     * serviceCaller, which was built with this presenter as its listener. The check screen opens
     * with the same false flag that onMyTicketsClick uses.
     */
    public void activateTicket() {
        String hash = selectedTicket.getHash();
        String cityId = selectedTicket.getCityId();
        BlockadeRequest blockadeRequest = new BlockadeRequest(Integer.parseInt(cityId), hash);
        serviceCaller.submit(PrefsStore.getToken(), blockadeRequest);
        getPresenter().openMyTicketsCheck(false);
    }

    @Override
    public void onFailure(String error) {
        getPresenter().showMessage(error);
    }

    /**
     * The ticket's city id is compared as a string with the selected city's id. For example,
     * selected "3" and ticket "5" triggers selectCityFromTicket. The blockade request is sent and
     * ticket selection opens whether or not that lookup found the city.
     */
    public void confirmTicket() {
        City city = PrefsStore.getSelectedCity();
        if (city == null || !selectedTicket.getCityId().equals(city.getCityId())) {
            selectCityFromTicket();
        }
        String hash = selectedTicket.getHash();
        String cityId = selectedTicket.getCityId();
        BlockadeRequest blockadeRequest = new BlockadeRequest(Integer.parseInt(cityId), hash);
        serviceCaller.submit(PrefsStore.getToken(), blockadeRequest);
        getPresenter().openTicketSelect();
    }

    /**
     * Does nothing when isFromPayment is false. A missing configuration counts as auto-activation
     * off, so the purchase dialog is shown.
     */
    public void handlePaymentReturn(boolean isFromPayment) {
        if (isFromPayment) {
            Configuration session = PrefsStore.getConfiguration();

            boolean autoActivate = session != null ? session.isAutoActivateOneTimeTicketsOnPurchaseEnabled() : false;

            if (autoActivate) {
                getPresenter().openMyTickets();
            } else {
                getPresenter().showPurchaseDialog();
            }
        }
    }

    @Override
    public void onErrorCode(int errorCode) {
        getPresenter().showSnackbarRes(R.string.home_activity_set_city_before_buy_ticket_message);
    }

    /**
     * Resets the stored counters before showing the message.
     */
    @Override
    public void onErrorMessage(String msg) {
        PrefsStore.resetCounters();
        getPresenter().showMessage(msg);
    }

    /**
     * The QR section follows the config flag. Per-user QR codes are fetched only when the selected
     * city's region is TRICITY and the config enables them.
     */
    @Override
    public void onConfigLoaded(Configuration session) {
        setQrSectionVisible(session.isQrScanButtonEnabled());
        // If no city is selected, the && stops before getCityId is called, and the city counts as
        // not TRICITY.
        boolean isTricity = PrefsStore.getSelectedCity() != null && AppHelper.getRegionByCode(PrefsStore.getSelectedCity().getCityId()) == BehaviorType.TRICITY;
        if (isTricity && session.isQrCodesPerUserEnabled()) ApiCalls.getUserQrCodes(PrefsStore.getToken(), qrCodesListener);
    }

    /**
     * Without a selected city no dialog opens. The dialog reports back through onZoneSelected on
     * this presenter.
     */
    void showZonesDialog() {
        City city = PrefsStore.getSelectedCity();
        if (city != null) {
            HomeFragment homeFragment = getPresenter();
            SelectZonesDialog selectDialog = new SelectZonesDialog(homeFragment.getActivity(), city.getZones(), this);
            selectDialog.showDialog();
        }
    }

    @Override
    public void onMessage(String msg) {
        getPresenter().showMessage(msg);
    }

    @Override
    public void onServerError() {
        getPresenter().showSnackbarRes(R.string.general_server_error_message);
    }

    /**
     * Unlike onConfigLoaded, this refetches QR codes without checking the region or the config
     * flag.
     */
    @Override
    public void onRefresh() {
        String token = PrefsStore.getToken();
        ApiCalls.getUserQrCodes(token, qrCodesListener);
    }

    /**
     * Looks up the ticket's city in the list cached by onCities and makes it the selected
     * city. The zone is cleared and a null zone event is posted, since a zone from the previous
     * city no longer applies. Only the first match is used. With no cached list or no match,
     * nothing changes.
     */
    private void selectCityFromTicket() {
        AppConfig cachedCities = PrefsStore.getCachedCities();

        if (cachedCities != null) {
            for (City c : cachedCities.getCities())
                if (selectedTicket != null && c.getCityId().equals(selectedTicket.getCityId())) {
                    PrefsStore.setSelectedCity(c);
                    PrefsStore.clearSelectedZone();
                    EventBus.getDefault().post(new RefreshCityNameEvent(c));
                    EventBus.getDefault().post(new RefreshZoneNameEvent(null));
                    return;
                }
        }
    }

    /**
     * Posts null events, which subscribers read as a cleared city and zone.
     */
    public void clearCity() {
        PrefsStore.clearSelectedCity();
        PrefsStore.clearSelectedZone();
        EventBus.getDefault().post(new RefreshCityNameEvent(null));
        EventBus.getDefault().post(new RefreshZoneNameEvent(null));
    }

    /**
     * The choice is passed to SplashPresenter. If it loads a configuration, the reply comes back
     * to onConfigLoaded.
     */
    void openCityConfiguration(int cityId) {
        configurationPresenter.onConfigurationSelected(cityId);
    }

    @Override
    public void onStart() {
    }

    /**
     * Uses the false flag; onQrScanClick uses true for the same screen.
     */
    void onMyTicketsClick() {
        getPresenter().openMyTicketsCheck(false);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onCities(List<City> cityList) {
        // Caches the list for selectCityFromTicket, then hands the selected city to the
        // selector.
        PrefsStore.setCachedCities(new AppConfig(cityList));
        cityChoicePresenter.onCitySelected(cityList, PrefsStore.getSelectedCity());
    }

    public void openTicketList() {
        getPresenter().openTicketSelect();
    }

    /**
     * Stores the blockade start, end and server time.
     */
    @Override
    public void onProgress(int blockadeStart, int blockadeEnd, int serverTime) {
        PrefsStore.setBlockadeStart(blockadeStart);
        PrefsStore.setBlockadeEnd(blockadeEnd);
        PrefsStore.setBlockadeServerTime(serverTime);
    }

    public void openMyTicketsList() {
        getPresenter().openMyTickets();
    }

    void onQrScanClick() {
        getPresenter().openMyTicketsCheck(true);
    }

    /**
     * Receives each SVG requested in onQrCodes and saves it in the file cache under the
     * code's id.
     */
    private final QrCodeCallback qrCodeSvgListener = new QrCodeCallback() {

        @Override
        public void onStart() {
        }

        @Override
        public void onQrCodeError() {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onErrorMessage(String msg) {
            getPresenter().showMessage(msg);
        }

        @Override
        public void onErrorCode(int errorCode) {
            getPresenter().showSnackbarRes(R.string.general_rest_http_error);
        }

        @Override
        public void onQrCode(String svg, String qrCodeId) {
            // Each reply is written under its own code id, so replies can arrive in any order.
            fileCache.saveSvg(svg, qrCodeId);
        }
    };
}
