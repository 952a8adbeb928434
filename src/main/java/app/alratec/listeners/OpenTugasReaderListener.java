/*
 * Click handler that opens the Baca screen for the current assignment, passing
 * DetailTugas.fileTugas under the key PATH. OpenMateriReaderListener uses the same key for
 * materials.
 */
package app.alratec.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.alratec.DetailTugas;
import com.ixvoria.recyclerview.valnodex.buku.Baca;

public class OpenTugasReaderListener implements View.OnClickListener{
    public final DetailTugas tugas;

    public OpenTugasReaderListener(DetailTugas detailTugas) {
        this.tugas = detailTugas;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.tugas, Baca.class);
        intent.putExtra("PATH", this.tugas.fileTugas);
        this.tugas.startActivity(intent);
    }
}
