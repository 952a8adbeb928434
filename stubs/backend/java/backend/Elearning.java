// Backend stand-in for the tests and the README's start (replacing the PHP backend that can't be had):
// e-learning: subjects, quizzes and their scoring, tasks and hand-ins, materials, report card, teachers,
// and the teacher's class page.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.List;
import java.util.Map;

class Elearning extends Part {

    static final int PAGE = 8;
    /** Lowest passing score (KKM). */
    static final int PASS = 75;

    Elearning(Backend b) {
        super(b);
    }

    @Override
    void register(Map<String, Backend.Route> routes) {
        routes.put("HalamanMapel.php", this::mapel);
        routes.put("HalamanMapel2.php", this::mapel);
        routes.put("HalamanRapor.php", this::report);
        routes.put("HalamanSoal.php", this::quiz);
        routes.put("HalamanGuru.php", this::teachers);
        routes.put("HalamanMateri.php", this::materials);
        routes.put("HalamanBerkas.php", this::handIn);
        routes.put("HalamanKelas.php", this::classes);
    }

    /** Copies the values into the keys text1..textN (for rows the app reads with Gson into its Row models). */
    private static List<JSONObject> texts(List<JSONObject> rows, String... keys) throws Exception {
        for (JSONObject row : rows) {
            for (int i = 0; i < keys.length; i++) {
                row.put("text" + (i + 1), row.optString(keys[i]));
            }
        }
        return rows;
    }

    /** "" / "semua" / "SEMUA" choose every subject or class. */
    private static boolean all(String choice) {
        return choice.isEmpty() || choice.equalsIgnoreCase("semua");
    }

    private static JSONObject allRow(String idKey, String nameKey, String name) throws Exception {
        return new JSONObject().put(idKey, "SEMUA").put(nameKey, name);
    }

