/*
 * Opens the subject-category picker dialog on click: it inflates popup_kategori, points the
 * activity's listView at the dialog's list, and leaves filling that list to KategoriShowListener,
 * which runs once the dialog is shown.
 */
package app.alratec.listeners;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvoria.recyclerview.alratec.HalamanMateri;
import com.smkn1sewon.indopustakaplus.R;

public class KategoriDialogClickListener implements View.OnClickListener {
    public final HalamanMateri materi;

    public KategoriDialogClickListener(HalamanMateri materi) {
        this.materi = materi;
    }

    @Override
    public void onClick(View v) {
        // Empties items before a category is picked, because MateriResponseListener appends rows
        // rather than replacing them.
        materi.items.clear();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(materi);
        LayoutInflater inflater = materi.getLayoutInflater();
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.popup_kategori, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);
        TextView title = dialogView.findViewById(R.id.judul);
        // The shared listView field now refers to the dialog's list, so KategoriShowListener fills
        // this one; its adapter stays cleared until then.
        materi.listView = dialogView.findViewById(R.id.list_cust);
        materi.listView.setAdapter(null);
        title.setText("KATEGORI MAPEL");

        AlertDialog dialog2 = dialogBuilder.create();

        dialog2.setOnShowListener(new KategoriShowListener(materi, dialog2));

        dialog2.show();
    }
}
