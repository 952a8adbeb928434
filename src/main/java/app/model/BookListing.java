package app.model;

public class BookListing {
    public final String id, title, author, publisher, category, coverUrl, stock;

    /**
     * Arguments come in the list_fisik_buku order: id_buku, judul, sinopsis, penulis, penerbit, nama_kategori,
     * cover, stok_buku; every value is kept as text.
     */
    public BookListing(String id, String title, String synopsis, String author, String publisher,
                       String category, String coverUrl, String stock) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.publisher = publisher;
        this.category = category;
        this.coverUrl = coverUrl;
        this.stock = stock;
    }
}