    /**
     * HalamanMapel.php and HalamanMapel2.php, by tag:
     * lihat_kuis / lihat_tugas (jumlah, key, jenis "semua" or an id_mapel, username): the student's class's
     * quizzes [{id_soal, judul_soal, deskripsi, foto, status "1" done / "0", tanggal (end), nilai}] or tasks
     * [{id_tugas, judul_tugas, deskripsi_tugas, foto, status "1" handed in, tanggal, nilai}]; for a teacher
     * their own. lihat_semua (same parameters): the tasks as [{id_soal, judul_soal, deskripsi, foto, status,
     * tanggal_mulai, tanggal_berakhir, nilai}]. kuis / tugas (username, kdsoal; sent in the query): {judul_tugas,
     * deskripsi_tugas, start_tugas, end_tugas, kdkelas, file_tugas, statusplay}. kuis_guru / tugas_guru
     * (username = the teacher): their quizzes / tasks, status = how many answered, nilai = the average,
     * also under text1..text7 for quizzes (KuisItem) and text1..text5 = id, title, description, photo,
     * date for tasks (TugasItem). lihat_mapel (id_kelas): [{id_mapel,
     * nama_mapel}] of the class's schedule, "SEMUA" first.
     */
    private Object mapel(Req r) throws Exception {
        String tag = r.get("tag"), user = r.get("username"), key = like(r.get("key")), subject = r.get("jenis");
        String klass = classOf(user), teacher = klass == null ? user : null;
        boolean every = all(subject);
        switch (tag) {
            case "lihat_kuis":
                return array(absolute(rows("SELECT k.id_soal, k.judul_soal, k.deskripsi, k.foto,"
                        + " CASE WHEN h.nilai IS NULL THEN '0' ELSE '1' END AS status, k.tanggal_berakhir AS tanggal,"
                        + " h.nilai FROM kuis k LEFT JOIN hasil_kuis h ON h.id_soal = k.id_soal AND h.username_siswa = ?"
                        + " WHERE (k.id_kelas = ? OR k.id_kepegawaian = ?) AND (? OR k.id_mapel = ?)"
                        + " AND LOWER(k.judul_soal) LIKE ? ORDER BY k.tanggal_mulai DESC, k.id_soal LIMIT " + PAGE + " OFFSET ?",
                        user, klass, teacher, every, subject, key, r.offset("jumlah")), "foto"));
            case "lihat_tugas":
            case "lihat_semua":
                List<JSONObject> tasks = absolute(rows("SELECT t.id_tugas, t.judul_tugas, t.deskripsi_tugas, t.foto,"
                        + " CASE WHEN c.tanggal IS NULL THEN '0' ELSE '1' END AS status, t.start_tugas, t.end_tugas,"
                        + " c.nilai FROM tugas t LEFT JOIN kumpul_tugas c ON c.id_tugas = t.id_tugas AND c.username_siswa = ?"
                        + " WHERE (t.id_kelas = ? OR t.id_kepegawaian = ?) AND (? OR t.id_mapel = ?)"
                        + " AND LOWER(t.judul_tugas) LIKE ? ORDER BY t.end_tugas DESC, t.id_tugas LIMIT " + PAGE + " OFFSET ?",
                        user, klass, teacher, every, subject, key, r.offset("jumlah")), "foto");
                for (JSONObject task : tasks) {
                    if (tag.equals("lihat_semua")) {
                        task.put("id_soal", task.remove("id_tugas")).put("judul_soal", task.remove("judul_tugas"))
                                .put("deskripsi", task.remove("deskripsi_tugas"))
                                .put("tanggal_mulai", task.remove("start_tugas")).put("tanggal_berakhir", task.remove("end_tugas"));
                    } else {
                        task.put("tanggal", task.remove("end_tugas")).remove("start_tugas");
                    }
                }
                return array(tasks);
            case "kuis":
                JSONObject quiz = row("SELECT judul_soal AS judul_tugas, deskripsi AS deskripsi_tugas, tanggal_mulai AS start_tugas,"
                        + " tanggal_berakhir AS end_tugas, id_kelas AS kdkelas, '' AS file_tugas, '0' AS statusplay"
                        + " FROM kuis WHERE id_soal = ?", r.get("kdsoal"));
                if (quiz == null) {
                    throw refuse("Kuis tidak ditemukan");
                }
                return quiz;
            case "tugas":
                JSONObject task = row("SELECT judul_tugas, deskripsi_tugas, start_tugas, end_tugas, id_kelas AS kdkelas,"
                        + " file_tugas, statusplay FROM tugas WHERE id_tugas = ?", r.get("kdsoal"));
                if (task == null) {
                    throw refuse("Tugas tidak ditemukan");
                }
                return task.put("file_tugas", b.absolute(task.getString("file_tugas")));
            case "kuis_guru":
                List<JSONObject> quizzes = texts(absolute(rows("SELECT k.id_soal, k.judul_soal, k.deskripsi, k.foto,"
                        + " COUNT(h.nilai) AS status, k.tanggal_berakhir AS tanggal, CAST(ROUND(AVG(h.nilai)) AS INT) AS nilai"
                        + " FROM kuis k LEFT JOIN hasil_kuis h ON h.id_soal = k.id_soal WHERE k.id_kepegawaian = ?"
                        + " GROUP BY k.id_soal ORDER BY k.tanggal_mulai DESC, k.id_soal", user), "foto"),
                        "id_soal", "judul_soal", "deskripsi", "foto", "status", "tanggal", "nilai");
                return array(quizzes);
            case "tugas_guru":
                List<JSONObject> own = texts(absolute(rows("SELECT t.id_tugas, t.judul_tugas, t.deskripsi_tugas, t.foto,"
                        + " COUNT(c.tanggal) AS status, t.end_tugas AS tanggal, CAST(ROUND(AVG(c.nilai)) AS INT) AS nilai"
                        + " FROM tugas t LEFT JOIN kumpul_tugas c ON c.id_tugas = t.id_tugas WHERE t.id_kepegawaian = ?"
                        + " GROUP BY t.id_tugas ORDER BY t.end_tugas DESC, t.id_tugas", user), "foto"),
                        "id_tugas", "judul_tugas", "deskripsi_tugas", "foto", "tanggal");
                return array(own);
            case "lihat_mapel":
                String classId = r.get("id_kelas");
                JSONArray subjects = array(rows("SELECT m.id_mapel, m.nama_mapel FROM mapel m WHERE ? OR EXISTS"
                        + " (SELECT 1 FROM jadwal j WHERE j.id_mapel = m.id_mapel AND j.id_kelas = ?) ORDER BY m.id_mapel",
                        classId.isEmpty(), classId));
                return prepend(allRow("id_mapel", "nama_mapel", "Semua Kategori"), subjects);
            default:
                throw refuse("Permintaan tidak dikenal");
        }
    }

