// Backend stand-in for the tests and the README's start (replacing the PHP backend that can't be had):
// the canteen and shop: categories, goods lists with search and paging, goods detail.
package backend;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

class Kantin extends Part {

    static final int PAGE = 8;

    /**
     * The goods row as the app reads it: id_toko (id_barang), nama_toko (name), jumlah (price), data1
     * (category), tgl (stock), foto; also under the model names code, label, type, detail, extra.
     */
    static final String GOODS = "SELECT b.id_barang AS id_toko, b.nama_barang AS nama_toko, b.harga AS jumlah,"
            + " k.nama_kategori AS data1, b.stok AS tgl, b.gambar1 AS foto FROM barang b"
            + " LEFT JOIN kategori_barang k ON k.id_kategori = b.id_kategori";

    Kantin(Backend b) {
        super(b);
    }

    @Override
    void register(Map<String, Backend.Route> routes) {
        routes.put("ListBarang.php", this::listBarang);
        routes.put("DaftarBarang.php", this::daftarBarang);
    }

    private List<JSONObject> goods(List<JSONObject> rows) throws Exception {
        for (JSONObject row : absolute(rows, "foto")) {
            row.put("code", row.getString("id_toko")).put("label", row.getString("nama_toko"))
                    .put("type", row.getString("jumlah")).put("detail", row.getString("tgl"))
                    .put("extra", row.getString("foto"));
        }
        return rows;
    }

    /**
     * tag=kategori: [{id_kategori, nama_kategori, foto}] (also code, label, type), "semua" (opens the shop)
     * first. tag=databarang (jumlah offset): the newest goods, 8 a page. tag=detail (id_barang):
     * {nama_barang, harga, spek_barang, stok, gambar1, gambar2, gambar3, telepon}; HTTP 400 when unknown.
     */
    private Object listBarang(Req r) throws Exception {
        switch (r.get("tag")) {
            case "kategori":
                List<JSONObject> categories = absolute(rows("SELECT id_kategori, nama_kategori, foto FROM kategori_barang"
                        + " ORDER BY urutan, id_kategori"), "foto");
                for (JSONObject row : categories) {
                    row.put("code", row.getString("id_kategori")).put("label", row.getString("nama_kategori"))
                            .put("type", row.getString("foto"));
                }
                return array(categories);
            case "databarang":
                return array(goods(rows(GOODS + " ORDER BY b.tanggal DESC, b.id_barang LIMIT " + PAGE + " OFFSET ?",
                        r.offset("jumlah"))));
            case "detail":
                JSONObject item = row("SELECT b.nama_barang, b.harga, b.spek_barang, b.stok, b.gambar1, b.gambar2, b.gambar3,"
                        + " s.telepon FROM barang b JOIN sekolah s ON s.id = 1 WHERE b.id_barang = ?", r.get("id_barang"));
                if (item == null) {
                    throw refuse("Barang tidak ditemukan");
                }
                for (String key : new String[]{"gambar1", "gambar2", "gambar3"}) {
                    item.put(key, b.absolute(item.getString(key)));
                }
                return item;
            default:
                throw refuse("Permintaan tidak dikenal");
        }
    }

    /** key (name), jumlah (offset, pages of 8), id_kategori ("" or "semua" = all): goods rows as databarang. */
    private Object daftarBarang(Req r) throws Exception {
        String category = r.get("id_kategori");
        return array(goods(rows(GOODS + " WHERE (? OR b.id_kategori = ?) AND LOWER(b.nama_barang) LIKE ?"
                + " ORDER BY b.tanggal DESC, b.id_barang LIMIT " + PAGE + " OFFSET ?",
                category.isEmpty() || category.equalsIgnoreCase("semua"), category, like(r.get("key")), r.offset("jumlah"))));
    }
}
