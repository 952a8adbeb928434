/*
 * Plain holder of five public string fields, set by the constructor in argument order.
 */
package app.absen.model;

public class ScheduleRecord {

    public String code, label, type, detail, extra;

    public ScheduleRecord(String code, String label, String type, String detail, String extra) {
        this.code = code;
        this.label = label;
        this.type = type;
        this.detail = detail;
        this.extra = extra;
    }
}
