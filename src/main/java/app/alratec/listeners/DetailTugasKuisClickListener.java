/*
 * Opens the DetailTugas activity for a tapped quiz row, passing the row's text1 value under
 * "kodesoal" and the fixed marker "kuis" under "status_jenis".
 */
package app.alratec.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.alratec.DetailTugas;
import com.ixvoria.recyclerview.alratec.MainAlratec;

import c.c.a.model.KuisItem;

public class DetailTugasKuisClickListener implements View.OnClickListener {
    public final MainAlratec.QuizAdapter holder;
    public final KuisItem item;

    public DetailTugasKuisClickListener(MainAlratec.QuizAdapter holder, KuisItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The adapter's MainAlratec instance supplies both the Intent context and the
        // startActivity call.
        Intent i = new Intent(holder.mainAlratec, DetailTugas.class);
        i.putExtra("kodesoal", item.text1);
        i.putExtra("status_jenis", "kuis");
        holder.mainAlratec.startActivity(i);
    }
}
