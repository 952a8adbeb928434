/*
 * Immutable value holder for one rental transaction whose ten final String fields are set once in
 * the constructor.
 */
package app.model;

/**
 * One rental transaction row of list_transaksi.php; every value is kept as text.
 */
public class TransactionItem {
  /**
   * Dates, duration and total stay strings; no format or amount is checked here, so callers parse
   * them.
   */
  public final String transactionId, transactionCode, bookId, title, rentDate, rentDuration, expiryDate,
      paymentDeadline, total, paymentStatus;

  /**
   * Arguments come in the list_transaksi field order: id_transaksi, kode_transaksi, id_buku, judul, tanggal_sewa,
   * lama_sewa, tanggal_exp_sewa, batas_pembayaran, total_pembayaran, status_aktif_sewa.
   */
  public TransactionItem(String transactionId, String transactionCode, String bookId, String title, String rentDate,
                         String rentDuration, String expiryDate, String paymentDeadline, String total,
                         String paymentStatus) {
    this.transactionId = transactionId;
    this.transactionCode = transactionCode;
    this.bookId = bookId;
    this.title = title;
    this.rentDate = rentDate;
    this.rentDuration = rentDuration;
    this.expiryDate = expiryDate;
    this.paymentDeadline = paymentDeadline;
    this.total = total;
    this.paymentStatus = paymentStatus;
  }
}
