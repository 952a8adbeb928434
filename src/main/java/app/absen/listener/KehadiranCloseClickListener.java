/*
 * Click handler that ends the Kehadiran activity it was given by calling finish on it; the
 * activity reference is its only state.
 */
package app.absen.listener;

import android.view.View;

import com.ixvoria.recyclerview.absen.Kehadiran;

public class KehadiranCloseClickListener implements View.OnClickListener {
    public final Kehadiran kehadiran;

    public KehadiranCloseClickListener(Kehadiran kehadiran) {
        this.kehadiran = kehadiran;
    }

    @Override
    public void onClick(View view) {
        kehadiran.finish();
    }
}
