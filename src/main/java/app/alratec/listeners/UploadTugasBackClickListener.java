/*
 * Back button handler that calls finish on the UploadTugas activity it holds, with no prompt or
 * cleanup first.
 */
package app.alratec.listeners;

import android.view.View;

import com.ixvoria.recyclerview.alratec.UploadTugas;

public class UploadTugasBackClickListener implements View.OnClickListener {
    public final UploadTugas uploadTugas;

    public UploadTugasBackClickListener(UploadTugas uploadTugas) {
        this.uploadTugas = uploadTugas;
    }

    @Override
    public void onClick(View v) {
        uploadTugas.finish();
    }
}
