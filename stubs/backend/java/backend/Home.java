// Backend stand-in for the tests and the README's start (replacing the PHP backend that can't be had):
// login and password change, home, task badge, announcements, help and the teacher's reports.
package backend;

import org.json.JSONObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

class Home extends Part {

    Home(Backend b) {
        super(b);
    }

    @Override
    void register(Map<String, Backend.Route> routes) {
        routes.put("HalamanLogin.php", this::login);
        routes.put("HalamanHome.php", this::home);
        routes.put("HitungTugas.php", this::countTasks);
        routes.put("list_pengumuman.php", this::announcements);
        routes.put("HalamanPengumuman.php", this::announcement);
        routes.put("HalamanBantuan.php", this::help);
        routes.put("TambahLaporan.php", this::addReport);
        routes.put("HalamanLaporan.php", this::reports);
    }

    /**
     * tag=login (username = NIS or a teacher's id_kepegawaian, password): {response 1, status_rmv_anggota,
     * username_siswa, kode_otp (new on each active login), jabatan ("1" teacher, "0" student)}, or
     * {response 0} for a wrong name or password. tag=gantipassword (username, password_lama,
     * password_baru): {response 1} when the old password matched and the new one is set, else {response 0}.
     */
    private Object login(Req r) throws Exception {
        String username = r.get("username");
        if (r.get("tag").equals("gantipassword")) {
            String newPassword = r.get("password_baru");
            int changed = 0;
            if (!newPassword.isEmpty()) {
                changed = update("UPDATE siswa SET password = ? WHERE username_siswa = ? AND password = ?",
                        newPassword, username, r.get("password_lama"))
                        + update("UPDATE guru SET password = ? WHERE id_kepegawaian = ? AND password = ?",
                        newPassword, username, r.get("password_lama"));
            }
            return new JSONObject().put("response", changed > 0 ? 1 : 0);
        }
        if (!r.get("tag").equals("login")) {
            throw refuse("Permintaan tidak dikenal");
        }
        String jabatan = "0";
        JSONObject account = row("SELECT username_siswa, status_rmv_anggota, kode_otp FROM siswa"
                + " WHERE username_siswa = ? AND password = ?", username, r.get("password"));
        if (account == null) {
            jabatan = "1";
            account = row("SELECT id_kepegawaian AS username_siswa, status_rmv_anggota, kode_otp FROM guru"
                    + " WHERE id_kepegawaian = ? AND password = ?", username, r.get("password"));
        }
        if (account == null) {
            return new JSONObject().put("response", 0);
        }
        String otp = "";
        if (account.getString("status_rmv_anggota").equals("N")) {
            // A new code on every login: the device that logged in earlier sees a different one on its
            // next home load and is logged out.
            do {
                otp = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
            } while (otp.equals(account.getString("kode_otp")));
            if (jabatan.equals("1")) {
                update("UPDATE guru SET kode_otp = ? WHERE id_kepegawaian = ?", otp, username);
            } else {
                update("UPDATE siswa SET kode_otp = ? WHERE username_siswa = ?", otp, username);
            }
        }
        return new JSONObject().put("response", 1)
                .put("status_rmv_anggota", account.getString("status_rmv_anggota"))
                .put("username_siswa", account.getString("username_siswa"))
                .put("kode_otp", otp)
                .put("jabatan", jabatan);
    }

    /**
     * tag=detail (username, jabatan): {kode_otp, remove, keanggotaan, versi, nama_siswa, kelas,
     * foto_sekolah, teleponsekolah, id_kelas}; {response 0} for an unknown account (the app logs out).
     */
    private Object home(Req r) throws Exception {
        if (!r.get("tag").equals("detail")) {
            throw refuse("Permintaan tidak dikenal");
        }
        JSONObject account;
        if (r.get("jabatan").equals("1")) {
            account = row("SELECT nama_karyawan AS nama_siswa, 'Guru' AS kelas, '' AS id_kelas, kode_otp,"
                    + " status_rmv_anggota AS \"remove\", 'Y' AS keanggotaan FROM guru WHERE id_kepegawaian = ?",
                    r.get("username"));
        } else {
            account = row("SELECT s.nama_siswa, k.nama_kelas AS kelas, s.id_kelas, s.kode_otp,"
                    + " s.status_rmv_anggota AS \"remove\", s.keanggotaan FROM siswa s"
                    + " LEFT JOIN kelas k ON k.id_kelas = s.id_kelas WHERE s.username_siswa = ?", r.get("username"));
        }
        if (account == null) {
            return new JSONObject().put("response", 0).put("message", "Akun tidak ditemukan");
        }
        JSONObject school = row("SELECT nama_sekolah, telepon, foto, versi FROM sekolah WHERE id = 1");
        return account.put("response", 1)
                .put("versi", school.getString("versi"))
                .put("nama_sekolah", school.getString("nama_sekolah"))
                .put("foto_sekolah", b.absolute(school.getString("foto")))
                .put("teleponsekolah", school.getString("telepon"));
    }

