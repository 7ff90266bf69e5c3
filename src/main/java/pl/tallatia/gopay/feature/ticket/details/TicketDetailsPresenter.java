/*
 * Drives the ticket details screen: it fills the activity's views from a MyTicket, chooses how the
 * QR code is shown, runs the expiry countdown and the count-up timer, and sends blockade requests
 * through a ServiceCaller. initialize must run first, because it binds the activity and creates
 * the helpers the other methods use; setTicket then stores the ticket and builds the view through
 * updateTicketView. The static helpers take the presenter as an argument and reach its private
 * fields. Blockade replies come back through the ServiceResultListener methods, which store the
 * blockade times in PrefsStore and show messages.
 */
package pl.tallatia.gopay.feature.ticket.details;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import org.greenrobot.eventbus.EventBus;

import app.ui.helpers.AppHelper;
import app.api.calls.ApiCalls;
import app.model.QrCode;
import app.model.MyTicket;
import app.city.model.BehaviorType;
import app.city.model.City;
import app.ticket.config.CityConfiguration;
import app.model.request.BlockadeRequest;
import cities.cache.AppConfig;
import configurations.repository.CityRepository;
import app.qr.QrCodeStorage;
import app.countdown.CountdownHelper;
import app.service.ServiceCaller;
import app.service.ServiceResultListener;
import app.cache.PrefsStore;
import app.cache.QrCodesPackage;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.app.base.PresenterHolder;
import pl.tallatia.gopay.feature.home.homefragment.RefreshCityNameEvent;
import pl.tallatia.gopay.feature.zones.RefreshZoneNameEvent;

public class TicketDetailsPresenter extends PresenterHolder<TicketDetailsActivity> implements ServiceResultListener, CountdownHelper.CountdownListener {

    private MyTicket ticket;
    private ServiceCaller blockadeCaller;
    private CityRepository cityRepository;
    private CountdownHelper countdownHelper;
    /**
     * Only one expiry timer runs at a time, because startCountDown cancels the old one before
     * replacing it.
     */
    private CountDownTimer expiryTimer;
    /**
     * The code passed to showTicketDetails; updateTicketView resets it to the ticket's own code,
     * and updateDailyCode may pad it.
     */
    private String dailyCode;
    /**
     * Set when the countdown ends while no activity is attached; finishIfPending reads it so the
     * screen still closes once an activity is back.
     */
    private boolean pendingFinish = false;
    private QrCodeStorage qrStorage;

    @Override
    public void onCountdownFinished() {
        // Cleared first, so releaseTimers and the static helpers skip a helper that has already
        // finished.
        countdownHelper = null;
        if (getPresenter() != null) {
            getPresenter().finish();
        } else {
            pendingFinish = true;
        }
    }

    @Override
    public void onTick(int secondsTillFinish) {
        // Nothing to update on each tick.
    }

    /**
     * Restarts the countdown with a delay given in seconds, e.g. 30 becomes 30000 ms. Does nothing
     * once the helper was released or has finished.
     */
    static void applyRefreshDelay(TicketDetailsPresenter presenter, long delayInSeconds) {
        if (presenter.countdownHelper != null) {
            long delayInMillis = TimeUnit.SECONDS.toMillis(delayInSeconds);
            presenter.countdownHelper.start(delayInMillis);
        }
    }

    /**
     * Looks up the configuration for the ticket's city id, which must parse as an int. With the
     * offline cache enabled it flags a version check, restarts the countdown for 120 s (120000 ms)
     * and rebuilds the view. Otherwise, including a missing configuration, it shows a server error
     * and closes the screen.
     */
    static void checkActivation(TicketDetailsPresenter presenter) {
        CityConfiguration conf = presenter.cityRepository.findConfiguration(Integer.parseInt(presenter.ticket.getCityId()));
        boolean activationToApp = conf != null && conf.getConfiguration().isOfflineCacheEnabled();
        if (activationToApp) {
            PrefsStore.setVersionCheckDue(true);
            if (presenter.countdownHelper != null) {
                long delayInMillis = TimeUnit.SECONDS.toMillis(120L);
                presenter.countdownHelper.start(delayInMillis);
            }
            presenter.updateTicketView();
        } else {
            presenter.getPresenter().showServerError();
            presenter.getPresenter().finish();
        }
    }

