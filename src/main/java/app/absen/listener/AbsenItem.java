package app.absen.listener;

/**
 * Holder of four strings in public mutable fields, stored without checks.
 */
public class AbsenItem {

	public String code;
	public String label;
	public String type;
	public String detail;

	// the second and fifth values are accepted but not stored
	public AbsenItem(String code, String id, String label, String type, String status, String detail) {
		this.code = code;
		this.label = label;
		this.type = type;
		this.detail = detail;
	}
}
