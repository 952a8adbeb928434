/*
 * Click handler on MainGuruValnodex that opens the BukuSewaLengkap screen, the same target as
 * ValnodexOpenRentalBooksListener.
 */
package app.valnodex.listener;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.valnodex.MainGuruValnodex;
import com.ixvoria.recyclerview.valnodex.buku.BukuSewaLengkap;

public class GuruOpenRentalBooksListener implements View.OnClickListener {
    public final MainGuruValnodex activity;

    public GuruOpenRentalBooksListener(MainGuruValnodex activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BukuSewaLengkap.class);
        // The intent carries no extras, so BukuSewaLengkap opens without any data from the caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
