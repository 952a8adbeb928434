package app.util;

import android.util.Log;

/**
 * String-building helpers shared by the error callbacks: each one finishes a log line and starts
 * the next.
 */
public class StringUtils {

    /**
     * Appends value to sb, logs the line under tag and returns a new builder holding next.
     */
    public static StringBuilder appendIntAndLog(StringBuilder sb, int value, String tag, String next) {
        sb.append(value);
        Log.d(tag, sb.toString());
        return new StringBuilder().append(next);
    }

    /**
     * Appends value to sb, logs the line under tag and returns a new builder holding next.
     */
    public static StringBuilder appendStringAndLog(StringBuilder sb, String value, String tag, String next) {
        sb.append(value);
        Log.d(tag, sb.toString());
        return new StringBuilder().append(next);
    }
}
