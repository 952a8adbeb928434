package app.model;

public class BookDetailInfo {
  public final String id, title, author, publisher, stock, status;

  /**
   * The second argument, not key, becomes id; author precedes title here too.
   */
  public BookDetailInfo(String key, String id, String author, String title, String year,
                        String publisher, String pushId, String stock, String status) {
    this.id = id;
    this.title = title;
    this.author = author;
    this.publisher = publisher;
    this.stock = stock;
    this.status = status;
  }
}
