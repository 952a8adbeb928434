/*
 * Opens a wa.me chat link addressed to BerandaActivity.teleponSekolah, with a message built from
 * the activity's summary. It then closes the favourites screen.
 */
package app.cymetec;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixvoria.recyclerview.BerandaActivity;
import com.ixvoria.recyclerview.cymetec.FavoritActivity;

public class FavoritOrderClickListener implements View.OnClickListener {
    public final FavoritActivity activity;

    public FavoritOrderClickListener(FavoritActivity activity) {
        this.activity = activity;
    }
    @Override public void onClick(View v) {
        // If startActivity throws, for example when no app can open the link, the exception is
        // printed and finish is skipped, so the screen stays open.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://wa.me/" + BerandaActivity.teleponSekolah + "?text=Pemesanan barang" + " : " + activity.summary + "\n \nApakah barang tersedia ?" + ""));
            activity.startActivity(intent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
