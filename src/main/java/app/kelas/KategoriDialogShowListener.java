package app.kelas;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixvoria.recyclerview.siswa.HalamanKelas;
import com.smkn1sewon.indopustakaplus.R;

/**
 * Called when a category picker {@link android.app.AlertDialog} appears.
 *
 * Populates the dialog's list view with a {@link SimpleAdapter} showing
 * every category id and name. On item click it records the selected
 * category id/name, updates the title label, resets the keyword field,
 * and reloads the list for that category.
 */
public class KategoriDialogShowListener implements DialogInterface.OnShowListener {

    public final HalamanKelas kelas;
    public final AlertDialog dialog;

    public KategoriDialogShowListener(HalamanKelas kelas, AlertDialog dialog) {
        this.kelas = kelas;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Build the list adapter that maps category fields to the two
        // text views defined in popup_kategori2.xml.
        SimpleAdapter adapter = new SimpleAdapter(
                kelas.getApplicationContext(),
                kelas.kategoriList,
                R.layout.popup_kategori2,
                new String[]{"id_kategori", "nama_kategori"},
                new int[]{R.id.text_catatan, R.id.text_nama}
        );
        kelas.kategoriListView.setAdapter(adapter);
        kelas.kategoriListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.cancel();
                // Read the selected category's id and name from the tapped item view.
                kelas.kategoriId = ((TextView) view.findViewById(R.id.text_catatan)).getText().toString();
                kelas.kategoriName = ((TextView) view.findViewById(R.id.text_nama)).getText().toString();
                // Only the exact id "SEMUA" sets filterMode. Any other pick leaves filterMode at
                // its previous value.
                if (kelas.kategoriId.equals("SEMUA")) {
                    kelas.progressDialog.setMessage("Memuat Tampilan . .");
                    kelas.showLoading();
                    kelas.filterMode = "semua";
                    kelas.kategoriTitle = "Semua Kategori";
                } else {
                    kelas.progressDialog.setMessage("Memuat Tampilan . .");
                    kelas.showLoading();
                    kelas.kategoriTitle = kelas.kategoriName;
                }
                // Update the title label and reload the list for the new category.
                kelas.kategoriLabel.setText(kelas.kategoriTitle);
                // The keyword is cleared before loadData runs for the new category.
                kelas.keywordInput.setText("");
                kelas.offset = 0;
                HalamanKelas.loadData(kelas, kelas.kategoriId);
            }
        });
    }
}
