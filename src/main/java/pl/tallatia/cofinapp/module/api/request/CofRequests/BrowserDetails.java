/*
 * Describes the client environment sent with a 3DS 2 authentication request: IP, language, Java
 * and JavaScript flags, screen colour depth and size, time-zone offset, user agent and accept
 * header, each under its JSON key. The ten-argument constructor takes every value as given. The
 * three-argument one takes only IP and screen size and fills the rest from the JVM's default
 * locale, its default time zone and fixed strings, read once at construction. Numeric values such
 * as screen size, colour depth and offset are carried as strings.
 */
package pl.tallatia.cofinapp.module.api.request.CofRequests;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;
import java.util.TimeZone;

public class BrowserDetails {

    @SerializedName("browserIp")
    String browserIp;
    @SerializedName("language")
    String language;
    @SerializedName("javaEnabled")
    Boolean javaEnabled;
    @SerializedName("jsEnabled")
    Boolean jsEnabled;
    @SerializedName("screenColorDepth")
    String screenColorDepth;
    @SerializedName("screenHeight")
    String screenHeight;
    @SerializedName("screenWidth")
    String screenWidth;
    @SerializedName("timezoneOffset")
    String timezoneOffset;
    @SerializedName("userAgent")
    String userAgent;

    /**
     * Stores all ten values with no defaults or checks; acceptHeader comes last even though its
     * field is declared after this constructor.
     */
    public BrowserDetails(String browserIp, String language, Boolean javaEnabled, Boolean jsEnabled, String screenColorDepth, String screenHeight, String screenWidth, String timezoneOffset, String userAgent, String acceptHeader) {
        this.browserIp = browserIp;
        this.language = language;
        this.javaEnabled = javaEnabled;
        this.jsEnabled = jsEnabled;
        this.screenColorDepth = screenColorDepth;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        this.timezoneOffset = timezoneOffset;
        this.userAgent = userAgent;
        this.acceptHeader = acceptHeader;
    }

    @SerializedName("acceptHeader")
    String acceptHeader;


    /**
     * Values are read from the helpers below once, at construction, so a later change of default
     * locale or time zone doesn't update an existing object.
     */
    public BrowserDetails(String browserIp, String screenHeight, String screenWidth) {
        this.browserIp = browserIp;
        this.language = getGeneratedLanguage();
        this.javaEnabled = getGeneratedJavaEnabled();
        this.jsEnabled = getGeneratedJsEnabled();
        this.screenColorDepth = getGeneratedScreenColorDepth();
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        this.timezoneOffset = getGeneratedTimezoneOffset();
        this.userAgent = getGeneratedUserAgent();
        this.acceptHeader = getGeneratedAcceptHeader();
    }

    private String getGeneratedAcceptHeader() {
        return "application/json";
    }

    private String getGeneratedLanguage() {
        // Gives only the language part of the default locale, e.g. "pl" for the Polish-Poland
        // locale, without the country.
        return Locale.getDefault().getLanguage();
    }

    private String getGeneratedScreenColorDepth() {
        return "32";
    }

    private String getGeneratedUserAgent() {
        return "Mozilla/5.0";
    }

    public String getAcceptHeader() {
        return acceptHeader;
    }

    public String getBrowserIp() {
        return browserIp;
    }

    /**
     * Public and constantly true, so the three-argument constructor always reports both Java and
     * JavaScript as enabled.
     */
    public Boolean getGeneratedJavaEnabled() {
        return true;
    }

    public Boolean getGeneratedJsEnabled() {
        return true;
    }

    // raw offset of the default time zone in minutes
    public String getGeneratedTimezoneOffset() {
        // getRawOffset is in milliseconds and leaves out daylight saving, so UTC+1 gives 3600000 /
        // 1000 / 60 = "60" even in summer; zones west of UTC give negative values, and integer
        // division drops any leftover seconds.
        return String.valueOf(TimeZone.getDefault().getRawOffset() / 1000 / 60);
    }

    public Boolean getJavaEnabled() {
        return javaEnabled;
    }

    public Boolean getJsEnabled() {
        return jsEnabled;
    }

    public String getLanguage() {
        return language;
    }

    public String getScreenColorDepth() {
        return screenColorDepth;
    }

    public String getScreenHeight() {
        return screenHeight;
    }

    public String getScreenWidth() {
        return screenWidth;
    }

    public String getTimezoneOffset() {
        return timezoneOffset;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setAcceptHeader(String acceptHeader) {
        this.acceptHeader = acceptHeader;
    }

    public void setBrowserIp(String browserIp) {
        this.browserIp = browserIp;
    }

    public void setJavaEnabled(Boolean javaEnabled) {
        this.javaEnabled = javaEnabled;
    }

    public void setJsEnabled(Boolean jsEnabled) {
        this.jsEnabled = jsEnabled;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setScreenColorDepth(String screenColorDepth) {
        this.screenColorDepth = screenColorDepth;
    }

    public void setScreenHeight(String screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setTimezoneOffset(String timezoneOffset) {
        this.timezoneOffset = timezoneOffset;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
