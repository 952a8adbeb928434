package app.model;

public class BookDetailInfo {
  public final String id, title, rentalCode, rentDate, expiryDate, status;

  /**
   * The second argument, not transactionId, becomes id; the rental code precedes title.
   */
  public BookDetailInfo(String transactionId, String id, String rentalCode, String title, String author,
                        String rentDate, String price, String expiryDate, String status) {
    this.id = id;
    this.title = title;
    this.rentalCode = rentalCode;
    this.rentDate = rentDate;
    this.expiryDate = expiryDate;
    this.status = status;
  }
}
