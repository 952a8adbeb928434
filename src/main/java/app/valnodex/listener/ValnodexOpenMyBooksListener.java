/*
 * Click handler on MainValnodex that opens BukuSaya and passes the activity's userName as an
 * extra.
 */
package app.valnodex.listener;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.valnodex.MainValnodex;
import com.ixvoria.recyclerview.valnodex.buku.BukuSaya;

public class ValnodexOpenMyBooksListener implements View.OnClickListener {
    public final MainValnodex activity;

    public ValnodexOpenMyBooksListener(MainValnodex activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BukuSaya.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extra is named "id_user" although its value is userName, and BukuSaya must read it
        // under this exact key.
        intent.putExtra("id_user", activity.userName);
        activity.startActivity(intent);
    }
}
