package app.model;

public class ReadingInfo {
  public final String id, title, author, publisher, coverUrl, status;

  /**
   * Year comes first and author precedes title; callers must keep this positional order.
   */
  public ReadingInfo(String year, String id, String author, String title, String pushId,
                     String publisher, String coverUrl, String status) {
    this.id = id;
    this.title = title;
    this.author = author;
    this.publisher = publisher;
    this.coverUrl = coverUrl;
    this.status = status;
  }
}
