/*
 * Plain holder of five public strings; the constructor copies its text1 to text5 arguments into
 * the fields of the same names.
 */
package c.c.a.ui;

public class RowFiveAlt
{
    public String text1;
    public String text2;
    public String text3;
    public String text4;
    public String text5;

    public RowFiveAlt(String text, String text1, String text2, String judul, String text3, String text4, String text5) {
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
    }
}
