package app.absen.model;

import com.google.gson.annotations.SerializedName;

/**
 * Plain value holder with public mutable fields; arguments are stored without null checks.
 */
public class StudentRecord {

    // POS MainActivity fills it with Gson from ListBarang.php's databarang rows, named as the backend sends them.
    @SerializedName("id_toko") public String code;
    @SerializedName("nama_toko") public String label;
    @SerializedName("jumlah") public String type;
    @SerializedName("tgl") public String detail;
    @SerializedName("foto") public String extra;

    // the fourth value is accepted but not stored
    public StudentRecord(String code, String label, String type, String ignored, String detail, String extra) {
        this.code = code;
        this.label = label;
        this.type = type;
        this.detail = detail;
        this.extra = extra;
    }
}
