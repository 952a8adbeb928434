// Backend stand-in for the tests and the README's start (replacing the PHP backend that can't be had):
// the digital and physical library, rentals and their transactions.
package backend;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

class Library extends Part {

    /** Loans a user may hold at once (digital and physical together). */
    static final int QUOTA = 3;
    /** Days a loan runs. */
    static final int LOAN_DAYS = 7;
    static final int PAGE = 10;

    /** A rental's status as the app knows it: unpaid past its deadline "R", active past its end "E". */
    static final String RENTAL_STATUS = "CASE WHEN t.status_aktif_sewa = 'N' AND t.batas_pembayaran < LOCALTIMESTAMP"
            + " THEN 'R' WHEN t.status_aktif_sewa = 'Y' AND t.tanggal_exp_sewa < CURRENT_DATE THEN 'E'"
            + " ELSE t.status_aktif_sewa END";

    static final String BOOK = "SELECT b.id_buku, b.judul, b.sinopsis, b.penulis, b.penerbit, k.nama_kategori,"
            + " b.halaman, b.cover, b.status_file, b.stok_buku,"
            + " (SELECT CAST(COALESCE(ROUND(AVG(r.rating_review), 1), 0) AS DECIMAL(3,1)) FROM review r"
            + " WHERE r.id_buku = b.id_buku) AS avg_rating,"
            + " (SELECT COUNT(*) FROM review r WHERE r.id_buku = b.id_buku) AS jumlah_rating,"
            + " (SELECT COUNT(*) FROM peminjaman p WHERE p.id_buku = b.id_buku) AS jumlah_riwayat_peminjam,"
            + " b.isbn, b.tahun_terbit, b.file_pdf AS pdf_url, b.harga_sewa AS harga_sewa_buku, b.tanggal_input"
            + " FROM buku b LEFT JOIN kategori_buku k ON k.id_kategori = b.id_kategori";

    /** Sort codes of the book lists: 1 title A-Z, 2 title Z-A, 3 newest, 4 best rated, 5 most borrowed. */
    static String bookOrder(String order) {
        switch (order) {
            case "1": return " ORDER BY judul, id_buku";
            case "2": return " ORDER BY judul DESC, id_buku";
            case "3": return " ORDER BY tanggal_input DESC, id_buku";
            case "4": return " ORDER BY avg_rating DESC, jumlah_rating DESC, id_buku";
            case "5": return " ORDER BY jumlah_riwayat_peminjam DESC, id_buku";
            default: return " ORDER BY id_buku";
        }
    }

    Library(Backend b) {
        super(b);
    }

    @Override
    void register(Map<String, Backend.Route> routes) {
        routes.put("list_buku5.php", this::newestBooks);
        routes.put("list_buku_kategori.php", this::books);
        routes.put("list_kategori.php", this::categories);
        routes.put("list_buku.php", this::book);
        routes.put("list_peminjam.php", this::borrowers);
        routes.put("tambah_peminjaman.php", r -> borrow(r, "D"));
        routes.put("tambah_peminjaman_fisik.php", r -> borrow(r, "F"));
        routes.put("kembalikan_buku.php", this::giveBack);
        routes.put("tambah_review.php", this::review);
        routes.put("list_buku_saya.php", r -> loans(r, true));
        routes.put("list_riwayat_pinjam.php", r -> loans(r, false));
        routes.put("list_fisik_buku.php", this::physical);
        routes.put("list_buku_het.php", r -> hetBooks(r, "G"));
        routes.put("list_buku_het_siswa.php", r -> hetBooks(r, "S"));
        routes.put("list_menu_sewa.php", this::newestRentals);
        routes.put("list_buku_sewa_kategori.php", this::rentals);
        routes.put("list_buku_sewa.php", this::rental);
        routes.put("tambah_sewa.php", this::rent);
        routes.put("list_sewa_saya.php", r -> myRentals(r, true));
        routes.put("list_riwayat_sewa.php", r -> myRentals(r, false));
        routes.put("list_transaksi.php", this::transactions);
        routes.put("upload_bukti_transfer.php", this::transferProof);
    }

    /** The 13 fields of the app's book rows (list_buku5 order). */
    private List<JSONObject> bookRows(List<JSONObject> rows) throws Exception {
        for (JSONObject row : rows) {
            row.remove("isbn");
            row.remove("tahun_terbit");
            row.remove("pdf_url");
            row.remove("harga_sewa_buku");
            row.remove("tanggal_input");
        }
        return absolute(rows, "cover");
    }

