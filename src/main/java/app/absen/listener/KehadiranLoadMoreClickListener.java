/*
 * Asks Kehadiran for more attendance rows by raising its jumlah counter by 8 and loading again for
 * the current tanggal.
 */
package app.absen.listener;

import android.view.View;

import com.ixvoria.recyclerview.absen.Kehadiran;

public class KehadiranLoadMoreClickListener implements View.OnClickListener {

    public final Kehadiran kehadiran;

    public KehadiranLoadMoreClickListener(Kehadiran kehadiran) {
        this.kehadiran = kehadiran;
    }

    @Override
    public void onClick(View view) {
        kehadiran.jumlah += 8;
        kehadiran.loadAbsen(kehadiran.tanggal);
    }
}
