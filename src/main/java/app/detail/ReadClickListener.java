/*
 * Opens the Baca activity for the current book with activity.pdfUrl under the "PATH" extra. It
 * then finishes the DetailActivity, so Back from Baca does not return to it.
 */
package app.detail;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.valnodex.buku.Baca;
import com.ixvoria.recyclerview.valnodex.buku.DetailActivity;

public class ReadClickListener implements View.OnClickListener {

    private final DetailActivity activity;

    public ReadClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, Baca.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("PATH", activity.pdfUrl);
        activity.startActivity(intent);
        activity.finish();
    }
}
