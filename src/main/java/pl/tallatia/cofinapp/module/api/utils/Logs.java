/*
 * Wraps Android logging under one fixed tag and writes nothing unless RestEngine.isCofTest is
 * true, a flag read again on every call.
 */
package pl.tallatia.cofinapp.module.api.utils;

import android.util.Log;

import pl.tallatia.cofinapp.module.api.core.RestEngine;

public class Logs {
    private static final String TAG = "WalletAPI";

    public static void i(String message){
        if(RestEngine.isCofTest) Log.i(TAG, message);
    }

    public static void e(String message){
        if(RestEngine.isCofTest) Log.e(TAG, message);
    }

    /**
     * Logs the whole stack trace as a single error message.
     */
    public static void e(Throwable throwable) {
        if (RestEngine.isCofTest) {
            Log.e(TAG, Log.getStackTraceString(throwable));
        }
    }

    public static void d(String message){
        if(RestEngine.isCofTest) Log.d(TAG, message);
    }
}
