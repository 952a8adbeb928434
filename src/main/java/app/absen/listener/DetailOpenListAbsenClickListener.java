/*
 * Opens the ListAbsen screen from DetailAbsen after showing a loading message, and passes the
 * class id and main absen id as intent extras under the keys id_kelas and id_absen_utama.
 */
package app.absen.listener;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.absen.DetailAbsen;
import com.ixvoria.recyclerview.absen.ListAbsen;

public class DetailOpenListAbsenClickListener implements View.OnClickListener {

    public final DetailAbsen detailAbsen;

    public DetailOpenListAbsenClickListener(DetailAbsen detailAbsen) {
        this.detailAbsen = detailAbsen;
    }

    @Override
    public void onClick(View view) {
        // The message is set before showProgress so the indicator opens with this text.
        detailAbsen.progressDialog.setMessage("Memuat Tampilan . .");
        detailAbsen.showProgress();
        Intent intent = new Intent(detailAbsen, ListAbsen.class);
        intent.putExtra("id_kelas", detailAbsen.classId);
        intent.putExtra("id_absen_utama", detailAbsen.mainAbsenId);
        detailAbsen.startActivity(intent);
    }
}
