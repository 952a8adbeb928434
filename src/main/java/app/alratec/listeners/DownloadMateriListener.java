/*
 * Click handler for one material row that runs the hosting activity's MateriDownloadTask, passing
 * the row's text5 value as the task's only argument.
 */
package app.alratec.listeners;

import android.os.StrictMode;
import android.view.View;

import c.c.a.ui.RowFiveAlt;
import com.ixvoria.recyclerview.alratec.HalamanMateri;

public class DownloadMateriListener implements View.OnClickListener{
    public final HalamanMateri.MateriAdapter holder;
    public final RowFiveAlt materi;

    public DownloadMateriListener(HalamanMateri.MateriAdapter itemAdapter, RowFiveAlt materi) {
        holder = itemAdapter;
        this.materi = materi;
    }

    @Override
    public void onClick(View view) {
        // Replaces the current thread's StrictMode policy with one that permits all operations
        // before the task is started.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        this.holder.activity.new MateriDownloadTask().execute(new String[]{this.materi.text5});
    }
}
