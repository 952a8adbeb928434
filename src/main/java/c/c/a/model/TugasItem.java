/*
 * Mutable holder of five public String fields for a task row.
 */
package c.c.a.model;

/**
 * Only five of the seven constructor arguments are kept. text and penulis are dropped, and the
 * sixth argument becomes text5.
 */
public class TugasItem
{
    public String text1;
    public String text2;
    public String text3;
    public String text4;
    public String text5;

    /**
     * MainAlratecTugasReminderClickListener reads text1, text2, text3 and text5; text4 is kept but
     * that listener does not read it.
     */
    public TugasItem(String text1, String text2, String text3, String text4,String text, String text5, String penulis) {
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
    }
}
