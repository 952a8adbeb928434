package app.absen.model;

/**
 * Plain value holder with public mutable fields; arguments are stored without null checks.
 */
public class StudentRecord {

    public String code, label, type, detail, extra;

    // the fourth value is accepted but not stored
    public StudentRecord(String code, String label, String type, String ignored, String detail, String extra) {
        this.code = code;
        this.label = label;
        this.type = type;
        this.detail = detail;
        this.extra = extra;
    }
}
