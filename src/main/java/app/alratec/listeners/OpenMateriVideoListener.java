/*
 * Click handler for one material row that opens VideoActivity, passing the row's text5 value under
 * the extra key video.
 */
package app.alratec.listeners;

import android.content.Intent;
import android.view.View;

import c.c.a.ui.RowFiveAlt;
import com.ixvoria.recyclerview.alratec.HalamanMateri;
import com.ixvoria.recyclerview.helper.VideoActivity;

public class OpenMateriVideoListener implements View.OnClickListener {
    public final HalamanMateri.MateriAdapter holder;
    public final RowFiveAlt materi;

    public OpenMateriVideoListener(HalamanMateri.MateriAdapter itemAdapter, RowFiveAlt materi) {
        holder = itemAdapter;
        this.materi = materi;
    }

    @Override
    public void onClick(View view) {
        // The adapter's activity field is the context for the intent and the caller of
        // startActivity, as in OpenMateriReaderListener.
        Intent intent = new Intent(holder.activity, VideoActivity.class);
        intent.putExtra("video", materi.text5);
        holder.activity.startActivity(intent);
    }
}
