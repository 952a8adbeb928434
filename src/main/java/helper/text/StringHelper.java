/*
 * Static helpers that build strings on a StringBuilder the caller passes in. The two log helpers
 * finish one line, write it to the debug log and return a new builder that already holds the start
 * of the next line, so a caller can chain log lines without clearing a builder.
 */
package helper.text;

import android.util.Log;

/**
 * String-building helpers: the error callbacks' log lines, a URL joined from two parts and a
 * builder started with a prefix.
 */
public class StringHelper {

    /**
     * Appends code to sb, logs the line under tag and returns a new builder holding next.
     */
    public static StringBuilder appendCodeAndLog(StringBuilder sb, int code, String tag, String next) {
        // sb is changed in place and never cleared, so the caller should keep using the returned
        // builder instead.
        sb.append(code);
        Log.d(tag, sb.toString());
        return new StringBuilder().append(next);
    }

    /**
     * Appends text to sb, logs the line under tag and returns a new builder holding next.
     */
    public static StringBuilder appendTextAndLog(StringBuilder sb, String text, String tag, String next) {
        sb.append(text);
        Log.d(tag, sb.toString());
        return new StringBuilder().append(next);
    }

    /**
     * Appends first and second to sb and returns the whole text.
     */
    public static String concat(StringBuilder sb, String first, String second) {
        // Whatever sb already held stays in front, so the result is its old text followed by first
        // and then second.
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    /**
     * Returns a new builder that starts with prefix.
     */
    public static StringBuilder startWith(String prefix) {
        return new StringBuilder().append(prefix);
    }
}
