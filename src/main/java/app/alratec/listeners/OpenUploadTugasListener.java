/*
 * Click handler that opens UploadTugas for the current assignment, passing kodeSoal under kodesoal
 * and kelasCode under kdkelas.
 */
package app.alratec.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.alratec.DetailTugas;
import com.ixvoria.recyclerview.alratec.UploadTugas;

public class OpenUploadTugasListener implements View.OnClickListener{
    public final DetailTugas tugas;

    public OpenUploadTugasListener(DetailTugas detailTugas) {
        this.tugas = detailTugas;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.tugas, UploadTugas.class);
        // These match the extras OpenSoalListener sends to SoalActivity, so both screens receive
        // the same assignment and class codes.
        intent.putExtra("kodesoal", this.tugas.kodeSoal);
        intent.putExtra("kdkelas", this.tugas.kelasCode);
        this.tugas.startActivity(intent);
    }
}
