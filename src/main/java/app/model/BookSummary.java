package app.model;

public class BookSummary {
  public final String id, title, author, coverUrl;

  /**
   * The id field takes the pushId argument, the second parameter.
   */
  public BookSummary(String year, String pushId, String author, String publisher, String title, String coverUrl) {
    this.id = pushId;
    this.title = title;
    this.author = author;
    this.coverUrl = coverUrl;
  }
}