    /** username: {notip} = the student's open quizzes and tasks not done yet ("0" for others). */
    private Object countTasks(Req r) throws Exception {
        String username = r.get("username"), klass = classOf(username);
        int open = klass == null ? 0 : count("SELECT (SELECT COUNT(*) FROM kuis k WHERE k.id_kelas = ?"
                + " AND k.tanggal_berakhir >= LOCALTIMESTAMP AND NOT EXISTS (SELECT 1 FROM hasil_kuis h"
                + " WHERE h.id_soal = k.id_soal AND h.username_siswa = ?))"
                + " + (SELECT COUNT(*) FROM tugas t WHERE t.id_kelas = ? AND t.end_tugas >= LOCALTIMESTAMP"
                + " AND NOT EXISTS (SELECT 1 FROM kumpul_tugas c WHERE c.id_tugas = t.id_tugas AND c.username_siswa = ?))",
                klass, username, klass, username);
        return new JSONObject().put("notip", String.valueOf(open));
    }

    /** No parameters: {result: [{id_pengumuman, gambar}]} of the active ones; HTTP 400 when there are none. */
    private Object announcements(Req r) throws Exception {
        List<JSONObject> rows = absolute(rows("SELECT id_pengumuman, gambar FROM pengumuman WHERE aktif = 'Y'"
                + " ORDER BY tanggal_posting DESC"), "gambar");
        if (rows.isEmpty()) {
            throw refuse("Belum ada pengumuman");
        }
        return result(rows);
    }

    /** kode: {judul, isi_pengumuman, tanggal_posting, gambarku}; HTTP 400 for an unknown code. */
    private Object announcement(Req r) throws Exception {
        JSONObject row = row("SELECT judul, isi_pengumuman, tanggal_posting, gambar AS gambarku FROM pengumuman"
                + " WHERE id_pengumuman = ?", r.get("kode"));
        if (row == null) {
            throw refuse("Pengumuman tidak ditemukan");
        }
        return row.put("gambarku", b.absolute(row.getString("gambarku")));
    }

    /**
     * tag=listbantuan, key (searched in title and text): {result: [{id_bantuan, judul_bantuan,
     * deskrispi_bantuan_detail}]}; HTTP 400 when a search finds nothing.
     */
    private Object help(Req r) throws Exception {
        if (!r.get("tag").equals("listbantuan")) {
            throw refuse("Permintaan tidak dikenal");
        }
        String key = r.get("key");
        List<JSONObject> rows = rows("SELECT id_bantuan, judul_bantuan, deskripsi_bantuan AS deskrispi_bantuan_detail"
                + " FROM bantuan WHERE LOWER(judul_bantuan) LIKE ? OR LOWER(deskripsi_bantuan) LIKE ?"
                + " ORDER BY id_bantuan", like(key), like(key));
        if (rows.isEmpty() && !key.isEmpty()) {
            throw refuse("Bantuan \"" + key + "\" tidak ditemukan");
        }
        return result(rows);
    }

    /**
     * foto_bukti (Base64 image), kd_kepegawaian, keterangan: stores the report and its photo,
     * {success "1"}; {success "0"} without a known active teacher, a text or a readable photo.
     */
    private Object addReport(Req r) throws Exception {
        String teacher = r.get("kd_kepegawaian"), text = r.get("keterangan");
        byte[] photo = base64(r.get("foto_bukti"));
        if (photo == null || text.isEmpty()
                || one("SELECT id_kepegawaian FROM guru WHERE id_kepegawaian = ? AND status_rmv_anggota = 'N'", teacher) == null) {
            return new JSONObject().put("success", "0");
        }
        long id = b.insert("INSERT INTO laporan (kd_kepegawaian, tgl_posting_laporan, keterangan_laporan, foto_bukti)"
                + " VALUES (?, LOCALTIMESTAMP(0), ?, '')", teacher, text);
        String name = "laporan_" + id + "." + imageExtension(photo);
        b.store(name, Backend.typeOf(name), photo);
        update("UPDATE laporan SET foto_bukti = ? WHERE id_laporan = ?", "files/" + name, id);
        return new JSONObject().put("success", "1");
    }

    /**
     * jumlah (offset, pages of 8), username, tanggal ("" or "2024-3-5"): the teacher's reports, newest
     * first: [{id_laporan, kd_kepegawaian, tgl_posting_laporan, keterangan_laporan, foto_bukti}].
     */
    private Object reports(Req r) throws Exception {
        LocalDate day = date(r.get("tanggal"));
        return array(absolute(rows("SELECT id_laporan, kd_kepegawaian, tgl_posting_laporan, keterangan_laporan,"
                + " foto_bukti FROM laporan WHERE kd_kepegawaian = ? AND (CAST(? AS DATE) IS NULL"
                + " OR CAST(tgl_posting_laporan AS DATE) = ?) ORDER BY tgl_posting_laporan DESC, id_laporan DESC"
                + " LIMIT 8 OFFSET ?", r.get("username"), day, day, r.offset("jumlah")), "foto_bukti"));
    }
}
