package app.detail;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.valnodex.buku.Baca;
import com.ixvoria.recyclerview.valnodex.buku.DetailSewa;

public class SewaReadClickListener implements View.OnClickListener {

    private final DetailSewa sewa;

    public SewaReadClickListener(DetailSewa sewa) {
        this.sewa = sewa;
    }

    @Override
    public void onClick(View view) {
        // Opens Baca with sewa.pdf_peminjaman under "PATH", then finishes DetailSewa so Back from the
        // reader does not return here.
        Intent intent = new Intent(sewa, Baca.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("PATH", sewa.pdf_peminjaman);
        sewa.startActivity(intent);
        sewa.finish();
    }
}
