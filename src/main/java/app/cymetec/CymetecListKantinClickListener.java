package app.cymetec;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.cymetec.CymetecActivity;
import com.ixvoria.recyclerview.cymetec.ListKantin;

public class CymetecListKantinClickListener implements View.OnClickListener {
    public final CymetecActivity activity;

    public CymetecListKantinClickListener(CymetecActivity activity) {
        this.activity = activity;
    }
    /**
     * Opens ListKantin with an empty id_kategori. CymetecMenuClickListener passes a real category
     * code under the same key.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ListKantin.class);
        intent.putExtra("id_kategori", "");
        activity.startActivity(intent);
    }
}
