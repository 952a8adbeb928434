// Backend stand-in for the tests and the README's start (replacing the PHP backend that can't be had):
// attendance, the teacher's sessions (start, mark each student, end) and the student's record.
package backend;

import org.json.JSONObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

class Absen extends Part {

    static final int PAGE = 8;

    /** Today's latest session of the schedule j (its id, or NULL). */
    static final String TODAY = "(SELECT MAX(u.id_absen_utama) FROM absen_utama u WHERE u.id_jadwal = j.id_jadwal"
            + " AND u.tgl_pengajaran = CURRENT_DATE)";

    static final String SCHEDULE = "SELECT j.id_jadwal, j.id_mapel, j.id_kelas, j.id_kepegawaian, j.hari, j.jam,"
            + " g.nama_karyawan, k.nama_kelas, m.nama_mapel, COALESCE(a.statusabsen, '0') AS statusabsen,"
            + " a.id_absen_utama, a.tgl_pengajaran, a.tgl_berakhir_absen FROM jadwal j"
            + " JOIN guru g ON g.id_kepegawaian = j.id_kepegawaian JOIN kelas k ON k.id_kelas = j.id_kelas"
            + " JOIN mapel m ON m.id_mapel = j.id_mapel LEFT JOIN absen_utama a ON a.id_absen_utama = " + TODAY;

    Absen(Backend b) {
        super(b);
    }

    @Override
    void register(Map<String, Backend.Route> routes) {
        routes.put("HalamanAbsen.php", this::teacher);
        routes.put("HalamanKehadiran.php", this::student);
    }

    private static JSONObject success(int code) throws Exception {
        return new JSONObject().put("success", code);
    }

