/*
 * Immutable value holder for one book: every field is a final String set once in the constructor,
 * so numbers such as pages, stock and avgRating stay text and must be parsed by whoever reads
 * them.
 */
package app.model;

/**
 * One book row of list_buku5.php and list_buku_kategori.php; every value is kept as text.
 */
public class BookItem {
  /**
   * The thirteen fields follow the constructor's argument order; swapping two String arguments
   * compiles silently.
   */
  public final String id, title, synopsis, author, publisher, category, pages, coverUrl, fileStatus, stock,
      avgRating, ratingCount, borrowCount;

  /**
   * Arguments come in the list_buku5 field order: id_buku, judul, sinopsis, penulis, penerbit, nama_kategori,
   * halaman, cover, status_file, stok_buku, avg_rating, jumlah_rating, jumlah_riwayat_peminjam.
   */
  public BookItem(String id, String title, String synopsis, String author, String publisher, String category,
                  String pages, String coverUrl, String fileStatus, String stock, String avgRating,
                  String ratingCount, String borrowCount) {
    this.id = id;
    this.title = title;
    this.synopsis = synopsis;
    this.author = author;
    this.publisher = publisher;
    this.category = category;
    this.pages = pages;
    this.coverUrl = coverUrl;
    this.fileStatus = fileStatus;
    this.stock = stock;
    this.avgRating = avgRating;
    this.ratingCount = ratingCount;
    this.borrowCount = borrowCount;
  }
}
