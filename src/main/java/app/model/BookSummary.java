package app.model;

public class BookSummary {
  public final String rating, studentName, reviewText, reviewDate;

  /**
   * Arguments come in the result_review order: idbuku_review, rating_review, isi_review, id_user, nama_siswa,
   * tanggal_review.
   */
  public BookSummary(String bookId, String rating, String reviewText, String userId, String studentName,
                     String reviewDate) {
    this.rating = rating;
    this.studentName = studentName;
    this.reviewText = reviewText;
    this.reviewDate = reviewDate;
  }
}
