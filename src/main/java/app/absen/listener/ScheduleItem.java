/*
 * Plain mutable holder for a schedule row; the constructor copies eight of its ten arguments into
 * public fields.
 */
package app.absen.listener;

/**
 * One schedule row of the teacher's attendance list (HalamanAbsen.php, tag daftar_absen).
 * The id_mapel and id_kepegawaian values are accepted but not stored.
 */
public class ScheduleItem {

	public String idJadwal;
	public String idKelas;
	public String hari;
	public String jam;
	public String namaKaryawan;
	public String namaKelas;
	public String namaMapel;
	public String statusAbsen;

	/**
	 * Arguments are positional and all Strings, so a swapped pair compiles silently; the second
	 * and fourth values are read nowhere.
	 */
	public ScheduleItem(String idJadwal, String idMapel, String idKelas, String idKepegawaian, String hari, String jam, String namaKaryawan, String namaKelas, String namaMapel, String statusAbsen) {
		this.idJadwal = idJadwal;
		this.idKelas = idKelas;
		this.hari = hari;
		this.jam = jam;
		this.namaKaryawan = namaKaryawan;
		this.namaKelas = namaKelas;
		this.namaMapel = namaMapel;
		this.statusAbsen = statusAbsen;
	}
}
