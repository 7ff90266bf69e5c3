/*
 * Static wrapper over android.util.Log in which every call is skipped while the public enabled
 * flag is false.
 */
package app.log;

import android.annotation.SuppressLint;
import android.util.Log;

@SuppressLint("IfLogOn")
public final class Logger {

    public static boolean enabled = true;

    /**
     * Logs only the calling method's name, with "()" added, at verbose level.
     */
    public static void verbose(String tag) {
        if (enabled) {
            // [1] is the method that called verbose()
            String method = new Throwable().getStackTrace()[1].getMethodName() + "()";
            if (enabled)
                Log.v(tag, method);
        }
    }

    public static void debug(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void debugWithThrowable(String tag, String message, Throwable throwable) {
        if (enabled) {
            Log.d(tag, message, throwable);
        }
    }



    public static String callerMethodName(){
        // Index 1 is the method that called callerMethodName, whose name is returned with "()"
        // added.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace(); //[0] is this :)
        return stackTrace[1].getMethodName() + "()";
    }


    /**
     * Logs only the throwable, with no message text.
     */
    public static void warn(String tag, Throwable throwable) {
        if (enabled) {
            Log.w(tag, throwable);
        }
    }
}
