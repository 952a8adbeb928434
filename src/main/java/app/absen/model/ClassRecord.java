package app.absen.model;

import com.google.gson.annotations.SerializedName;

/**
 * Plain value holder of three strings, stored as given, nulls included.
 */
public class ClassRecord {

    // POS MainActivity fills it with Gson from ListBarang.php's kategori rows, named as the backend sends them.
    @SerializedName("id_kategori") public String code;
    @SerializedName("nama_kategori") public String label;
    @SerializedName("foto") public String type;

    public ClassRecord(String code, String label, String type) {
        this.code = code;
        this.label = label;
        this.type = type;
    }

}
