package app.listeners;

/**
 * One report row of HalamanLaporan.php, with public, mutable fields; the photo is not kept.
 */
public class ItemData {
    public String tglPosting, keterangan, idLaporan, kdKepegawaian;

    public ItemData(String idLaporan, String kdKepegawaian, String tglPosting, String keterangan, String fotoBukti) {
        this.idLaporan = idLaporan;
        this.kdKepegawaian = kdKepegawaian;
        this.tglPosting = tglPosting;
        this.keterangan = keterangan;
    }

}
