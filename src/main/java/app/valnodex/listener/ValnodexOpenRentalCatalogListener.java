/*
 * Click handler on MainValnodex that opens BukuSewaLengkap with no extras, the same launch as
 * ValnodexOpenRentalBooksListener.
 */
package app.valnodex.listener;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.valnodex.MainValnodex;
import com.ixvoria.recyclerview.valnodex.buku.BukuSewaLengkap;

public class ValnodexOpenRentalCatalogListener implements View.OnClickListener {
    public final MainValnodex activity;

    public ValnodexOpenRentalCatalogListener(MainValnodex activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BukuSewaLengkap.class);
        // Only the target class differs among the MainValnodex opener listeners.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
