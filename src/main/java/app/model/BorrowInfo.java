package app.model;

public class BorrowInfo {
  public final String title, author, category, cover, pdfUrl;

  /**
   * Arguments come in the list_buku_het order: id_buku, judul, penulis, nama_kategori, halaman, cover, pdf_url.
   */
  public BorrowInfo(String id, String title, String author, String category,
                    String pages, String cover, String pdfUrl) {
    this.title = title;
    this.author = author;
    this.category = category;
    this.cover = cover;
    this.pdfUrl = pdfUrl;
  }
}
