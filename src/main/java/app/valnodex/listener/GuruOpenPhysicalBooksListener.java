/*
 * Click handler on MainGuruValnodex that opens the BukuFisikLengkap screen, the same target as
 * ValnodexOpenPhysicalListener.
 */
package app.valnodex.listener;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.valnodex.MainGuruValnodex;
import com.ixvoria.recyclerview.valnodex.fisik.BukuFisikLengkap;

public class GuruOpenPhysicalBooksListener implements View.OnClickListener {
    public final MainGuruValnodex activity;

    public GuruOpenPhysicalBooksListener(MainGuruValnodex activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BukuFisikLengkap.class);
        // FLAG_ACTIVITY_NEW_TASK is added here as in every listener in this package that starts a
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
