/*
 * Click handler on a product row that opens DetailBarang for the record held by that row.
 */
package app.cymetec;

import android.content.Intent;
import android.view.View;

import app.absen.model.StudentRecord;
import com.ixvoria.recyclerview.cymetec.DetailBarang;
import com.ixvoria.recyclerview.cymetec.ListKantin;

public class OpenDetailListener implements View.OnClickListener {
    public final ListKantin.KantinAdapter holder;
    public final StudentRecord item;

    public OpenDetailListener(ListKantin.KantinAdapter itemAdapter, StudentRecord agenda) {
        this.holder = itemAdapter;
        this.item = agenda;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.holder.activity, DetailBarang.class);
        // The value sent under idkategori is the item's own code, not the list's categoryId.
        intent.putExtra("idkategori", this.item.code);
        this.holder.activity.startActivity(intent);
    }
}
