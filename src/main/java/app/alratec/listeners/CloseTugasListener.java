/*
 * Click handler that closes the DetailTugas activity it was built with by calling finish on it.
 */
package app.alratec.listeners;

import android.view.View;

import com.ixvoria.recyclerview.alratec.DetailTugas;

public class CloseTugasListener implements View.OnClickListener{

    public final DetailTugas tugas;

    public CloseTugasListener(DetailTugas dTugas) { tugas = dTugas; }

    @Override
    public void onClick(View view) {
        this.tugas.finish();
    }
}
