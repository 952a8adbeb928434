/*
 * Begins choosing a report photo in LaporanGuru. It clears signatureView, then shows a titled list
 * dialog whose item taps go to PhotoSourceDialogListener.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.ixvoria.recyclerview.LaporanGuru;
import com.smkn1sewon.indopustakaplus.R;

public class PhotoPickClickListener implements View.OnClickListener {
    public final LaporanGuru guru;

    public PhotoPickClickListener(LaporanGuru guru) {
        this.guru = guru;
    }

    @Override
    public void onClick(View v) {
        guru.signatureView.setImageResource(0);
        // The same array is given to the dialog and to its listener, which compares labels by
        // position. The labels here and the strings checked there must match exactly.
        final CharSequence[] items = {"Ambil Foto",
                "Ambil dari Galeri", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(guru);
        builder.setTitle("Tambah Foto!");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setItems(items, new PhotoSourceDialogListener(guru, items));
        builder.show();
    }
}
