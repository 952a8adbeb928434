/*
 * Sets up the category picker once its dialog is shown. It binds the activity's dataList to its
 * listView, and on a tap it copies the chosen row into the activity's category fields and reloads
 * the subjects. Each map in dataList must carry "id_kategori" and "nama_kategori". The adapter
 * writes these into text_catatan and text_nama, and the tap handler reads them back from those
 * same views.
 */
package app.alratec.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixvoria.recyclerview.alratec.HalamanMapel;
import com.smkn1sewon.indopustakaplus.R;

public class HalamanMapelCategoryShowListener implements DialogInterface.OnShowListener {
    public final HalamanMapel mapel;
    public final AlertDialog dialog;

    public HalamanMapelCategoryShowListener(HalamanMapel mapel, AlertDialog dialog) {
        this.mapel = mapel;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog2) {
        int res = R.layout.popup_kategori2;
        SimpleAdapter adapter = new SimpleAdapter(mapel
                .getApplicationContext(), mapel.dataList, res,
                new String[]{"id_kategori", "nama_kategori"},
                new int[]{R.id.text_catatan, R.id.text_nama});
        mapel.listView.setAdapter(adapter);
        mapel.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                dialog.cancel();
                // Values come from the tapped row's views rather than from dataList by position.
                mapel.queryText = ((TextView) view.findViewById(R.id.text_catatan)).getText().toString();
                mapel.sortOrder = ((TextView) view.findViewById(R.id.text_nama)).getText().toString();

                // A "SEMUA" id marks the all-categories row. It maps to id "semua" and name "Semua
                // Kategori" instead of the row's own values.
                if (mapel.queryText.equals("SEMUA")) {
                    mapel.progressDialog.setMessage("Memuat Tampilan . .");
                    if (!mapel.progressDialog.isShowing()) {
                        mapel.progressDialog.show();
                    }
                    mapel.categoryId = "semua";
                    mapel.categoryName = "Semua Kategori";
                    mapel.categoryTitle.setText(mapel.categoryName);
                } else {
                    mapel.progressDialog.setMessage("Memuat Tampilan . .");
                    if (!mapel.progressDialog.isShowing()) {
                        mapel.progressDialog.show();
                    }
                    mapel.categoryId = mapel.queryText;
                    mapel.categoryName = mapel.sortOrder;
                    mapel.categoryTitle.setText(mapel.categoryName);
                }

                // count returns to 0 so paging restarts for the newly chosen category, which
                // undoes any +8 steps from the page button.
                mapel.count = 0;
                HalamanMapel.loadAllSubjects(mapel);

            }
        });
    }
}