    /** No parameters: {result: the 5 newest digital books}. */
    private Object newestBooks(Req r) throws Exception {
        return result(bookRows(rows("SELECT * FROM (" + BOOK + " WHERE b.jenis = 'D') x"
                + " ORDER BY tanggal_input DESC, id_buku LIMIT 5")));
    }

    /**
     * jumlahlimit (offset, pages of 10), cari (title or author), order ("" or "1".."5", see bookOrder),
     * nama_kategori ("" = all): {result: digital book rows}.
     */
    private Object books(Req r) throws Exception {
        String category = r.get("nama_kategori"), search = like(r.get("cari"));
        return result(bookRows(rows("SELECT * FROM (" + BOOK + " WHERE b.jenis = 'D') x"
                + " WHERE (? = '' OR nama_kategori = ?) AND (LOWER(judul) LIKE ? OR LOWER(penulis) LIKE ?)"
                + bookOrder(r.get("order")) + " LIMIT " + PAGE + " OFFSET ?",
                category, category, search, search, r.offset("jumlahlimit"))));
    }

    /** No parameters: {result: [{nama_kategori}]}, "Semua Kategori" (= all) first. */
    private Object categories(Req r) throws Exception {
        return result(rows("SELECT '' AS id_kategori, 'Semua Kategori' AS nama_kategori"
                + " UNION ALL SELECT CAST(id_kategori AS VARCHAR), nama_kategori FROM kategori_buku"));
    }

    /**
     * id_user, id_buku: {result: [the book with stok_buku, ISBN, tahun_terbit, pdf_url and the user's
     * status_pinjam_aktif / status_review / status_riwayat_pinjam ("Y"/"N")], result_review: [{idbuku_review,
     * rating_review, isi_review, id_user, nama_siswa, tanggal_review}]}; HTTP 400 for an unknown book.
     */
    private Object book(Req r) throws Exception {
        Integer id = id(r.get("id_buku"));
        String user = r.get("id_user");
        JSONObject book = id == null ? null : row(BOOK + " WHERE b.id_buku = ?", id);
        if (book == null) {
            throw refuse("Buku tidak ditemukan");
        }
        book.put("ISBN", book.remove("isbn"));
        book.remove("harga_sewa_buku");
        book.remove("tanggal_input");
        book.put("cover", b.absolute(book.getString("cover")));
        book.put("pdf_url", b.absolute(book.getString("pdf_url")));
        book.put("status_pinjam_aktif", count("SELECT COUNT(*) FROM peminjaman WHERE id_buku = ? AND id_user = ?"
                + " AND status_peminjaman = 'Y'", id, user) > 0 ? "Y" : "N");
        book.put("status_review", count("SELECT COUNT(*) FROM review WHERE id_buku = ? AND id_user = ?", id, user) > 0 ? "Y" : "N");
        book.put("status_riwayat_pinjam", count("SELECT COUNT(*) FROM peminjaman WHERE id_buku = ? AND id_user = ?", id, user) > 0 ? "Y" : "N");
        List<JSONObject> reviews = rows("SELECT r.id_review AS idbuku_review, r.rating_review, r.isi_review, r.id_user,"
                + " COALESCE(s.nama_siswa, g.nama_karyawan, r.id_user) AS nama_siswa, r.tanggal_review FROM review r"
                + " LEFT JOIN siswa s ON s.username_siswa = r.id_user LEFT JOIN guru g ON g.id_kepegawaian = r.id_user"
                + " WHERE r.id_buku = ? ORDER BY r.tanggal_review DESC", id);
        return result(List.of(book)).put("result_review", array(reviews));
    }

    /** id_buku: {result: [{nama_siswa}]}, everyone who borrowed the book, latest first. */
    private Object borrowers(Req r) throws Exception {
        return result(rows("SELECT COALESCE(MAX(s.nama_siswa), MAX(g.nama_karyawan), p.id_user) AS nama_siswa"
                + " FROM peminjaman p LEFT JOIN siswa s ON s.username_siswa = p.id_user"
                + " LEFT JOIN guru g ON g.id_kepegawaian = p.id_user WHERE p.id_buku = ?"
                + " GROUP BY p.id_user ORDER BY MAX(p.tanggal_posting) DESC", id(r.get("id_buku"))));
    }