    private static JSONArray prepend(JSONObject first, JSONArray rest) throws Exception {
        JSONArray array = new JSONArray().put(first);
        for (int i = 0; i < rest.length(); i++) {
            array.put(rest.get(i));
        }
        return array;
    }

    /**
     * tag, jumlah (offset, pages of 8), key, username: [{id_soal, judul_soal, deskripsi, foto, status, tanggal,
     * nilai}]. lihat_nilai: the quizzes taken (deskripsi = subject, status "Tuntas" / "Belum tuntas" against
     * 75); lihat_rapor: the tasks handed in (status also "Belum dinilai"); lihat_rapor2: the report card
     * (judul_soal = subject, deskripsi = semester, status = predikat).
     */
    private Object report(Req r) throws Exception {
        String user = r.get("username"), key = like(r.get("key"));
        int offset = r.offset("jumlah");
        String grade = " CASE WHEN %1$s IS NULL THEN 'Belum dinilai' WHEN %1$s >= " + PASS
                + " THEN 'Tuntas' ELSE 'Belum tuntas' END AS status";
        List<JSONObject> rows;
        switch (r.get("tag")) {
            case "lihat_nilai":
                rows = rows("SELECT k.id_soal, k.judul_soal, m.nama_mapel AS deskripsi, k.foto," + String.format(grade, "h.nilai")
                        + ", h.tanggal, h.nilai FROM hasil_kuis h JOIN kuis k ON k.id_soal = h.id_soal"
                        + " LEFT JOIN mapel m ON m.id_mapel = k.id_mapel WHERE h.username_siswa = ? AND LOWER(k.judul_soal) LIKE ?"
                        + " ORDER BY h.tanggal DESC, k.id_soal LIMIT " + PAGE + " OFFSET ?", user, key, offset);
                break;
            case "lihat_rapor":
                rows = rows("SELECT t.id_tugas AS id_soal, t.judul_tugas AS judul_soal, m.nama_mapel AS deskripsi, t.foto,"
                        + String.format(grade, "c.nilai") + ", c.tanggal, c.nilai FROM kumpul_tugas c"
                        + " JOIN tugas t ON t.id_tugas = c.id_tugas LEFT JOIN mapel m ON m.id_mapel = t.id_mapel"
                        + " WHERE c.username_siswa = ? AND LOWER(t.judul_tugas) LIKE ?"
                        + " ORDER BY c.tanggal DESC, t.id_tugas LIMIT " + PAGE + " OFFSET ?", user, key, offset);
                break;
            case "lihat_rapor2":
                rows = rows("SELECT n.id_nilai AS id_soal, m.nama_mapel AS judul_soal, n.semester AS deskripsi, m.foto,"
                        + " n.predikat AS status, n.tanggal, n.nilai FROM nilai n JOIN mapel m ON m.id_mapel = n.id_mapel"
                        + " WHERE n.username_siswa = ? AND LOWER(m.nama_mapel) LIKE ?"
                        + " ORDER BY n.tanggal DESC, n.id_mapel LIMIT " + PAGE + " OFFSET ?", user, key, offset);
                break;
            default:
                throw refuse("Permintaan tidak dikenal");
        }
        return array(absolute(rows, "foto"));
    }

