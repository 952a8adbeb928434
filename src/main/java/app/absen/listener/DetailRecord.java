/*
 * Plain holder for seven public string fields, set once by the constructor in argument order.
 */
package app.absen.listener;

public class DetailRecord {

	public String code;
	public String label;
	public String type;
	public String detail;
	public String extra;
	public String note;
	public String remark;

	public DetailRecord(String code, String label, String type, String detail, String extra, String note, String remark) {
		this.code = code;
		this.label = label;
		this.type = type;
		this.detail = detail;
		this.extra = extra;
		this.note = note;
		this.remark = remark;
	}
}
