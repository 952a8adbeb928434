/*
 * Click handler for an item row of CymetecActivity's ItemAdapter; it builds an Intent from the
 * adapter's activity to DetailBarang with the row's code and starts it.
 */
package app.cymetec;

import android.content.Intent;
import android.view.View;

import app.absen.model.StudentRecord;

import com.ixvoria.recyclerview.cymetec.DetailBarang;
import com.ixvoria.recyclerview.cymetec.CymetecActivity;

public class CymetecItemClickListener implements View.OnClickListener {
    public final CymetecActivity.ItemAdapter outer;
    /**
     * The tapped row; only its code is read, at tap time rather than when the listener is made.
     */
    public final StudentRecord item;

    public CymetecItemClickListener(CymetecActivity.ItemAdapter outer, StudentRecord item) {
        this.outer = outer;
        this.item = item;
    }

    /**
     * Opens DetailBarang for the tapped item. item.code goes under the extra key "idkategori",
     * matching SearchItemClickListener.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(outer.activity, DetailBarang.class);
        intent.putExtra("idkategori", this.item.code);
        outer.activity.startActivity(intent);
    }
}