    /**
     * tag=pilgan (kodesoal, username): {status_ujian (1 taken, 0 not), judul, result: [{id_soal, no, soal,
     * jawaban1..5, banyak, kunci, soal2, jawaban12..52}]}. tag=jawabanpilgan (id_soal_foreign, username,
     * kdkelas, jawaban_siswa "1|3||2|", one choice per question in order): scores against the keys,
     * nilai = round(100 * correct / questions), stores it (replacing an earlier try): {success 1, nilai}.
     */
    private Object quiz(Req r) throws Exception {
        String user = r.get("username");
        if (r.get("tag").equals("pilgan")) {
            String id = r.get("kodesoal");
            String title = one("SELECT judul_soal FROM kuis WHERE id_soal = ?", id);
            if (title == null) {
                throw refuse("Kuis tidak ditemukan");
            }
            List<JSONObject> questions = absolute(rows("SELECT id_soal, no, soal, jawaban1, jawaban2, jawaban3, jawaban4,"
                    + " jawaban5, (SELECT COUNT(*) FROM butir_soal x WHERE x.id_soal = s.id_soal) AS banyak, kunci, soal2,"
                    + " jawaban12, jawaban22, jawaban32, jawaban42, jawaban52 FROM butir_soal s WHERE id_soal = ? ORDER BY no",
                    id), "soal2", "jawaban12", "jawaban22", "jawaban32", "jawaban42", "jawaban52");
            return result(questions).put("judul", title).put("status_ujian",
                    count("SELECT COUNT(*) FROM hasil_kuis WHERE id_soal = ? AND username_siswa = ?", id, user) > 0 ? 1 : 0);
        }
        if (!r.get("tag").equals("jawabanpilgan")) {
            throw refuse("Permintaan tidak dikenal");
        }
        String id = r.get("id_soal_foreign");
        List<JSONObject> keys = rows("SELECT kunci FROM butir_soal WHERE id_soal = ? ORDER BY no", id);
        if (keys.isEmpty()) {
            throw refuse("Kuis tidak ditemukan");
        }
        if (classOf(user) == null) {
            throw refuse("Siswa tidak ditemukan");
        }
        String[] answers = r.get("jawaban_siswa").split("\\|", -1);
        int correct = 0;
        for (int i = 0; i < keys.size() && i < answers.length; i++) {
            if (answers[i].trim().equals(keys.get(i).getString("kunci"))) {
                correct++;
            }
        }
        int score = (int) Math.round(100.0 * correct / keys.size());
        update("MERGE INTO hasil_kuis (id_soal, username_siswa, kdkelas, jawaban_siswa, nilai, tanggal)"
                + " KEY (id_soal, username_siswa) VALUES (?, ?, ?, ?, ?, LOCALTIMESTAMP(0))",
                id, user, r.get("kdkelas"), r.get("jawaban_siswa"), score);
        return new JSONObject().put("success", 1).put("nilai", String.valueOf(score));
    }

