package app.model;

public class BookInfo {
  public final String id, title, author, publisher, year, coverUrl, stock, status;

  /**
   * Arguments come author first, then title, unlike the field order; every value is kept as text.
   */
  public BookInfo(String author, String title, String publisher, String year,
                  String id, String coverUrl, String pushId, String stock, String pre_order, String status) {
    this.id = id;
    this.title = title;
    this.author = author;
    this.publisher = publisher;
    this.year = year;
    this.coverUrl = coverUrl;
    this.stock = stock;
    this.status = status;
  }
}
