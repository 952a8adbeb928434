/*
 * Click handler that starts SoalActivity for the assignment shown in DetailTugas. It passes
 * kodeSoal under the key kodesoal and kelasCode under the key kdkelas.
 */
package app.alratec.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.alratec.DetailTugas;
import com.ixvoria.recyclerview.alratec.SoalActivity;

public class OpenSoalListener implements View.OnClickListener{
    public final DetailTugas tugas;

    public OpenSoalListener(DetailTugas detailTugas) {
        this.tugas = detailTugas;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.tugas, SoalActivity.class);
        // OpenUploadTugasListener sends the same two extra keys, with the same values, to
        // UploadTugas.
        intent.putExtra("kodesoal", this.tugas.kodeSoal);
        intent.putExtra("kdkelas", this.tugas.kelasCode);
        this.tugas.startActivity(intent);
    }
}
