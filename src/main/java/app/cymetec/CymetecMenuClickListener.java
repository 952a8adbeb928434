/*
 * Routes a tap on a category entry. The special code "semua" shows the progress dialog and opens
 * MainActivity. Any other code opens ListKantin and passes that code as the id_kategori extra.
 */
package app.cymetec;

import android.content.Intent;
import android.view.View;

import app.absen.model.ClassRecord;

import com.ixvoria.recyclerview.POS.MainActivity;
import com.ixvoria.recyclerview.cymetec.CymetecActivity;
import com.ixvoria.recyclerview.cymetec.ListKantin;

public class CymetecMenuClickListener implements View.OnClickListener {
    public final CymetecActivity.CategoryAdapter outer;
    public final ClassRecord item;

    public CymetecMenuClickListener(CymetecActivity.CategoryAdapter outer, ClassRecord item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        final Intent intent;
        // item.code must be non-null because equals is called on it, and the comparison is
        // case-sensitive.
        if (item.code.equals("semua")) {
            outer.activity.progressDialog.setMessage("Memuat Tampilan . .");
            outer.activity.showProgress();
            intent = new Intent(outer.activity, MainActivity.class);
        } else {
            intent = new Intent(outer.activity, ListKantin.class);
            intent.putExtra("id_kategori", item.code);
        }
        outer.activity.startActivity(intent);
    }
}
