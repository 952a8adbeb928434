/*
 * Mutable holder of six public String fields; nothing here gives the slots a meaning.
 */
package c.c.a.model;

/**
 * Plain holder. The constructor arguments land in text1 to text6 in the order given, with no null
 * checks.
 */
public class GuruItem
{
    /**
     * The fields are public and not final, so any holder can overwrite them after construction.
     */
    public String text1;
    public String text2;
    public String text3;
    public String text4;
    public String text5;
    public String text6;

    public GuruItem(String text1, String text2, String text3, String text4, String text5,String text6) {
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
    }
}
