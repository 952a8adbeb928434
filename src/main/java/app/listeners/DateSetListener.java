/*
 * Applies a date picked in HistoryLaporan. It stores the date as the query string, updates the
 * label, clears the loaded reports and requests reports for that day.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixvoria.recyclerview.HistoryLaporan;

import java.util.Calendar;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final HistoryLaporan laporan;

    public DateSetListener(HistoryLaporan laporan) {
        this.laporan = laporan;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar mycal = Calendar.getInstance();
        mycal.set(year, month, dayOfMonth);
        // DatePicker months are zero-based, hence the +1. There is no zero padding, so month 2 and
        // day 5 give "-3-5" in the query and "5-3-" in the label.
        laporan.tanggal = year + "-" +(month + 1) + "-" + (dayOfMonth);
        laporan.tanggalText.setText("Tanggal : " + dayOfMonth + "-" + (month + 1) + "-" + year);
        // count and reports are reset before loadReports so the new day's results do not mix with
        // the previous day's.
        laporan. count=0;
        laporan.reports.clear();
        laporan.loadReports(laporan.tanggal);

    }
}
