/*
 * Click handler that shows ListKantin's progress dialog with a loading message and then opens
 * PencarianActivity.
 */
package app.cymetec;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.cymetec.ListKantin;
import com.ixvoria.recyclerview.cymetec.PencarianActivity;

public class OpenSearchListener implements View.OnClickListener {
    public final ListKantin kantin;

    public OpenSearchListener(ListKantin list) {
        this.kantin = list;
    }

    @Override
    public void onClick(View view) {
        this.kantin.progressDialog.setMessage("Memuat Tampilan . .");
        // show is called only when the dialog is not already visible, so a second tap does not
        // show it again.
        if (!kantin.progressDialog.isShowing()) {
            kantin.progressDialog.show();
        }
        Intent intent = new Intent(this.kantin, PencarianActivity.class);
        // An empty string is passed as id_kategori rather than ListKantin.categoryId.
        intent.putExtra("id_kategori", "");
        this.kantin.startActivity(intent);
    }
}
