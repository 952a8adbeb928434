/*
 * Mutable holder for a subject-page row, with seven public String fields.
 */
package c.c.a.model;

/**
 * One row of the subject page. The constructor takes the reply's fields in the order id_soal,
 * judul_soal, deskripsi, foto, status, tanggal_mulai, tanggal_berakhir, nilai; nilai is not kept.
 */
public class MapelItem
{
    public String id;
    public String title;
    public String category;
    public String imageUrl;
    public String status;
    public String date;
    public String deadline;

    /**
     * Arguments are positional: for (a, b, c, d, e, f, g, h), id = a and deadline = g, while h is
     * dropped.
     */
    public MapelItem(String id, String title, String category, String imageUrl, String status, String date,
                     String deadline, String nilai) {
        this.id = id;
        this.title = title;
        this.category = category;
        this.imageUrl = imageUrl;
        this.status = status;
        this.date = date;
        this.deadline = deadline;
    }
}
