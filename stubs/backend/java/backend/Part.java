// Backend stand-in for the tests and the README's start (replacing the PHP backend that can't be had):
// the base of the parts that answer the backend files, with the shared lookups.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.sql.SQLException;
import java.time.LocalDate;
import java.util.Base64;
import java.util.List;
import java.util.Map;

abstract class Part {
    final Backend b;

    Part(Backend b) {
        this.b = b;
    }

    /** Adds this part's files (by file name) to the routes. */
    abstract void register(Map<String, Backend.Route> routes);

    List<JSONObject> rows(String sql, Object... args) throws SQLException {
        return b.rows(sql, args);
    }

    /** The first row, or null. */
    JSONObject row(String sql, Object... args) throws SQLException {
        List<JSONObject> rows = b.rows(sql, args);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The first column of the first row, or null. */
    String one(String sql, Object... args) throws SQLException {
        JSONObject row = row(sql, args);
        return row == null ? null : row.optString(row.keys().next());
    }

    int count(String sql, Object... args) throws SQLException {
        return Integer.parseInt(one(sql, args));
    }

    int update(String sql, Object... args) throws SQLException {
        return b.update(sql, args);
    }

    /** Replaces the stored file references under the keys by absolute URLs. */
    List<JSONObject> absolute(List<JSONObject> rows, String... keys) throws Exception {
        for (JSONObject row : rows) {
            for (String key : keys) {
                row.put(key, b.absolute(row.optString(key)));
            }
        }
        return rows;
    }

    static JSONArray array(List<JSONObject> rows) {
        return Backend.array(rows);
    }

    static JSONObject result(List<JSONObject> rows) throws Exception {
        return new JSONObject().put("result", array(rows));
    }

    static Backend.Refused refuse(String message) {
        return new Backend.Refused(400, message);
    }

    /** "%key%" for a case-insensitive LIKE on LOWER(column). */
    static String like(String key) {
        return "%" + key.toLowerCase() + "%";
    }

    /** A whole number, or null when the text is not one (ids sent as text). */
    static Integer id(String text) {
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The app's dates ("2024-3-5"): null for "", refused when not a date. */
    static LocalDate date(String text) throws Backend.Refused {
        if (text.isEmpty()) {
            return null;
        }
        try {
            String[] p = text.split("-");
            return LocalDate.of(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
        } catch (RuntimeException e) {
            throw refuse("Tanggal tidak valid: " + text);
        }
    }

    /**
     * Base64 text (line breaks allowed; a space is a "+" that was sent unencoded), or null when it is
     * empty or not Base64.
     */
    static byte[] base64(String text) {
        try {
            byte[] data = Base64.getMimeDecoder().decode(text.replace(' ', '+'));
            return data.length == 0 ? null : data;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The image type by its first bytes: "png" or "jpg". */
    static String imageExtension(byte[] data) {
        return data.length > 3 && data[0] == (byte) 0x89 && data[1] == 'P' ? "png" : "jpg";
    }

    /** The student's class, or null when the name is not a student's. */
    String classOf(String username) throws SQLException {
        return one("SELECT id_kelas FROM siswa WHERE username_siswa = ?", username);
    }

    boolean isTeacher(String username) throws SQLException {
        return one("SELECT id_kepegawaian FROM guru WHERE id_kepegawaian = ?", username) != null;
    }

    /** A student or teacher account that the admin has not deactivated. */
    boolean activeUser(String username) throws SQLException {
        return one("SELECT username_siswa FROM siswa WHERE username_siswa = ? AND status_rmv_anggota = 'N'"
                + " UNION SELECT id_kepegawaian FROM guru WHERE id_kepegawaian = ? AND status_rmv_anggota = 'N'",
                username, username) != null;
    }
}
