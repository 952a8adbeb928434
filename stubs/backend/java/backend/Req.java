// Backend stand-in for the tests and the README's start (replacing the PHP backend that can't be had):
// one request's parameters, query and body merged, and its uploaded files.
package backend;

import java.util.HashMap;
import java.util.Map;

class Req {

    /** A file part of a multipart body. */
    static class Upload {
        final String fileName, type;
        final byte[] data;

        Upload(String fileName, String type, byte[] data) {
            this.fileName = fileName;
            this.type = type;
            this.data = data;
        }
    }

    final Map<String, String> params = new HashMap<>();
    final Map<String, Upload> files = new HashMap<>();

    /** The parameter, trimmed, or "" when it was not sent. */
    String get(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    /** The parameter as a whole number, or the fallback when it is missing or not a number. */
    int num(String name, int fallback) {
        try {
            return Integer.parseInt(get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A list offset ("jumlah", "jumlahlimit"): never below 0. */
    int offset(String name) {
        return Math.max(0, num(name, 0));
    }
}
