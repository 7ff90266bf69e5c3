/*
 * Static helpers for the app's screens: voucher validity and expiry in epoch seconds, money and
 * date formatting, locale switching, region lookup by city, keyboard control, and a session reset
 * that returns to the main screen. Many methods read or write PrefsStore, so the stored language
 * code, the selected city and the cached city list are shared state. Both Warsaw checks rely on
 * getRegionByCode, and showTokenExpired builds on restartToMain.
 */
package app.ui.helpers;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.model.MyTicket;
import app.city.model.BehaviorType;
import app.city.model.City;
import app.language.Language;
import app.cache.PrefsStore;
import cities.cache.AppConfig;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import pl.tallatia.gopay.R;
import pl.tallatia.gopay.feature.main.presentation.MainActivity;

public class AppHelper {
    /**
     * Only a used voucher can be valid. Then the clock in seconds, shifted by timeOffset, must
     * fall inside the start–end window widened by 5 seconds on each side. For example, with start
     * 1000 and end 2000, an adjusted time of 2004 passes and 2006 fails.
     */
    public static boolean isVoucherValid(MyTicket voucher, long timeOffset) {
        if (voucher.isUsed()) {
            long currentTime = System.currentTimeMillis() / 1000;
            currentTime += timeOffset;
            long tolerance = 5;
            return (currentTime >= voucher.getDateStart() - tolerance) && (currentTime <= voucher.getDateEnd() + tolerance);
        }
        return false;
    }

    /**
     * The result is start plus (end − start − offsetSeconds), in epoch millis, which is the end
     * moved back by offsetSeconds. For example, start 1000 s, end 4600 s and offset 600 give a
     * difference of 3600, a remainder of 3000 and a result of 4,000,000 ms.
     */
    public static long getExpiryMillis(int offsetSeconds, MyTicket voucher) {
        Calendar calendar = Calendar.getInstance();

        Date start = new Date(voucher.getDateStart() * 1000L);
        Date end = new Date(voucher.getDateEnd() * 1000L);

        long differenceMs = end.getTime() - start.getTime();
        long differenceSeconds = TimeUnit.MILLISECONDS.toSeconds(differenceMs);
        long remainingSeconds = differenceSeconds - offsetSeconds;

        calendar.setTime(start);
        calendar.add(Calendar.SECOND, (int) remainingSeconds);
        return calendar.getTimeInMillis();
    }

    /**
     * Stores the language code and makes its Locale the JVM default. It then returns a wrapped
     * context whose resources use that locale; the context passed in keeps its old configuration.
     */
    public static Context createLocalizedContext(Context context, Language language) {
        Objects.requireNonNull(language, "language is marked non-null but is null");

        String languageCode = Language.toCode(language);
        PrefsStore.setLanguageCode(languageCode);

        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);

        Context localizedContext = context.createConfigurationContext(configuration);
        return new ContextWrapper(localizedContext);
    }

    /**
     * Splits cents into whole and fractional parts and pads the fraction to two digits. For
     * example, 1205 gives "12.05 zł" and 50 gives "0.50 zł".
     */
    public static String formatAmount(int cents) {
        int wholePart = cents / 100;
        int fractionPart = cents % 100;

        String fractionString = String.valueOf(fractionPart);

        if (fractionPart >= 0 && fractionPart < 10) {
            fractionString = "0" + fractionString;
        }

        return String.format("%s.%s zł", wholePart, fractionString);
    }

    /**
     * The timestamp is in epoch seconds and is scaled to millis. It is shown in the device's
     * default time zone as day.month.year, with hours:minutes:seconds added when includeTime is
     * set.
     */
    public static String formatDate(long timestamp, boolean includeTime) {
        TimeZone timeZone = TimeZone.getDefault();

        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(timestamp * 1000);

        String pattern = includeTime ? "dd.MM.yyyy HH:mm:ss" : "dd.MM.yyyy";
        Object formatted = DateFormat.format(pattern, calendar);
        return formatted.toString();
    }

    /**
     * Each of the length characters is an independent digit from 0 to 9, so leading zeros can
     * occur. A length of zero or less gives an empty string.
     */
    public static String randomDigits(int length) {
        Random random = new Random();
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < length; i++) {
            builder.append(random.nextInt(10));
        }

        return builder.toString();
    }

    /**
     * A missing cached config, no city with this id, or a matching city with no behavior type all
     * fall back to DEFAULT.
     */
    public static BehaviorType getRegionByCode(String code) {
        AppConfig settings = PrefsStore.getCachedCities();
        if (settings != null) {
            for (City city : settings.getCities()) {
                if (city.getCityId().equals(code)) {
                    BehaviorType behaviorType = city.getBehaviorType();
                    return behaviorType != null ? behaviorType : BehaviorType.DEFAULT;
                }
            }
        }
        return BehaviorType.DEFAULT;
    }

    /**
     * Returns false when no city is selected.
     */
    public static boolean isCurrentRegionWarsaw() {
        City selectedCity = PrefsStore.getSelectedCity();
        if (selectedCity == null) {
            return false;
        }

        String cityId = PrefsStore.getSelectedCity().getCityId();
        return getRegionByCode(cityId) == BehaviorType.WARSAW;
    }

    public static boolean isWarsawCode(String code) {
        return getRegionByCode(code) == BehaviorType.WARSAW;
    }

    /**
     * A missing code or the literal "system" means follow the device language. Any other stored
     * code is resolved by Language.fromCode.
     */
    public static Language getSavedLanguage() {
        String language = PrefsStore.getLanguageCode();
        if (language == null || language.equals("system")) {
            return Language.SYSTEM;
        }
        return Language.fromCode(language);
    }

    public static void hideKeyboard(Context context, View rootView) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

    /**
     * Toggles rather than shows: a hidden keyboard is forced open and a shown one is hidden.
     */
    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Cancels all notifications, clears the preferences and sets the PIN to empty. It then starts
     * MainActivity and finishes this activity together with those below it in the task that share
     * its affinity.
     */
    public static void restartToMain(Activity activity) {
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        PrefsStore.clearAll();
        PrefsStore.setPin("");

        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finishAffinity();
    }

    public static void showTokenExpired(Activity activity) {
        // The toast is shown before the restart so it still appears.
        Toast.makeText(activity, activity.getString(R.string.general_info_token_expired), Toast.LENGTH_LONG).show();
        restartToMain(activity);
    }
}
