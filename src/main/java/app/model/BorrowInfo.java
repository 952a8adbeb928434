package app.model;

public class BorrowInfo {
  public final String title, author, publisher, borrowDate, returnDate;

  /**
   * Arguments come title before author, the reverse of BookInfo; both dates are kept as text.
   */
  public BorrowInfo(String id, String title, String author, String publisher,
                    String coverUrl, String borrowDate, String returnDate) {
    this.title = title;
    this.author = author;
    this.publisher = publisher;
    this.borrowDate = borrowDate;
    this.returnDate = returnDate;
  }
}
