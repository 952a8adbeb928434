/*
 * Click handler for one material row that opens the Baca screen, passing the row's text5 value
 * under the extra key PATH.
 */
package app.alratec.listeners;

import android.content.Intent;
import android.view.View;

import c.c.a.ui.RowFiveAlt;
import com.ixvoria.recyclerview.alratec.HalamanMateri;
import com.ixvoria.recyclerview.valnodex.buku.Baca;

public class OpenMateriReaderListener implements View.OnClickListener{
    public final HalamanMateri.MateriAdapter holder;
    public final RowFiveAlt materi;

    public OpenMateriReaderListener(HalamanMateri.MateriAdapter itemAdapter, RowFiveAlt materi) {
        holder = itemAdapter;
        this.materi = materi;
    }

    @Override
    public void onClick(View view) {
        // The adapter's activity field serves both as the intent's source context and as the
        // caller of startActivity.
        Intent intent = new Intent(holder.activity, Baca.class);
        intent.putExtra("PATH", materi.text5);
        holder.activity.startActivity(intent);
    }
}
