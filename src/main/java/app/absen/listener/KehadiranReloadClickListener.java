/*
 * Click handler that opens the date picker by passing its Kehadiran activity to the static
 * Kehadiran.showDatePicker.
 */
package app.absen.listener;

import android.view.View;

import com.ixvoria.recyclerview.absen.Kehadiran;

public class KehadiranReloadClickListener implements View.OnClickListener {

    public final Kehadiran kehadiran;

    public KehadiranReloadClickListener(Kehadiran kehadiran) {
        this.kehadiran = kehadiran;
    }

    @Override
    public void onClick(View view) {
        Kehadiran.showDatePicker(kehadiran);
    }
}
