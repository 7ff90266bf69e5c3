package app.api.calls;

import app.constants.RequestCodes;

import pl.tallatia.gopay.app.GoPayApp;

/**
 * DEFAULT_VALUE is a blank final, set once to 0 in the static block.
 */
public class ApiDefaults {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // The values are read but not used
        int noValue = GoPayApp.NO_VALUE;
        Integer error = RequestCodes.requestCode;
    }
}