    /**
     * id_user, id_buku: {response} "1" borrowed (stock lowered, 7 days), "4" already holds it, "2" quota of
     * 3 active loans used up, "3" no stock, "0" unknown book (of this kind) or account.
     */
    private Object borrow(Req r, String kind) throws Exception {
        Integer id = id(r.get("id_buku"));
        String user = r.get("id_user");
        String stock = id == null ? null : one("SELECT stok_buku FROM buku WHERE id_buku = ? AND jenis = ?", id, kind);
        String code;
        if (stock == null || !activeUser(user)) {
            code = "0";
        } else if (count("SELECT COUNT(*) FROM peminjaman WHERE id_buku = ? AND id_user = ? AND status_peminjaman = 'Y'", id, user) > 0) {
            code = "4";
        } else if (count("SELECT COUNT(*) FROM peminjaman WHERE id_user = ? AND status_peminjaman = 'Y'", user) >= QUOTA) {
            code = "2";
        } else if (Integer.parseInt(stock) <= 0) {
            code = "3";
        } else {
            long loan = b.insert("INSERT INTO peminjaman (kode_pinjam, id_buku, id_user, status_peminjaman, tanggal_posting,"
                    + " tanggal_exp_peminjaman) VALUES ('', ?, ?, 'Y', LOCALTIMESTAMP(0), DATEADD('DAY', ?, CURRENT_DATE))",
                    id, user, LOAN_DAYS);
            update("UPDATE peminjaman SET kode_pinjam = ? WHERE id_peminjaman = ?", String.format("PJM%04d", loan), loan);
            update("UPDATE buku SET stok_buku = stok_buku - 1 WHERE id_buku = ?", id);
            code = "1";
        }
        return new JSONObject().put("response", code);
    }

    /** id_user, id_buku: {response "1"} returned (stock raised), "0" when the user holds no such loan. */
    private Object giveBack(Req r) throws Exception {
        Integer id = id(r.get("id_buku"));
        int returned = id == null ? 0 : update("UPDATE peminjaman SET status_peminjaman = 'K', tanggal_kembali = LOCALTIMESTAMP(0)"
                + " WHERE id_buku = ? AND id_user = ? AND status_peminjaman = 'Y'", id, r.get("id_user"));
        if (returned > 0) {
            update("UPDATE buku SET stok_buku = stok_buku + ? WHERE id_buku = ?", returned, id);
        }
        return new JSONObject().put("response", returned > 0 ? "1" : "0");
    }

    /**
     * id_user, id_buku, rating_review ("0.5".."5.0"), isi_review: stores (or replaces) the user's review,
     * {response "1"}; "0" when the user never borrowed the book or the rating is not one.
     */
    private Object review(Req r) throws Exception {
        Integer id = id(r.get("id_buku"));
        String user = r.get("id_user");
        double rating;
        try {
            rating = Double.parseDouble(r.get("rating_review"));
        } catch (NumberFormatException e) {
            rating = -1;
        }
        if (id == null || rating <= 0 || rating > 5
                || count("SELECT COUNT(*) FROM peminjaman WHERE id_buku = ? AND id_user = ?", id, user) == 0) {
            return new JSONObject().put("response", "0");
        }
        update("MERGE INTO review (id_buku, id_user, rating_review, isi_review, tanggal_review) KEY (id_buku, id_user)"
                + " VALUES (?, ?, ?, ?, LOCALTIMESTAMP(0))", id, user, rating, r.get("isi_review"));
        return new JSONObject().put("response", "1");
    }

    /**
     * id_user: {result: [{id_peminjaman, id_buku, kode_pinjam, judul, penulis, status_peminjaman ("Y" active,
     * "K" returned, "N" active past its date), tanggal_posting, tanggal_exp_peminjaman}]}, newest first;
     * list_buku_saya leaves out returned loans, list_riwayat_pinjam has them all.
     */
    private Object loans(Req r, boolean held) throws Exception {
        return result(rows("SELECT p.id_peminjaman, p.id_buku, p.kode_pinjam, b.judul, b.penulis, CASE WHEN"
                + " p.status_peminjaman = 'Y' AND p.tanggal_exp_peminjaman < CURRENT_DATE THEN 'N' ELSE p.status_peminjaman"
                + " END AS status_peminjaman,"
                + " p.tanggal_posting, p.tanggal_exp_peminjaman FROM peminjaman p JOIN buku b ON b.id_buku = p.id_buku"
                + " WHERE p.id_user = ? AND (? = FALSE OR p.status_peminjaman <> 'K')"
                + " ORDER BY p.tanggal_posting DESC, p.id_peminjaman DESC", r.get("id_user"), held));
    }

