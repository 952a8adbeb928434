/*
 * Click handler for a result row of PencarianActivity's StoreAdapter; it starts DetailBarang from
 * the adapter's activity with the row's code as its one extra.
 */
package app.cymetec;

import android.content.Intent;
import android.view.View;

import app.absen.model.StudentRecord;

import com.ixvoria.recyclerview.cymetec.DetailBarang;
import com.ixvoria.recyclerview.cymetec.PencarianActivity;

public class SearchItemClickListener implements View.OnClickListener {
    public final PencarianActivity.StoreAdapter outer;
    /**
     * The row bound when the listener was created; its code field is read when the tap happens, so
     * it is the only value DetailBarang receives.
     */
    public final StudentRecord item;

    public SearchItemClickListener(PencarianActivity.StoreAdapter outer, StudentRecord item) {
        this.outer = outer;
        this.item = item;
    }

    /**
     * Opens DetailBarang for the tapped item. item.code is passed under the extra key
     * "idkategori"; the key must not be renamed on only one side.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(outer.activity, DetailBarang.class);
        intent.putExtra("idkategori", this.item.code);
        outer.activity.startActivity(intent);
    }
}
