/*
 * Handles a tap on a list row by reading the row's id, title and description text views. It shows
 * the activity's progress dialog and then opens DetailBantuan with those three values as extras.
 */
package c.c.a.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixvoria.recyclerview.profil.BantuanActivity;
import com.ixvoria.recyclerview.profil.DetailBantuan;
import com.smkn1sewon.indopustakaplus.R;

public class BantuanItemClickListener implements AdapterView.OnItemClickListener
{
    public final BantuanActivity activity;

    public BantuanItemClickListener(BantuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The values come from the row's visible TextViews, not from adapter data, so the row
        // layout must contain all three ids.
        TextView id_judul = view.findViewById(R.id.id_judul), judul = view.findViewById(R.id.judul), deskripsi = view.findViewById(R.id.deskripsi);
        String id_bantuan = id_judul.getText().toString(), judul_bantuan = judul.getText().toString(), isi_bantuan = deskripsi.getText().toString();

        activity.progressDialog.setMessage("Memuat Tampilan . .");
        // Skips show() when the dialog is already up, for example after a second quick tap on a
        // row.
        if (!activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
        Intent i = new Intent(activity, DetailBantuan.class);
        i.putExtra("id_bantuan", id_bantuan);
        i.putExtra("judul", judul_bantuan);
        i.putExtra("isi", isi_bantuan);
        activity.startActivity(i);
    }
}