    /**
     * With id_buku_fisik (and id_user): {result: [{stok_buku, judul, penulis, sinopsis, penerbit, ISBN,
     * tahun_terbit, cover, nama_kategori, pdf_url}]}. Else cari, order (see bookOrder): {result: every
     * physical book {id_buku, judul, sinopsis, penulis, penerbit, nama_kategori, cover, stok_buku}}.
     */
    private Object physical(Req r) throws Exception {
        if (!r.get("id_buku_fisik").isEmpty()) {
            Integer id = id(r.get("id_buku_fisik"));
            List<JSONObject> rows = absolute(rows("SELECT stok_buku, judul, penulis, sinopsis, penerbit, isbn, tahun_terbit,"
                    + " cover, nama_kategori, pdf_url FROM (" + BOOK + " WHERE b.jenis = 'F') x WHERE id_buku = ?", id),
                    "cover", "pdf_url");
            if (rows.isEmpty()) {
                throw refuse("Buku tidak ditemukan");
            }
            rows.get(0).put("ISBN", rows.get(0).remove("isbn"));
            return result(rows);
        }
        String search = like(r.get("cari"));
        return result(absolute(rows("SELECT id_buku, judul, sinopsis, penulis, penerbit, nama_kategori, cover, stok_buku"
                + " FROM (" + BOOK + " WHERE b.jenis = 'F') x WHERE LOWER(judul) LIKE ? OR LOWER(penulis) LIKE ?"
                + bookOrder(r.get("order")), search, search), "cover"));
    }

    /** jumlahlimit (offset, pages of 10): {result: [{id_buku, judul, penulis, nama_kategori, halaman, cover, pdf_url}]}. */
    private Object hetBooks(Req r, String forWhom) throws Exception {
        return result(absolute(rows("SELECT id_buku, judul, penulis, nama_kategori, halaman, cover, pdf_url FROM ("
                + BOOK + " WHERE b.jenis = 'H' AND b.het_untuk = ?) x ORDER BY id_buku LIMIT " + PAGE + " OFFSET ?",
                forWhom, r.offset("jumlahlimit")), "cover", "pdf_url"));
    }

    private static final String RENTAL_ROW = "SELECT id_buku, judul, sinopsis, penulis, penerbit, nama_kategori, halaman,"
            + " cover, 'N' AS status_pinjam_aktif, harga_sewa_buku FROM (" + BOOK + " WHERE b.jenis = 'S') x";

    /** No parameters: {result: the 5 newest books for rent {.., status_pinjam_aktif "N", harga_sewa_buku}}. */
    private Object newestRentals(Req r) throws Exception {
        return result(absolute(rows(RENTAL_ROW + " ORDER BY tanggal_input DESC, id_buku LIMIT 5"), "cover"));
    }

    /** jumlahlimit (offset, pages of 10), cari, order ("1" cheapest, "2" dearest, "" newest): {result: rows}. */
    private Object rentals(Req r) throws Exception {
        String order = r.get("order").equals("1") ? " ORDER BY harga_sewa_buku, id_buku"
                : r.get("order").equals("2") ? " ORDER BY harga_sewa_buku DESC, id_buku" : " ORDER BY tanggal_input DESC, id_buku";
        String search = like(r.get("cari"));
        return result(absolute(rows(RENTAL_ROW + " WHERE LOWER(judul) LIKE ? OR LOWER(penulis) LIKE ?" + order
                + " LIMIT " + PAGE + " OFFSET ?", search, search, r.offset("jumlahlimit")), "cover"));
    }

    /**
     * id_user, id_buku: {result: [{judul, penulis, sinopsis, penerbit, ISBN, harga_sewa_buku, cover,
     * nama_kategori, pdf_url, status_pinjam_aktif ("Y" while the user's paid rental runs)}]}.
     */
    private Object rental(Req r) throws Exception {
        Integer id = id(r.get("id_buku"));
        List<JSONObject> rows = absolute(rows("SELECT judul, penulis, sinopsis, penerbit, isbn, harga_sewa_buku, cover,"
                + " nama_kategori, pdf_url, CASE WHEN EXISTS (SELECT 1 FROM transaksi t WHERE t.id_buku = x.id_buku"
                + " AND t.id_user = ? AND " + RENTAL_STATUS + " = 'Y') THEN 'Y' ELSE 'N' END AS status_pinjam_aktif"
                + " FROM (" + BOOK + " WHERE b.jenis = 'S') x WHERE id_buku = ?", r.get("id_user"), id), "cover", "pdf_url");
        if (rows.isEmpty()) {
            throw refuse("Buku tidak ditemukan");
        }
        rows.get(0).put("ISBN", rows.get(0).remove("isbn"));
        return result(rows);
    }

