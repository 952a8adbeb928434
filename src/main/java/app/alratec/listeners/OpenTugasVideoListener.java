/*
 * Click handler that opens VideoActivity for the current assignment, passing DetailTugas.fileTugas
 * under the key video. OpenMateriVideoListener uses the same key for materials.
 */
package app.alratec.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.alratec.DetailTugas;
import com.ixvoria.recyclerview.helper.VideoActivity;

public class OpenTugasVideoListener implements View.OnClickListener{
    public final DetailTugas tugas;

    public OpenTugasVideoListener(DetailTugas detailTugas) {
        this.tugas = detailTugas;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.tugas, VideoActivity.class);
        intent.putExtra("video", this.tugas.fileTugas);
        this.tugas.startActivity(intent);
    }
}
