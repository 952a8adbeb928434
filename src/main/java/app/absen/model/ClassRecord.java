package app.absen.model;

/**
 * Plain value holder of three strings, stored as given, nulls included.
 */
public class ClassRecord {

    public String code, label, type;

    public ClassRecord(String code, String label, String type) {
        this.code = code;
        this.label = label;
        this.type = type;
    }

}
