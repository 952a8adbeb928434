/*
 * Mutable holder for one multiple-choice question: the question text, five options, the picked
 * option, the answer key, and image URLs for the question and for each option.
 */
package c.c.a.model;

/**
 * One stored question row of the local soal table. The constructor takes the columns in table
 * order, without banyak: id_soal (not kept), nomor, soal, jawaban1 to jawaban5, status (the chosen option),
 * jawaban (the key), then the image URLs soal2 and jawaban12 to jawaban52.
 */
public class SoalItem
{
    public String nomor;
    public String soal;
    public String jawaban1;
    public String jawaban2;
    public String jawaban3;
    public String jawaban4;
    public String jawaban5;
    public String status;
    public String jawaban;
    /**
     * The five image fields run parallel to soal and jawaban1 to jawaban5, one URL for each text.
     */
    public String gambarSoal;
    public String gambarJawaban1;
    public String gambarJawaban2;
    public String gambarJawaban3;
    public String gambarJawaban4;
    public String gambarJawaban5;

    /**
     * Sixteen String arguments in a row, so a shifted argument compiles and lands in the wrong
     * field; gambarSoal is the eleventh argument and gambarJawaban5 the sixteenth.
     */
    public SoalItem(String idSoal, String nomor, String soal, String jawaban1, String jawaban2, String jawaban3,
                    String jawaban4, String jawaban5, String status, String jawaban, String gambarSoal,
                    String gambarJawaban1, String gambarJawaban2, String gambarJawaban3, String gambarJawaban4,
                    String gambarJawaban5) {
        // idSoal, the first argument, is not stored, so an item cannot be matched back to its row
        // by id.
        this.nomor = nomor;
        this.soal = soal;
        this.jawaban1 = jawaban1;
        this.jawaban2 = jawaban2;
        this.jawaban3 = jawaban3;
        this.jawaban4 = jawaban4;
        this.jawaban5 = jawaban5;
        this.status = status;
        this.jawaban = jawaban;
        this.gambarSoal = gambarSoal;
        this.gambarJawaban1 = gambarJawaban1;
        this.gambarJawaban2 = gambarJawaban2;
        this.gambarJawaban3 = gambarJawaban3;
        this.gambarJawaban4 = gambarJawaban4;
        this.gambarJawaban5 = gambarJawaban5;
    }
}
