package app.model;

public class ReadingInfo {
  public final String id, title, loanCode, loanStatus, postDate, expiryDate;

  /**
   * The loan id comes first and the loan code precedes title; callers must keep this positional order.
   */
  public ReadingInfo(String loanId, String id, String loanCode, String title, String author,
                     String loanStatus, String postDate, String expiryDate) {
    this.id = id;
    this.title = title;
    this.loanCode = loanCode;
    this.loanStatus = loanStatus;
    this.postDate = postDate;
    this.expiryDate = expiryDate;
  }
}