    /**
     * Usability is checked again when the bitmap arrives, so a ticket that passed its usable
     * window while the code was being built gets its QR area hidden instead.
     */
    static void showQrCode(TicketDetailsPresenter presenter, Bitmap bitmap) {
        boolean usable = presenter.isTicketUsable(presenter.ticket);
        TicketDetailsActivity activity = presenter.getPresenter();
        if (usable) {
            activity.qrCodeImageView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.qrCodeImageView.setImageBitmap(bitmap);
        } else {
            activity.goPayLogo.setVisibility(View.GONE);
            activity.qrContentFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Submits the blockade request for this ticket's city and hash with the stored token, then
     * shows the bus QR code at once without waiting; the outcome arrives later through onProgress,
     * onFailure or onErrorCode.
     */
    public void activateAnotherTicket() {
        String ticketHash = ticket.getHash();

        String cityId = ticket.getCityId();
        BlockadeRequest blockadeRequest = new BlockadeRequest(Integer.parseInt(cityId), ticketHash);
        blockadeCaller.submit(PrefsStore.getToken(), blockadeRequest);

        getPresenter().showMyTicket(ticket.getBusQrCode(), ticket);
    }

    /**
     * The selected city is switched first so the selection screen opens on the ticket's city. It
     * stays unchanged if that city is not in the cached cities.
     */
    public void buyAnotherTicket() {
        String cityId = ticket.getCityId();
        City city = PrefsStore.getSelectedCity();
        if (city == null || !cityId.equals(city.getCityId())) {
            selectTicketCity();
        }

        String ticketHash = ticket.getHash();

        BlockadeRequest blockadeRequest = new BlockadeRequest(Integer.parseInt(cityId), ticketHash);
        blockadeCaller.submit(PrefsStore.getToken(), blockadeRequest);

        // The blockade request is submitted before the selection screen is opened, and the reply
        // is handled by the listener methods below.
        getPresenter().showTicketSelection();
    }

    @Override
    public void onFinished() {
        // The service caller's finish callback leads straight to the token-expired screen.
        AppHelper.showTokenExpired(getPresenter());
    }

    @Override
    public void onProgress(int blockadeStart, int blockadeEnd, int serverTime) {
        // Stores the blockade window and server time exactly as received, then tells the user that
        // validity was extended.
        PrefsStore.setBlockadeStart(blockadeStart);
        PrefsStore.setBlockadeEnd(blockadeEnd);
        PrefsStore.setBlockadeServerTime(serverTime);
        getPresenter().showMessage(getPresenter().getString(R.string.ticket_validity_extended));
    }

    @Override
    public void onFailure(String message) {
        getPresenter().showMessage(message);
    }

    @Override
    public void onErrorCode(int code) {
        // Stored counters are reset before the error is shown.
        PrefsStore.resetCounters();

        getPresenter().showServerError();
    }

    /**
     * The ticket must not be null, because updateTicketView reads it at once. The view is built
     * before blockTicket is requested, and only used tickets trigger that request.
     */
    public void setTicket(MyTicket ticket) {
        this.ticket = ticket;
        updateTicketView();
        if (ticket.isUsed()) {
            ApiCalls.blockTicket(PrefsStore.getToken(), this.ticket.getHash(), new TicketDetailsCallback(this));
        }
        // The city header needs both an image and a text; with either missing, the container is
        // hidden.
        if (this.ticket != null && this.ticket.getHeaderImage() != null && this.ticket.getHeaderText() != null) {
            getPresenter().showCityInfo(this.ticket.getHeaderImage(), this.ticket.getHeaderText());
        } else {
            hideCityContainer();
        }
        // For tickets where isWarsawCode matches, the logo pulses: it scales to 1.2 over 1000 ms
        // and back (REVERSE), repeating without end.
        if (AppHelper.isWarsawCode(this.ticket.getCityId())) {
            TicketDetailsActivity activity = getPresenter();
            activity.logo.setVisibility(View.VISIBLE);
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.2f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.2f);
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(activity.logo, pvhX, pvhY);
            anim.setDuration(1000);
            anim.setRepeatCount(ObjectAnimator.INFINITE);
            anim.setRepeatMode(ObjectAnimator.REVERSE);
            anim.start();
        }
    }

    private void updateDailyCode(MyTicket ticket) {
        if (ticket == null) {
            throw new RuntimeException("MyTicket can not be null");
        }
        // Pads the ticket's code on both sides, e.g. with randomDigits(2) giving "47" and
        // randomDigits(3) giving "913", the code "5K" becomes "475K913".
        dailyCode = AppHelper.randomDigits(2) + ticket.getDailyCode() + AppHelper.randomDigits(3);
    }

    public int calculateQrSize() {
        Display display = getPresenter().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // The side is four fifths of the screen width in integer pixels, capped at 800: width 720
        // gives 720 - 144 = 576, width 1440 gives 1152, which is cut to 800.
        int qrSize = (width) - (width / 5);
        int maxSize = 800;
        if (qrSize > maxSize)
            qrSize = maxSize;

        return qrSize;
    }

    /**
     * countdownHelper is nulled so that later calls to applyRefreshDelay or checkActivation skip
     * it; expiryTimer is only cancelled.
     */
    public void releaseTimers() {
        if (countdownHelper != null) {
            countdownHelper.stop();
            countdownHelper = null;
        }
        if (expiryTimer != null)
            expiryTimer.cancel();
    }

    private void hideCityContainer() {
        getPresenter().cityContainer.setVisibility(View.GONE);
    }

    /**
     * Must run before any other method, since all of them reach the activity or these helpers; the
     * QR files are read from the app's files directory.
     */
    public void initialize(TicketDetailsActivity activity) {
        setPresenter(activity);
        this.countdownHelper = new CountdownHelper(this);
        this.blockadeCaller = new ServiceCaller(this);
        this.cityRepository = new CityRepository();
        this.qrStorage = new QrCodeStorage(getPresenter().getFilesDir());
    }

    /**
     * The QR is shown in one of three ways: a stored per-user QR file loaded into the web view, a
     * bitmap built by QrCodeGeneratorTask, or nothing for tickets that are not both used and
     * usable. Every path ends in showTicketDetails with the current dailyCode.
     */
    void updateTicketView() {
        // Reset here, so a padded code from an earlier call does not carry over.
        dailyCode = ticket.getDailyCode();
        String cityId = ticket.getCityId();
        String qrContent = ticket.getQr();

        if (ticket.isUsed() && isTicketUsable(ticket)) {
            BehaviorType region = AppHelper.getRegionByCode(cityId);
            if (region == BehaviorType.TRICITY) {
                CityConfiguration conf = cityRepository.findConfiguration(Integer.parseInt(ticket.getCityId()));
                if (conf != null && conf.getConfiguration().isQrCodesPerUserEnabled()) {
                    QrCodesPackage qrCodesPackage = PrefsStore.getQrCodes();
                    // A missing or empty package closes the screen after the message, while a
                    // chosen code with no stored file only shows a message and keeps the screen
                    // open.
                    if (qrCodesPackage != null && !qrCodesPackage.getQrCodes().isEmpty()) {
                        List<QrCode> list = qrCodesPackage.getQrCodes();
                        String selectedTicketId = pickValidTicketId(list);
                        String qr = qrStorage.getQrFileUrl(selectedTicketId);
                        if (qr != null && !qr.isEmpty()) {
                            TicketDetailsActivity activity = getPresenter();
                            // The frame is made square at calculateQrSize before the file URL is
                            // loaded into it.
                            int size = calculateQrSize();
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.qrContentFrame.getLayoutParams();
                            layoutParams.height = size;
                            layoutParams.width = size;
                            activity.qrContentFrame.setLayoutParams(layoutParams);
                            activity.qrCodeWebView.loadUrl(qr);
                        } else {
                            getPresenter().showMessageRes(R.string.ticket_details_invalid_qr_info);
                        }
                    } else {
                        getPresenter().showMessageRes(R.string.ticket_details_error_loading_qr_code);
                        getPresenter().finish();
                    }
                } else {
                    // Without a configuration, or with per-user codes off, TRICITY tickets take
                    // the same path as other regions.
                    if (AppHelper.isWarsawCode(cityId)) {
                        new QrCodeGeneratorTask(this, qrContent).execute();
                        showBuyButtons(ticket);
                    } else {
                        new QrCodeGeneratorTask(this, qrContent).execute();
                        updateDailyCode(ticket);
                    }
                }
            } else {
                if (AppHelper.isWarsawCode(cityId)) {
                    new QrCodeGeneratorTask(this, qrContent).execute();
                    showBuyButtons(ticket);
                } else {
                    new QrCodeGeneratorTask(this, qrContent).execute();
                    updateDailyCode(ticket);
                }
            }

            // The countdown appears only for a still-active ticket with its expiry timer enabled.
            if (!ticket.isTicketStillActive() || !ticket.isExpiryTimerEnabled()) {
                getPresenter().countDownTimerContainer.setVisibility(View.GONE);
            } else {
                getPresenter().countDownTimerContainer.setVisibility(View.VISIBLE);

                // dateEnd is in seconds and becomes milliseconds; an end 30 minutes away gives a
                // remainTime of 1800000 ms.
                Date expiryDate = new Date(ticket.getDateEnd() * 1000L);
                Date currentDate = Calendar.getInstance().getTime();

                long remainTime = expiryDate.getTime() - currentDate.getTime();

                startCountDown(remainTime);
                Date validityDate = new Date(ticket.getDateStart() * 1000L);
                // remainTime is reused as the time since dateStart. The count-up is shown only in
                // the first minute: started 20 s ago gives 20000 < 60000, and a base of
                // elapsedRealtime minus 20000 makes the timer read 0:20.
                remainTime = Calendar.getInstance().getTime().getTime() - validityDate.getTime();
                if (remainTime < 60 * 1000) {
                    long base = SystemClock.elapsedRealtime() - remainTime;
                    getPresenter().startCountUpTimer(base);
                }
            }
        } else {
            // For tickets that are not used or not usable, only the DEFAULT region gets a padded
            // daily code.
            if (AppHelper.getRegionByCode(cityId) == BehaviorType.DEFAULT) {
                updateDailyCode(ticket);
            }
            TicketDetailsActivity activity = getPresenter();
            activity.goPayLogo.setVisibility(View.GONE);
            activity.qrContentFrame.setVisibility(View.GONE);
        }
        getPresenter().showTicketDetails(ticket, dailyCode);
    }

    /**
     * Sorts the caller's list in place by validTo, latest first, and needs at least one element.
     * With now = 1000 and codes valid 900-1100 and 1200-1500, the 1500 code is skipped and the
     * 1100 code is chosen; if none is valid now, the latest validTo wins.
     */
    private String pickValidTicketId(List<QrCode> ids) {
        Collections.sort(ids, Comparator.comparingLong(QrCode::getValidTo));
        Collections.reverse(ids);
        QrCode res = null;
        long stamp = System.currentTimeMillis() / 1000;
        // Take the latest code that is valid right now, else the latest one.
        for (QrCode qrCode : ids) {
            if (stamp >= qrCode.getValidFrom() && stamp <= qrCode.getValidTo()) {
                res = qrCode;
                break;
            }
        }
        if (res == null)
            res = ids.get(0);
        return res.getId();
    }

    /**
     * The buttons appear once the renew moment from getExpiryMillis has passed. A renew time of
     * zero or less leaves registerTillMillis at 0 and shows nothing, and this method never hides
     * the buttons.
     */
    private void showBuyButtons(MyTicket ticket) {
        if (ticket.isTicketStillActive()) {
            long now = System.currentTimeMillis();
            int minsToExpiry = ticket.getRenewNotificationTime();
            long registerTillMillis = 0;
            if (minsToExpiry > 0)
                registerTillMillis = AppHelper.getExpiryMillis(minsToExpiry, ticket);

            if (registerTillMillis > 0 && registerTillMillis <= now) {
                getPresenter().buyTicketButton.setVisibility(View.VISIBLE);
                getPresenter().activateNewTicketButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void startCountDown(long remainMillis) {
        getPresenter().countDownTimerContainer.setVisibility(View.VISIBLE);
        if (expiryTimer != null)
            expiryTimer.cancel();
        // Ticks every 1000 ms until remainMillis runs out.
        expiryTimer = new CountDownTimer(remainMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                TicketDetailsActivity activity = getPresenter();
                // Examples: 3725000 ms gives 1 h, 2 min and 5 s, shown as "1:02:05"; 125000 ms has
                // no hours and shows "2:05".
                int hours = (int) (millisUntilFinished / 3600000L) % 24;
                int minutes = (int) (millisUntilFinished / 60000L) % 60;
                int seconds = (int) (millisUntilFinished / 1000L) % 60;
                String text = hours > 0
                        ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                        : String.format(Locale.US, "%d:%02d", minutes, seconds);
                activity.countDownTimer.setText(text);
            }

            @Override
            public void onFinish() {
                getPresenter().countDownTimerContainer.setVisibility(View.GONE);
            }
        };
        expiryTimer.start();
    }

    /**
     * This only sets the base and shows the timer; startCountUp starts it.
     */
    public void startCountUpFrom(long base) {
        getPresenter().countUpTimer.setBase(base);
        getPresenter().countUpTimer.setVisibility(View.VISIBLE);
    }

    public void stopCountUpIfElapsed(long base) {
        // Hides the timer once a minute has passed since base, matching the 60-second window used
        // in updateTicketView.
        if (SystemClock.elapsedRealtime() - base >= 60 * 1000) {
            getPresenter().countUpTimer.stop();
            getPresenter().countUpTimer.setVisibility(View.GONE);
        }
    }

    public void finishIfPending() {
        if (pendingFinish)
            getPresenter().finish();
    }

    public void startCountUp() {
        getPresenter().countUpTimer.start();
    }

    /**
     * Compares now with dateEnd, both in seconds. For tickets where isWarsawCode matches, the
     * ticket is usable only until its end: one that ended 1800 s ago gives an offset of 1800 > 0
     * and is not usable, while the other branch still allows it.
     */
    boolean isTicketUsable(MyTicket ticket) {
        long now = System.currentTimeMillis() / 1000;
        long offset = now - ticket.getDateEnd();
        boolean everUsable;
        if (AppHelper.isWarsawCode(ticket.getCityId())) {
            everUsable = offset <= 0L;
        } else {
            // Other cities keep the ticket usable for an hour after it ends.
            everUsable = offset <= 3600;
        }
        return everUsable;
    }

    /**
     * The first city with a matching id becomes the selected city. The selected zone is cleared, and a
     * null zone event resets the zone name. Nothing changes when no city matches.
     */
    private void selectTicketCity() {
        AppConfig configs = PrefsStore.getCachedCities();
        String ticketCityId = ticket.getCityId();
        if (configs != null) {
            for (City city : configs.getCities()) {
                if (city.getCityId().equals(ticketCityId)) {
                    PrefsStore.setSelectedCity(city);
                    PrefsStore.clearSelectedZone();
                    EventBus.getDefault().post(new RefreshCityNameEvent(city));
                    EventBus.getDefault().post(new RefreshZoneNameEvent(null));
                    break;
                }
            }
        }
    }
}