    /**
     * tag=lihat_guru (jumlah, id_kelas "" = all, key, username): [{id_kepegawaian, nama_karyawan, umur, foto,
     * jumlah_tugas, jumlah_kuis}], 8 a page. tag=detail (id_kepegawaian): {response 1, nama_karyawan, jenkel,
     * telepon, tgl_lahir, alamat, pendidikan_akhir, email, foto, foto_sampul, pengumuman_guru (null when
     * none)}, {response 0} for a deactivated or unknown teacher. tag=lihat_mapel (id_kepegawaian): the
     * subjects taught [{id_mapel, nama_mapel, foto, kelas, jumlah_jam}].
     */
    private Object teachers(Req r) throws Exception {
        String teacher = r.get("id_kepegawaian");
        switch (r.get("tag")) {
            case "lihat_guru":
                String classId = r.get("id_kelas");
                List<JSONObject> list = absolute(rows("SELECT g.id_kepegawaian, g.nama_karyawan, g.tgl_lahir AS umur, g.foto,"
                        + " (SELECT COUNT(*) FROM tugas t WHERE t.id_kepegawaian = g.id_kepegawaian) AS jumlah_tugas,"
                        + " (SELECT COUNT(*) FROM kuis k WHERE k.id_kepegawaian = g.id_kepegawaian) AS jumlah_kuis FROM guru g"
                        + " WHERE (? OR EXISTS (SELECT 1 FROM jadwal j WHERE j.id_kepegawaian = g.id_kepegawaian AND j.id_kelas = ?))"
                        + " AND LOWER(g.nama_karyawan) LIKE ? ORDER BY g.nama_karyawan LIMIT " + PAGE + " OFFSET ?",
                        all(classId), classId, like(r.get("key")), r.offset("jumlah")), "foto");
                for (JSONObject row : list) {
                    String born = row.getString("umur");
                    row.put("umur", born.isEmpty() ? "" : String.valueOf(Period.between(LocalDate.parse(born), LocalDate.now()).getYears()));
                }
                return array(list);
            case "detail":
                JSONObject detail = row("SELECT nama_karyawan, jenkel, telepon, tgl_lahir, alamat, pendidikan_akhir, email, foto,"
                        + " foto_sampul, pengumuman_guru FROM guru WHERE id_kepegawaian = ? AND status_rmv_anggota = 'N'", teacher);
                if (detail == null) {
                    return new JSONObject().put("response", 0);
                }
                if (detail.getString("pengumuman_guru").isEmpty()) {
                    detail.put("pengumuman_guru", JSONObject.NULL);
                }
                return detail.put("response", 1).put("foto", b.absolute(detail.getString("foto")))
                        .put("foto_sampul", b.absolute(detail.getString("foto_sampul")));
            case "lihat_mapel":
                return array(absolute(rows("SELECT m.id_mapel, m.nama_mapel, m.foto,"
                        + " LISTAGG(DISTINCT k.nama_kelas, ', ') WITHIN GROUP (ORDER BY k.nama_kelas) AS kelas,"
                        + " COUNT(*) AS jumlah_jam FROM jadwal j JOIN mapel m ON m.id_mapel = j.id_mapel"
                        + " JOIN kelas k ON k.id_kelas = j.id_kelas WHERE j.id_kepegawaian = ?"
                        + " GROUP BY m.id_mapel, m.nama_mapel, m.foto ORDER BY m.id_mapel", teacher), "foto"));
            default:
                throw refuse("Permintaan tidak dikenal");
        }
    }

    /**
     * tag=kategori (username): [{id_mapel, nama_mapel}] of the student's class (or the teacher's own
     * subjects), "SEMUA" first. tag=materi (jumlah, key, id_kategori "" / "semua" / an id_mapel, username):
     * [{id_materi, judul_materi, deskripsi_materi, nama_kelas, nama_karyawan, statusplay, file}], 8 a page.
     */
    private Object materials(Req r) throws Exception {
        String user = r.get("username"), klass = classOf(user), teacher = klass == null ? user : null;
        if (r.get("tag").equals("kategori")) {
            return prepend(allRow("id_mapel", "nama_mapel", "Semua Kategori"), array(rows("SELECT m.id_mapel, m.nama_mapel"
                    + " FROM mapel m WHERE EXISTS (SELECT 1 FROM jadwal j WHERE j.id_mapel = m.id_mapel"
                    + " AND (j.id_kelas = ? OR j.id_kepegawaian = ?)) ORDER BY m.id_mapel", klass, teacher)));
        }
        if (!r.get("tag").equals("materi")) {
            throw refuse("Permintaan tidak dikenal");
        }
        String subject = r.get("id_kategori");
        return array(absolute(rows("SELECT t.id_materi, t.judul_materi, t.deskripsi_materi, k.nama_kelas, g.nama_karyawan,"
                + " t.statusplay, t.file FROM materi t LEFT JOIN kelas k ON k.id_kelas = t.id_kelas"
                + " LEFT JOIN guru g ON g.id_kepegawaian = t.id_kepegawaian WHERE (t.id_kelas = ? OR t.id_kepegawaian = ?)"
                + " AND (? OR t.id_mapel = ?) AND LOWER(t.judul_materi) LIKE ?"
                + " ORDER BY t.tanggal DESC, t.id_materi LIMIT " + PAGE + " OFFSET ?",
                klass, teacher, all(subject), subject, like(r.get("key")), r.offset("jumlah")), "file"));
    }

