/*
 * Keeps the user's phone number and SMS code and derives a login state from them. getInstance
 * returns one object cached in PreferencesStore.cachedUser; on first use it loads that object from
 * preferences or starts an empty one. save refreshes that cache and writes the object back. Phone
 * numbers pass through PhoneUtils.normalizePhone both when they are set and when they are read.
 */
package tallatia.session;

import android.content.Context;
import android.text.TextUtils;

import app.log.Logger;
import app.sdk.prefs.PreferencesStore;
import tallatia.ui.PhoneUtils;

public class UserPrefs {

    public enum LoginState {
        LOGOUT,
        PHONE_ONLY,
        LOGIN
    };

    private LoginState loginState;
    private String phone;
    private String smsCode;

    public final static String TAG = "b";

    public static UserPrefs  getInstance(Context context) {
        if  ( PreferencesStore.cachedUser != null ) {
            Logger.debug(TAG, "prefs user already exist");
            return PreferencesStore.cachedUser;
        }
        // Reached only while no user is cached; the result is cached below so later calls skip
        // preferences.
        UserPrefs fromPrefs = new PreferencesStore(context).getUser();

        if (fromPrefs == null) {
            Logger.debug(TAG, "prefs user empty ");
            fromPrefs = new UserPrefs();
        }
        PreferencesStore.cachedUser = fromPrefs;
        return fromPrefs;
    }

    public void save(Context context) {
        PreferencesStore.cachedUser = this;
        PreferencesStore ps = new PreferencesStore(context);
        ps.saveUser( this );
        Logger.debug(TAG, "commit phone " + phone);
    }

    public LoginState getLoginState() {
        // Recomputed on every call, overwriting whatever setLoginState stored: an empty phone
        // gives LOGOUT, a phone without a code gives PHONE_ONLY, and both give LOGIN.
        loginState =  TextUtils.isEmpty(phone) ? LoginState.LOGOUT : TextUtils.isEmpty(smsCode) ? LoginState.PHONE_ONLY : LoginState.LOGIN;
        return loginState;
    }

    public String getPhone() {
        Logger.debug(TAG, "prefs getting valid phone "+phone);
        return !TextUtils.isEmpty(phone) ? PhoneUtils.normalizePhone(phone) : null;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setLoginState(LoginState loginState) {
        Logger.debug(TAG, "prefs set login state "+loginState);
        this.loginState = loginState;
        // The cases fall through: LOGOUT clears the phone and the SMS code, PHONE_ONLY clears only
        // the code, and LOGIN clears nothing.
        switch (loginState) {
            case LOGOUT:
                phone = null;
            case PHONE_ONLY:
                smsCode = null;
        }
    }

    public void setPhone(String phone) {
        Logger.debug(TAG, "prefs set phone "+phone);
        // An invalid number normalizes to null, which makes getLoginState report LOGOUT; phone
        // itself must not be null.
        this.phone = PhoneUtils.normalizePhone(phone);
        Logger.debug(TAG, "prefs set phone set as "+this.phone);
    }

    public void setSmsCode(String smsCode) {
        Logger.debug(TAG, "prefs set sms "+smsCode);
        this.smsCode = smsCode;
    }
}
