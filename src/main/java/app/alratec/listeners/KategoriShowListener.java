/*
 * Fills the category dialog's list once it is shown and turns a tap on a row into a new materials
 * query. Rows come from materi.dataList, whose maps carry id_kategori and nama_kategori. The
 * tapped row's two text views are read back into the activity's category fields, the offset is
 * reset to 0, and HalamanMateri.loadMateri fetches the first page.
 */
package app.alratec.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixvoria.recyclerview.alratec.HalamanMateri;
import com.smkn1sewon.indopustakaplus.R;

public class KategoriShowListener implements DialogInterface.OnShowListener {
    /**
     * Kept as a field because the onShow parameter shadows this name, which is why the item click
     * uses the qualified KategoriShowListener.this.dialog.
     */
    public final AlertDialog dialog;
    public final HalamanMateri materi;

    public KategoriShowListener(HalamanMateri materi, AlertDialog dialog) {
        this.materi = materi;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Binds each map's id_kategori to text_catatan and nama_kategori to text_nama in
        // popup_kategori2 rows, so the tap handler can read the id back from text_catatan.
        SimpleAdapter simpleAdapter = new SimpleAdapter(
                materi.getApplicationContext(),
                materi.dataList,
                R.layout.popup_kategori2,
                new String[]{
                        "id_kategori",
                        "nama_kategori"
                },
                new int[]{
                        R.id.text_catatan,
                        R.id.text_nama
                }
        );
        materi.listView.setAdapter(simpleAdapter);
        materi.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adap, View view, int posisi, long id) {
                KategoriShowListener.this.dialog.cancel();
                Object queryText = ((TextView) view.findViewById(R.id.text_catatan)).getText().toString();
                materi.queryText = String.valueOf(queryText);
                Object setSort = ((TextView) view.findViewById(R.id.text_nama)).getText().toString();
                materi.sortOrder = String.valueOf(setSort);

                // The SEMUA row maps to the fixed id semua, while any other row uses its shown id
                // and name as categoryId and categoryName.
                if (materi.queryText.equals("SEMUA")) {
                    materi.progressDialog.setMessage("Memuat Tampilan . .");
                    if (!materi.progressDialog.isShowing()) {
                        materi.progressDialog.show();
                    }
                    materi.categoryId = "semua";
                    materi.categoryName = "Semua Kategori";
                } else {
                    materi.progressDialog.setMessage("Memuat Tampilan . .");
                    if (!materi.progressDialog.isShowing()) {
                        materi.progressDialog.show();
                    }
                    materi.categoryId = materi.queryText;
                    materi.categoryName = materi.sortOrder;
                }
                materi.categoryTitle.setText(materi.categoryName);
                // Starts the new category at offset 0 so it does not open partway through its
                // list.
                materi.count = 0;
                HalamanMateri.loadMateri(materi);
            }
        });
    }

}
