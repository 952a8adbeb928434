package app.absen.listener;

/**
 * Holder of four strings in public mutable fields, stored without checks.
 */
public class AbsenItem {

	public String idJadwal;
	public String usernameSiswa;
	public String namaSiswa;
	public String statusAbsen;

	// the second and fifth values are accepted but not stored
	public AbsenItem(String idJadwal, String idKelas, String usernameSiswa, String namaSiswa, String teleponSiswa, String statusAbsen) {
		this.idJadwal = idJadwal;
		this.usernameSiswa = usernameSiswa;
		this.namaSiswa = namaSiswa;
		this.statusAbsen = statusAbsen;
	}
}
