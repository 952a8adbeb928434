package app.model;

public class BookListing {
    public final String id, year, author, publisher, coverUrl, stock, status;

    /**
     * Argument order is id, author, title, publisher, year; year stays a string, not a number.
     */
    public BookListing(String id, String author, String title, String publisher, String year,
                       String coverUrl, String stock, String status) {
        this.id = id;
        this.year = year;
        this.author = author;
        this.publisher = publisher;
        this.coverUrl = coverUrl;
        this.stock = stock;
        this.status = status;
    }
}