    /**
     * Multipart: nama, username, kodesoal (the task), kdkelas, file uploadedfile1. Keeps the file as the
     * student's hand-in (replacing an earlier one): {success "1", pesan}; {success "0", pesan} after the
     * deadline; HTTP 400 {message} without a file, or for an unknown task or student.
     */
    private Object handIn(Req r) throws Exception {
        Req.Upload file = r.files.get("uploadedfile1");
        String task = r.get("kodesoal"), user = r.get("username");
        if (file == null || file.data.length == 0) {
            throw refuse("Berkas tugas belum dipilih");
        }
        JSONObject open = row("SELECT CASE WHEN end_tugas < LOCALTIMESTAMP THEN 'N' ELSE 'Y' END AS buka FROM tugas"
                + " WHERE id_tugas = ?", task);
        if (open == null) {
            throw refuse("Tugas tidak ditemukan");
        }
        if (classOf(user) == null) {
            throw refuse("Siswa tidak ditemukan");
        }
        if (open.getString("buka").equals("N")) {
            return new JSONObject().put("success", "0").put("pesan", "Batas waktu pengumpulan tugas sudah lewat");
        }
        String shown = r.get("nama").isEmpty() ? file.fileName : r.get("nama");
        String name = ("tugas_" + task + "_" + user + "_" + shown).replaceAll("[^A-Za-z0-9._-]", "_");
        b.store(name, file.type, file.data);
        update("MERGE INTO kumpul_tugas (id_tugas, username_siswa, kdkelas, nama, berkas, nilai, tanggal)"
                + " KEY (id_tugas, username_siswa) VALUES (?, ?, ?, ?, ?, NULL, LOCALTIMESTAMP(0))",
                task, user, r.get("kdkelas"), shown, "files/" + name);
        return new JSONObject().put("success", "1").put("pesan", "Tugas berhasil dikirim");
    }

    /**
     * The teacher's class page. tag=kelas (username = the teacher): [{id_kelas, nama_kelas}] of the classes in
     * their schedule, "SEMUA" first. tag=siswa (username, id_kelas "SEMUA"/"semua"/"" = all of them, key on
     * the name, jumlah offset, pages of 8): [{username_siswa, nama_siswa, nama_kelas, telepon_siswa, foto,
     * id_kelas}] of the active students.
     */
    private Object classes(Req r) throws Exception {
        String teacher = r.get("username");
        if (r.get("tag").equals("kelas")) {
            return prepend(allRow("id_kelas", "nama_kelas", "Semua Kelas"), array(rows("SELECT k.id_kelas, k.nama_kelas"
                    + " FROM kelas k WHERE EXISTS (SELECT 1 FROM jadwal j WHERE j.id_kelas = k.id_kelas"
                    + " AND j.id_kepegawaian = ?) ORDER BY k.id_kelas", teacher)));
        }
        if (!r.get("tag").equals("siswa")) {
            throw refuse("Permintaan tidak dikenal");
        }
        String classId = r.get("id_kelas");
        return array(absolute(rows("SELECT s.username_siswa, s.nama_siswa, k.nama_kelas, s.telepon_siswa, s.foto, s.id_kelas"
                + " FROM siswa s JOIN kelas k ON k.id_kelas = s.id_kelas WHERE s.status_rmv_anggota = 'N'"
                + " AND EXISTS (SELECT 1 FROM jadwal j WHERE j.id_kelas = s.id_kelas AND j.id_kepegawaian = ?)"
                + " AND (? OR s.id_kelas = ?) AND LOWER(s.nama_siswa) LIKE ?"
                + " ORDER BY k.nama_kelas, s.nama_siswa LIMIT " + PAGE + " OFFSET ?",
                teacher, all(classId), classId, like(r.get("key")), r.offset("jumlah")), "foto"));
    }
}