    /**
     * HalamanAbsen.php by tag.
     * daftar_absen (jumlah, id_kepegawaian, hari, jam: "" or "1".."7"): the teacher's schedule, 8 a page,
     * [{id_jadwal, id_mapel, id_kelas, id_kepegawaian, hari, jam, nama_karyawan, nama_kelas, nama_mapel,
     * statusabsen "0" not started today / "1" running / "2" ended}].
     * detail_absen (id_jadwal, id_kelas): today's session of the schedule, {statusabsen, .., tgl_pengajaran,
     * tgl_berakhir_absen, jumlah_masuk, jumlah_alpha, jumlah_sakit, jumlah_izin, jumlah_total (marked),
     * jumlah_murid (active students of the class), id_absen_utama ("" before it started)}.
     * daftar_murid / daftar_murid_absen (id_kelas, id_jadwal = id_absen_utama, key, status "" or "00".."03"):
     * [{id_jadwal, id_kelas, username_siswa, nama_siswa, telepon_siswa, status_absen ("" not marked)}].
     * create_absen (kdjadwal, ...): {success 1} started, 2 already started today, 0 unknown schedule.
     * update (username, id_absensi, keterangan, status "00" alpha / "01" masuk / "02" izin / "03" sakit):
     * marks the student, {success 1}; 0 unless the session runs and the student is in its class.
     * updateAbsen (id_absensi): ends the session, {success 1}; 0 unless it runs and every student is marked.
     */
    private Object teacher(Req r) throws Exception {
        switch (r.get("tag")) {
            case "daftar_absen":
                List<JSONObject> schedule = rows(SCHEDULE + " WHERE j.id_kepegawaian = ? AND (? = 0 OR j.hari = ?)"
                        + " AND (? = 0 OR j.jam = ?) ORDER BY j.hari, j.jam, j.id_jadwal LIMIT " + PAGE + " OFFSET ?",
                        r.get("id_kepegawaian"), r.num("hari", 0), r.num("hari", 0), r.num("jam", 0), r.num("jam", 0),
                        r.offset("jumlah"));
                for (JSONObject row : schedule) {
                    row.remove("id_absen_utama");
                    row.remove("tgl_pengajaran");
                    row.remove("tgl_berakhir_absen");
                }
                return array(schedule);
            case "detail_absen":
                JSONObject detail = row(SCHEDULE + " WHERE j.id_jadwal = ?", r.get("id_jadwal"));
                if (detail == null) {
                    throw refuse("Jadwal tidak ditemukan");
                }
                Integer session = id(detail.getString("id_absen_utama"));
                JSONObject counts = row("SELECT COUNT(CASE WHEN status_absen = '01' THEN 1 END) AS jumlah_masuk,"
                        + " COUNT(CASE WHEN status_absen = '00' THEN 1 END) AS jumlah_alpha,"
                        + " COUNT(CASE WHEN status_absen = '03' THEN 1 END) AS jumlah_sakit,"
                        + " COUNT(CASE WHEN status_absen = '02' THEN 1 END) AS jumlah_izin, COUNT(*) AS jumlah_total"
                        + " FROM absensi WHERE id_absen_utama = ?", session);
                for (String key : new String[]{"jumlah_masuk", "jumlah_alpha", "jumlah_sakit", "jumlah_izin", "jumlah_total"}) {
                    detail.put(key, counts.getString(key));
                }
                return detail.put("jumlah_murid", one("SELECT COUNT(*) FROM siswa WHERE id_kelas = ?"
                        + " AND status_rmv_anggota = 'N'", detail.getString("id_kelas")));
            case "daftar_murid":
            case "daftar_murid_absen":
                Integer sessionId = id(r.get("id_jadwal"));
                String status = r.get("status");
                return array(absolute(rows("SELECT * FROM (SELECT CAST(? AS VARCHAR) AS id_jadwal, s.id_kelas, s.username_siswa,"
                        + " s.nama_siswa, s.telepon_siswa, s.foto, COALESCE(a.status_absen, '') AS status_absen, a.keterangan"
                        + " FROM siswa s LEFT JOIN absensi a ON a.username_siswa = s.username_siswa AND a.id_absen_utama = ?"
                        + " WHERE s.id_kelas = ? AND s.status_rmv_anggota = 'N' AND LOWER(s.nama_siswa) LIKE ?) x"
                        + " WHERE ? = '' OR status_absen = ? ORDER BY nama_siswa",
                        r.get("id_jadwal"), sessionId, r.get("id_kelas"), like(r.get("key")), status, status), "foto"));
            case "create_absen":
                String scheduleId = r.get("kdjadwal");
                if (one("SELECT id_jadwal FROM jadwal WHERE id_jadwal = ?", scheduleId) == null) {
                    return success(0);
                }
                if (count("SELECT COUNT(*) FROM absen_utama WHERE id_jadwal = ? AND tgl_pengajaran = CURRENT_DATE", scheduleId) > 0) {
                    return success(2);
                }
                update("INSERT INTO absen_utama (id_jadwal, tgl_pengajaran, statusabsen) VALUES (?, CURRENT_DATE, '1')", scheduleId);
                return success(1);
            case "update":
                Integer running = id(r.get("id_absensi"));
                String mark = r.get("status"), user = r.get("username");
                if (running == null || !mark.matches("0[0-3]") || count("SELECT COUNT(*) FROM absen_utama a"
                        + " JOIN jadwal j ON j.id_jadwal = a.id_jadwal JOIN siswa s ON s.id_kelas = j.id_kelas"
                        + " WHERE a.id_absen_utama = ? AND a.statusabsen = '1' AND s.username_siswa = ?"
                        + " AND s.status_rmv_anggota = 'N'", running, user) == 0) {
                    return success(0);
                }
                update("MERGE INTO absensi (id_absen_utama, username_siswa, status_absen, keterangan)"
                        + " KEY (id_absen_utama, username_siswa) VALUES (?, ?, ?, ?)", running, user, mark, r.get("keterangan"));
                return success(1);
            case "updateAbsen":
                Integer ending = id(r.get("id_absensi"));
                int unmarked = ending == null ? -1 : count("SELECT COUNT(*) FROM absen_utama a JOIN jadwal j ON j.id_jadwal = a.id_jadwal"
                        + " JOIN siswa s ON s.id_kelas = j.id_kelas AND s.status_rmv_anggota = 'N' WHERE a.id_absen_utama = ?"
                        + " AND a.statusabsen = '1' AND NOT EXISTS (SELECT 1 FROM absensi x WHERE x.id_absen_utama = a.id_absen_utama"
                        + " AND x.username_siswa = s.username_siswa)", ending);
                if (unmarked != 0 || update("UPDATE absen_utama SET statusabsen = '2', tgl_berakhir_absen = LOCALTIMESTAMP(0)"
                        + " WHERE id_absen_utama = ? AND statusabsen = '1'", ending) == 0) {
                    return success(0);
                }
                return success(1);
            default:
                throw refuse("Permintaan tidak dikenal");
        }
    }

    /**
     * HalamanKehadiran.php, tag=daftar_absen (jumlah, username, tanggal "" or "2024-3-5"): the student's
     * attendance, newest first, 8 a page: [{id_jadwal, jam_absen, hari_absen, tgl_pengajaran, nama_mapel,
     * status_absen, nama_karyawan}].
     */
    private Object student(Req r) throws Exception {
        if (!r.get("tag").equals("daftar_absen")) {
            throw refuse("Permintaan tidak dikenal");
        }
        LocalDate day = date(r.get("tanggal"));
        return array(rows("SELECT j.id_jadwal, j.jam AS jam_absen, j.hari AS hari_absen, a.tgl_pengajaran, m.nama_mapel,"
                + " x.status_absen, g.nama_karyawan FROM absensi x JOIN absen_utama a ON a.id_absen_utama = x.id_absen_utama"
                + " JOIN jadwal j ON j.id_jadwal = a.id_jadwal JOIN mapel m ON m.id_mapel = j.id_mapel"
                + " JOIN guru g ON g.id_kepegawaian = j.id_kepegawaian WHERE x.username_siswa = ?"
                + " AND (CAST(? AS DATE) IS NULL OR a.tgl_pengajaran = ?) ORDER BY a.tgl_pengajaran DESC, j.jam"
                + " LIMIT " + PAGE + " OFFSET ?", r.get("username"), day, day, r.offset("jumlah")));
    }
}
