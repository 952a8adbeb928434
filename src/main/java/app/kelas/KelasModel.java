/*
 * Holds one student row, which Gson fills by matching these JSON field names.
 */
package app.kelas;

public class KelasModel {
    public String nama_siswa;
    public String nama_kelas;
    public String telepon_siswa;
}
