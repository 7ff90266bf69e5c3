/*
 * Lists the languages the app offers, each with the string resource of its display name, and
 * converts between them and two-letter codes. fromCode maps "en" and "pl" and returns SYSTEM for
 * any other code. toCode maps back the other way, with SYSTEM giving the device's current default
 * language.
 */
package app.language;

import java.util.Locale;

import pl.tallatia.gopay.R;

/**
 * Defines a language displayed in the app.
 *
 */
public enum Language {

    /**
     * SYSTEM uses the same display-name resource as ENGLISH.
     */
    SYSTEM(R.string.chose_language_english_uk),
    ENGLISH(R.string.chose_language_english_uk),
    POLISH(R.string.chose_language_polish_pl);

    private static final String COUNTRY_CODE_EN = "en";
    private static final String COUNTRY_CODE_PL = "pl";

    private final int countryName;

    Language(int countryName) {
        this.countryName = countryName;
    }

    /**
     * Identify correct language by code.
     *
     * @param languageCode
     * @return language
     */
    public static Language fromCode(String languageCode) {
        // A switch on a String throws NullPointerException when the code is null.
        switch (languageCode) {
            case COUNTRY_CODE_EN:
                return ENGLISH;
            case COUNTRY_CODE_PL:
                return POLISH;
            default:
                return SYSTEM;
        }
    }

    public static String toCode(Language language) {
        switch (language) {
            case SYSTEM:
                // This is read on every call. Example: if the default locale is Polish,
                // toCode(SYSTEM) gives "pl", and fromCode("pl") then returns POLISH, not SYSTEM.
                return Locale.getDefault().getLanguage();
            case ENGLISH:
                return COUNTRY_CODE_EN;
            case POLISH:
                return COUNTRY_CODE_PL;
            default:
                return null;
        }
    }

    public int getCountryName() {
        return countryName;
    }
}
