/*
 * Click handler that calls the static UploadTugas.openFilePicker with the UploadTugas screen it
 * was built for.
 */
package app.alratec.listeners;

import android.view.View;

import com.ixvoria.recyclerview.alratec.UploadTugas;

public class UploadTugasChooseClickListener implements View.OnClickListener {
    /**
     * The screen whose picker opens on every tap.
     */
    public final UploadTugas uploadTugas;

    public UploadTugasChooseClickListener(UploadTugas uploadTugas) {
        this.uploadTugas = uploadTugas;
    }

    @Override
    public void onClick(View v) {
        // Only opens the file picker; UploadTugasFileClickListener sends the upload.
        UploadTugas.openFilePicker(uploadTugas);
    }
}
