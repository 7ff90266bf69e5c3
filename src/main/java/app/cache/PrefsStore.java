/*
 * Persists many small values (strings, ints, flags, dates and serialised objects) behind static
 * accessors, with one string key per value. The values live in two stores: SecurePrefs for most
 * data, and plain SharedPreferences for the PIN and its blockade end. Most setters put one value
 * and save at once. The two ticket lists and the terms flag instead go through edit() and apply(),
 * and the lists are stored as Gson JSON strings that parseTicketList reads back. SecurePrefs
 * getters catch any read failure and return a per-key default: an empty string, 0, null, false, or
 * true.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import configurations.cache.ConfigurationsCached;
import cities.cache.AppConfig;
import app.model.MyTicket;
import app.model.QrCode;
import app.city.model.City;
import app.city.model.Zone;
import app.ticket.config.Configuration;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All state is static: call initPrefs and initSharedPreferences before any accessor, or the null
 * store throws NullPointerException. Most keys live in SecurePrefs; the PIN and the end of its
 * blockade live in plain SharedPreferences.
 */
public class PrefsStore {

    /**
     * Set once by initPrefs. While it is null, setters throw NullPointerException, but getters
     * that wrap prefs.get in try/catch return their default instead of throwing.
     */
    private static SecurePrefs prefs;
    /**
     * Set once by initSharedPreferences and used only by the PIN and PIN blockade accessors, none
     * of which catch exceptions.
     */
    private static SharedPreferences sharedPrefs;

    public static void initPrefs(Context context) {
        // Only the first call creates the store; later calls keep it, even when they pass another
        // Context.
        if (prefs == null) {
            prefs = SecurePrefs.create(context, "gopay_prefs");
        }
    }

