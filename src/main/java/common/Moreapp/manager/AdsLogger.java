/*
 * Debug logging helpers that route every call to logPrint, which here writes nothing and returns
 * -1. The formatted variant first splits a trailing Throwable off the arguments. It then formats
 * the message with String.format when the message contains a percent sign, and otherwise, or when
 * formatting fails, appends the arguments in order.
 */
package common.Moreapp.manager;

import android.util.Log;

import java.util.IllegalFormatException;

public class AdsLogger {
    private static String TAG = "TEST";


    public static final int logDebug(String message) {
        return logPrint(Log.DEBUG, TAG, message, null);
    }


    public static final int logDebugWithTag(String tag, String message) {
        return logPrint(Log.DEBUG, tag, message, null);
    }

    public static final int logDebugFormatted(String tag, String message, Object... args) {
        return logInternal(Log.DEBUG, tag, message, args);
    }

    private static final int logInternal(int priority, String tag,
                                         String message, Object[] args) {
        if (args == null || args.length == 0) {
            return logPrint(priority, tag, message, null);
        }
        Throwable exception = null;
        int length = args.length;
        // A trailing Throwable is kept apart as the exception; for args ("id", e) the array
        // shrinks to ("id") and e is passed on separately.
        if (args[length - 1] instanceof Throwable) {
            length -= 1;
            exception = (Throwable) args[length];
            Object[] newArgs = new Object[length];
            System.arraycopy(args, 0, newArgs, 0, length);
            args = newArgs;
        }
        if (length == 0) {
            return logPrint(priority, tag, message, exception);
        } else {
            return logFormatted(priority, tag, message, args, exception);
        }
    }

    private static final int logFormatted(int priority, String tag, String message,
                                          Object[] args, Throwable exception) {
        if (message.contains("%")) {
            try {
                return logPrint(priority, tag, String.format(message, args), exception);
            } catch (IllegalFormatException f) {
            }
        }

        // For message "n=" with args (5, "x") this gives "n=5x"; the createSponsorAdsTable log
        // call takes this path and appends its query text to the method name.
        StringBuilder builder = new StringBuilder(message);
        for (Object obj : args) {
            builder.append(obj);
        }
        message = builder.toString();
        return logPrint(priority, tag, message, exception);
    }

    // Output is disabled; always reports -1.
    private static int logPrint(int priority, String tag, String message, Throwable exception) {

        return -1;
    }


}