    /**
     * id_user, id_buku, total (must be the book's price): creates an unpaid transaction ("N", pay within a
     * day), {response "1"}; "0" for an unknown book or account, a wrong total, or a rental of the book
     * that is still active, unpaid or awaiting verification.
     */
    private Object rent(Req r) throws Exception {
        Integer id = id(r.get("id_buku"));
        String user = r.get("id_user");
        JSONObject book = id == null ? null : row("SELECT harga_sewa, lama_sewa FROM buku WHERE id_buku = ? AND jenis = 'S'", id);
        if (book == null || !activeUser(user) || !book.getString("harga_sewa").equals(String.valueOf(id(r.get("total"))))
                || count("SELECT COUNT(*) FROM transaksi t WHERE t.id_buku = ? AND t.id_user = ? AND " + RENTAL_STATUS
                + " IN ('Y', 'N', 'M')", id, user) > 0) {
            return new JSONObject().put("response", "0");
        }
        int days = book.getInt("lama_sewa");
        long txn = b.insert("INSERT INTO transaksi (kode_transaksi, id_buku, id_user, tanggal_sewa, lama_sewa, tanggal_exp_sewa,"
                + " batas_pembayaran, total_pembayaran, status_aktif_sewa) VALUES ('', ?, ?, LOCALTIMESTAMP(0), ?,"
                + " DATEADD('DAY', ?, CURRENT_DATE), DATEADD('DAY', 1, LOCALTIMESTAMP(0)), ?, 'N')",
                id, user, days, days, book.getInt("harga_sewa"));
        update("UPDATE transaksi SET kode_transaksi = ? WHERE id_transaksi = ?", String.format("TRX%04d", txn), txn);
        return new JSONObject().put("response", "1");
    }

    /**
     * id_user: {result: [{id_transaksi, id_buku, kode_sewa, judul, penulis, tanggal_sewa, harga_sewa,
     * tanggal_exp_sewa, status_aktif_sewa}]}, newest first; list_sewa_saya only the running ("Y") ones.
     */
    private Object myRentals(Req r, boolean running) throws Exception {
        return result(rows("SELECT * FROM (SELECT t.id_transaksi, t.id_buku, t.kode_transaksi AS kode_sewa, b.judul, b.penulis,"
                + " t.tanggal_sewa, t.total_pembayaran AS harga_sewa, t.tanggal_exp_sewa, " + RENTAL_STATUS
                + " AS status_aktif_sewa FROM transaksi t JOIN buku b ON b.id_buku = t.id_buku WHERE t.id_user = ?) x"
                + " WHERE ? = FALSE OR status_aktif_sewa = 'Y' ORDER BY tanggal_sewa DESC, id_transaksi DESC",
                r.get("id_user"), running));
    }

    /**
     * id_user: {result: [{id_transaksi, kode_transaksi, id_buku, judul, tanggal_sewa, lama_sewa, tanggal_exp_sewa,
     * batas_pembayaran, total_pembayaran, status_aktif_sewa ("Y", "N", "M", "R", "E")}]}, newest first.
     */
    private Object transactions(Req r) throws Exception {
        return result(rows("SELECT t.id_transaksi, t.kode_transaksi, t.id_buku, b.judul, t.tanggal_sewa, t.lama_sewa,"
                + " t.tanggal_exp_sewa, t.batas_pembayaran, t.total_pembayaran, " + RENTAL_STATUS + " AS status_aktif_sewa"
                + " FROM transaksi t JOIN buku b ON b.id_buku = t.id_buku WHERE t.id_user = ?"
                + " ORDER BY t.tanggal_sewa DESC, t.id_transaksi DESC", r.get("id_user")));
    }

    /**
     * id_transaksi, gambar (Base64 JPEG): keeps the proof and sets the transaction to "M" (awaiting
     * verification), {response "1"}; "0" unless the transaction is unpaid ("N") and the image is readable.
     */
    private Object transferProof(Req r) throws Exception {
        Integer id = id(r.get("id_transaksi"));
        byte[] image = base64(r.get("gambar"));
        if (id == null || image == null
                || count("SELECT COUNT(*) FROM transaksi t WHERE t.id_transaksi = ? AND " + RENTAL_STATUS + " = 'N'", id) == 0) {
            return new JSONObject().put("response", "0");
        }
        String name = "bukti_" + id + "." + imageExtension(image);
        b.store(name, Backend.typeOf(name), image);
        update("UPDATE transaksi SET status_aktif_sewa = 'M', bukti_transfer = ? WHERE id_transaksi = ?", "files/" + name, id);
        return new JSONObject().put("response", "1");
    }
}
