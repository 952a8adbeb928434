/*
 * Holds one book's displayed fields. The constructor takes author first and id fifth, and it drops
 * pages and borrowStatus.
 */
package app.model;

public class BookInfo {
  public final String id, title, author, synopsis, publisher, category, coverUrl, price;

  public BookInfo(String author, String title, String synopsis, String publisher,
                  String id, String category, String pages, String coverUrl, String borrowStatus, String price) {
    this.id = id;
    this.title = title;
    this.author = author;
    this.synopsis = synopsis;
    this.publisher = publisher;
    this.category = category;
    this.coverUrl = coverUrl;
    this.price = price;
  }
}
