/*
 * Applies a date picked in a DatePickerDialog to the Kehadiran screen. It stores the date, updates
 * the label, resets jumlah and the list, and then loads attendance for that date.
 */
package app.absen.listener;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixvoria.recyclerview.absen.Kehadiran;

import java.util.Calendar;

public class KehadiranDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final Kehadiran kehadiran;

    public KehadiranDateSetListener(Kehadiran kehadiran) {
        this.kehadiran = kehadiran;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(year, monthOfYear, dayOfMonth);
        // Picker months are zero-based, hence the +1, and no part is zero-padded: month 0 and day
        // 5 give the suffix -1-5 in the stored value, and the label reads 5-1- followed by the
        // year.
        kehadiran.tanggal = "" + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        kehadiran.textTanggal.setText("Tanggal : " + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
        // jumlah is reset to 0 and the list cleared before loading, so the new date starts empty.
        kehadiran.jumlah = 0;
        kehadiran.absenList.clear();
        kehadiran.loadAbsen(kehadiran.tanggal);
    }


}