    public static void initSharedPreferences(Context context) {
        // Once-only, like initPrefs; MODE_PRIVATE keeps the file private to this app.
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences("358eec3c14f0", Context.MODE_PRIVATE);
        }
    }

    public static void setToken(String value) {
        // A null token is stored as an empty string, so after setToken(null) getToken returns ""
        // rather than null.
        if (value != null) {
            prefs.put("63d68725-ba74-4a23-84ee-81f3d3a2c7b4", value);
        } else {
            prefs.put("63d68725-ba74-4a23-84ee-81f3d3a2c7b4", "");
        }
        prefs.save();
    }

    public static String getToken() {
        try {
            return prefs.get("63d68725-ba74-4a23-84ee-81f3d3a2c7b4", String.class);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Zeroes blockade start, end and server time with a single save. Their getters also return 0
     * on failure, so a reset value looks the same as a missing one.
     */
    public static void resetCounters() {
        Integer zero = 0;
        prefs.put("c6603af9-a15d-41f0-a1ff-7b40591668f3", zero);
        prefs.put("acebdd89-f695-4b76-943e-1c9a56ff9297", zero);
        prefs.put("2f13a884-e890-41ec-b375-fc792c6ec7d6", zero);
        prefs.save();
    }

    /**
     * Each blockade setter saves immediately, so setting start, end and server time one after
     * another costs three saves.
     */
    public static void setBlockadeEnd(int value) {
        prefs.put("acebdd89-f695-4b76-943e-1c9a56ff9297", value);
        prefs.save();
    }

    public static int getBlockadeEnd() {
        try {
            // Unboxing a null Integer throws NullPointerException, so a missing value also falls
            // to the catch and reads as 0; the other int getters here work the same way.
            return prefs.get("acebdd89-f695-4b76-943e-1c9a56ff9297", Integer.class);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void setBlockadeServerTime(int value) {
        prefs.put("2f13a884-e890-41ec-b375-fc792c6ec7d6", value);
        prefs.save();
    }

    public static int getBlockadeServerTime() {
        try {
            return prefs.get("2f13a884-e890-41ec-b375-fc792c6ec7d6", Integer.class);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void setBlockadeStart(int value) {
        prefs.put("c6603af9-a15d-41f0-a1ff-7b40591668f3", value);
        prefs.save();
    }

    public static int getBlockadeStart() {
        try {
            return prefs.get("c6603af9-a15d-41f0-a1ff-7b40591668f3", Integer.class);
        } catch (Exception e) {
            return 0;
        }
    }


    public static void setCachedCities(AppConfig settings) {
        prefs.put("aec412d8-9e09-4b03-88fd-c35ea74bce43", settings);
        prefs.save();
    }

    /**
     * Any read failure yields null, so callers must handle a null AppConfig.
     */
    public static AppConfig getCachedCities() {
        try {
            return prefs.get("aec412d8-9e09-4b03-88fd-c35ea74bce43", AppConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setLatestAppVersion(String value) {
        prefs.put("afbc9f05-5186-4b60-b0cd-0eb95b239af2", value);
        prefs.save();
    }

    public static String getLatestAppVersion() {
        String latestAppVersion = "";
        try {
            latestAppVersion = prefs.get("afbc9f05-5186-4b60-b0cd-0eb95b239af2", String.class);
        } catch (Exception e) {
            latestAppVersion = "";
        }
        return latestAppVersion;
    }

    public static void setSelectedCity(City value) {
        prefs.put("9a0fcfbd-308d-4c12-887f-7ce5f89432da", value);
        prefs.save();
    }

    public static City getSelectedCity() {
        try {
            return prefs.get("9a0fcfbd-308d-4c12-887f-7ce5f89432da", City.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes an empty string under the City key rather than removing it; getSelectedCity returns
     * null if reading that value as a City throws.
     */
    public static void clearSelectedCity() {
        prefs.put("9a0fcfbd-308d-4c12-887f-7ce5f89432da", "");
        prefs.save();
    }

    public static void setConfiguration(Configuration config) {
        prefs.put("26c01e5d-56ce-4f34-a42c-baab7a7fd179", config);
        prefs.save();
    }

    public static Configuration getConfiguration() {
        try {
            return prefs.get("26c01e5d-56ce-4f34-a42c-baab7a7fd179", Configuration.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setCachedConfigurations(ConfigurationsCached configurations) {
        prefs.put("bd9575c7-aa3b-47cf-9d66-1e9067f48435", configurations);
        prefs.save();
    }

    public static ConfigurationsCached getCachedConfigurations() {
        try {
            return prefs.get("bd9575c7-aa3b-47cf-9d66-1e9067f48435", ConfigurationsCached.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setDeviceId(String value) {
        prefs.put("656e4db3-7ab9-4629-bf58-a85c9f544617", value);
        prefs.save();
    }

    public static String getDeviceId() {
        String token = "";
        try {
            token = prefs.get("656e4db3-7ab9-4629-bf58-a85c9f544617", String.class);
        } catch (Exception e) {
            token = "";
        }
        return token;
    }

    /**
     * Reads a JSON string stored under key and turns it into a ticket list. Unlike the other
     * getters, a failing prefs.get here is not caught and reaches the caller.
     */
    private static ArrayList<MyTicket> parseTicketList(String key) {
        String dataString = prefs.get(key, String.class);
        ArrayList<MyTicket> tickets = new ArrayList<>();
        // TextUtils.isEmpty is true for null and "", so a missing list, or one blanked by
        // clearAll, yields an empty list without parsing.
        if (TextUtils.isEmpty(dataString)) {
            return tickets;
        }
        try {
            Gson mGson = new Gson();
            // The anonymous TypeToken subclass keeps the generic ArrayList<MyTicket> type, which
            // Gson needs to build MyTicket elements rather than generic maps.
            Type listType = new TypeToken<ArrayList<MyTicket>>() {
            }.getType();
            // If parsing throws, the empty catch leaves tickets as the empty list created above.
            tickets = mGson.fromJson(dataString, listType);
        } catch (Exception e) {
        }
        return tickets;
    }

    public static void setActiveTickets(List<MyTicket> tickets) {
        Gson mGson = new Gson();
        // Gson turns the list into a JSON array string; an empty list becomes "[]", which
        // parseTicketList parses back to an empty list.
        String json = mGson.toJson(tickets);
        // Written through edit().putString().apply() rather than put and save, so the value is a
        // plain string that parseTicketList reads with String.class.
        prefs.edit().putString("b9af76c9-8695-4c06-b586-32809d2139cf", json).apply();
    }

    public static ArrayList<MyTicket> getActiveTickets() {
        return parseTicketList("b9af76c9-8695-4c06-b586-32809d2139cf");
    }

    public static void setArchivedTickets(List<MyTicket> tickets) {
        Gson mGson = new Gson();
        String json = mGson.toJson(tickets);
        prefs.edit().putString("b395bd8c-53b1-43a6-b280-1b525a0bd859", json).apply();
    }

    public static ArrayList<MyTicket> getArchivedTickets() {
        return parseTicketList("b395bd8c-53b1-43a6-b280-1b525a0bd859");
    }

    /**
     * Written through edit().putBoolean() but read back through prefs.get as a Boolean.
     */
    public static void setTermsAccepted(boolean value) {
        prefs.edit().putBoolean("3ff0428f-8a5e-4ccc-b8ca-22ccbd80766c", value).apply();
    }

    public static boolean isTermsAccepted() {
        try {
            // A null Boolean throws NullPointerException on unboxing, which the catch also turns
            // into false, so a missing flag reads as not accepted.
            return prefs.get("3ff0428f-8a5e-4ccc-b8ca-22ccbd80766c", Boolean.class);
        } catch (Exception e) {
            return false;
        }
    }

    public static void setVersionCheckDue(boolean value) {
        prefs.put("cd7d2e2f-8671-43f1-ad99-351fa3de2ef9", value);
        prefs.save();
    }

    /**
     * Unlike most flags here, a failed read returns true, treating a version check as due.
     */
    public static boolean isVersionCheckDue() {
        try {
            return prefs.get("cd7d2e2f-8671-43f1-ad99-351fa3de2ef9", Boolean.class);
        } catch (Exception e) {
            return true;
        }
    }

    public static void setMyTickets(List<MyTicket> tickets) {
        // Wrapping the list lets put store it as one typed object, which getMyTickets reads with
        // MyTicketsPackage.class. A failed read gives null, not an empty package.
        MyTicketsPackage t = new MyTicketsPackage(tickets);
        prefs.put("738eb079-19cc-4744-a275-f8ca6f9026c9",t);
        prefs.save();
    }

    public static MyTicketsPackage getMyTickets() {
        try {
            return prefs.get("738eb079-19cc-4744-a275-f8ca6f9026c9", MyTicketsPackage.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setPhoneNumber(String phoneNumber) {
        prefs.put("c5df3377-1d0b-47c5-93ad-37fef7f95975", phoneNumber);
        prefs.save();
    }

    public static String getPhoneNumber() {
        try {
            return prefs.get("c5df3377-1d0b-47c5-93ad-37fef7f95975", String.class);
        } catch (Exception e) {
            return "";
        }
    }

    public static void setPin(String pin) {
        sharedPrefs.edit().putString("18a09aed-e12c-4477-90a1-d6f6eabcf0b0", pin).apply();
    }

    public static String getPin() {
        String res = sharedPrefs.getString("18a09aed-e12c-4477-90a1-d6f6eabcf0b0", "");
        // Never returns null: with no PIN stored, the default "" comes back.
        return res == null ? "" : res;
    }

    public static void setQrCodes(List<QrCode> qrCodes) {
        prefs.put("68412f38-1ae2-46db-a561-12ca8459099a",new QrCodesPackage(qrCodes));
        prefs.save();
    }

    public static QrCodesPackage getQrCodes() {
        try {
            return prefs.get("68412f38-1ae2-46db-a561-12ca8459099a", QrCodesPackage.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void clearQrCodes() {
        // Blanks rather than removes, as clearSelectedCity does; getQrCodes returns null if
        // reading that value as a QrCodesPackage throws.
        prefs.put("68412f38-1ae2-46db-a561-12ca8459099a", "");
        prefs.save();
    }

    public static void setExpiryDate(Date date) {
        prefs.put("571aeff8-f24f-4e84-8768-5810cecf1eb5",date);
        prefs.save();
    }

    public static Date getExpiryDate() {
        try {
            return prefs.get("571aeff8-f24f-4e84-8768-5810cecf1eb5", Date.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setRemainingSeconds(long seconds) {
        // Treats the argument as an absolute time in epoch seconds and stores the seconds left
        // from now. For 1,700,000,600 at a clock of 1,700,000,000 it stores 600, and a past time
        // stores a negative count. The stored number is not recomputed on read.
        seconds -= System.currentTimeMillis() / 1000;
        prefs.put("a5ad82e3-df1b-41ab-b2fe-d062390cc518", seconds);
        prefs.save();
    }

    public static long getRemainingSeconds() {
        long result = 0;
        try {
            result = prefs.get("a5ad82e3-df1b-41ab-b2fe-d062390cc518",Long.class);
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }

    public static void setSelectedZone(Zone info) {
        prefs.put("6086a4b3-e960-4061-bfad-89d8a425a399",info);
        prefs.save();
    }

    public static Zone getSelectedZone() {
        try {
            return prefs.get("6086a4b3-e960-4061-bfad-89d8a425a399", Zone.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void clearSelectedZone() {
        prefs.put("6086a4b3-e960-4061-bfad-89d8a425a399", "");
        prefs.save();
    }

    public static void setPinBlockadeEnd(long value) {
        // Stored as a long in the plain store; getPinBlockadeEnd returns 0 until a value is set.
        sharedPrefs.edit().putLong("27dca7aa-d5ac-4691-9479-254a4a8f1f09", value).apply();
    }

    public static long getPinBlockadeEnd() {
        return sharedPrefs.getLong("27dca7aa-d5ac-4691-9479-254a4a8f1f09", 0);
    }

    public static void setBiometricEnabled(boolean value) {
        prefs.put("1f34f429-05d8-4fc3-b32d-73f30c408c39", value);
        prefs.save();
    }

    /**
     * As in isVersionCheckDue, a failed or null read returns true, so biometrics count as enabled
     * until set to false.
     */
    public static boolean isBiometricEnabled() {
        try {
            return prefs.get("1f34f429-05d8-4fc3-b32d-73f30c408c39", Boolean.class);
        } catch (Exception e) {
            return true;
        }
    }

    public static void setLanguageCode(String value) {
        prefs.put("8f64c34f-93ce-44ce-8a69-6db5083277cd", value);
        prefs.save();
    }

    public static String getLanguageCode() {
        String result = "system";
        try {
            result = prefs.get("8f64c34f-93ce-44ce-8a69-6db5083277cd", String.class);
        } catch (Exception e) {
            result = "system";
        }
        return result;
    }

    /**
     * Overwrites each SecurePrefs key with an empty string instead of removing it, then saves
     * once. The PIN and its blockade end in sharedPrefs are not cleared. A new SecurePrefs
     * key must be added here to be cleared.
     */
    public static void clearAll() {
        prefs.put("63d68725-ba74-4a23-84ee-81f3d3a2c7b4", "");
        prefs.put("9a0fcfbd-308d-4c12-887f-7ce5f89432da", "");
        prefs.put("c5df3377-1d0b-47c5-93ad-37fef7f95975", "");
        prefs.put("738eb079-19cc-4744-a275-f8ca6f9026c9", "");
        prefs.put("1c300a4b-53cd-4157-8bfe-55ac92a7be7b", "");
        prefs.put("67395add-a59d-421b-955c-1abbe0884c99", "");
        prefs.put("a5ad82e3-df1b-41ab-b2fe-d062390cc518", "");
        prefs.put("656e4db3-7ab9-4629-bf58-a85c9f544617", "");
        prefs.put("1f34f429-05d8-4fc3-b32d-73f30c408c39", "");
        prefs.put("8f64c34f-93ce-44ce-8a69-6db5083277cd", "");
        prefs.put("afbc9f05-5186-4b60-b0cd-0eb95b239af2", "");
        prefs.put("acebdd89-f695-4b76-943e-1c9a56ff9297", "");
        prefs.put("c6603af9-a15d-41f0-a1ff-7b40591668f3", "");
        prefs.put("2f13a884-e890-41ec-b375-fc792c6ec7d6", "");
        prefs.put("b9af76c9-8695-4c06-b586-32809d2139cf", "");
        prefs.put("b395bd8c-53b1-43a6-b280-1b525a0bd859", "");
        prefs.put("3ff0428f-8a5e-4ccc-b8ca-22ccbd80766c", "");
        prefs.put("26c01e5d-56ce-4f34-a42c-baab7a7fd179", "");
        prefs.put("cd7d2e2f-8671-43f1-ad99-351fa3de2ef9", "");
        prefs.put("68412f38-1ae2-46db-a561-12ca8459099a", "");
        prefs.put("571aeff8-f24f-4e84-8768-5810cecf1eb5", "");
        prefs.put("bd9575c7-aa3b-47cf-9d66-1e9067f48435", "");
        prefs.put("aec412d8-9e09-4b03-88fd-c35ea74bce43", "");
        prefs.put("6086a4b3-e960-4061-bfad-89d8a425a399", "");
        prefs.save();
    }
}
