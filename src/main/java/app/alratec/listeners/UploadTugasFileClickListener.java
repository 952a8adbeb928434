/*
 * Checks that a file was chosen and, if so, posts it with the task details as a multipart request
 * to HalamanBerkas.php under AppConfig.soalJsonUrl. The reply goes to UploadTugasResponseListener,
 * which dismisses the progress dialog opened here on every outcome.
 */
package app.alratec.listeners;

import android.app.AlertDialog;
import android.view.View;

import app.session.AppConfig;
import com.ixvoria.recyclerview.alratec.UploadTugas;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadTugasFileClickListener implements View.OnClickListener {
    public final UploadTugas uploadTugas;

    public UploadTugasFileClickListener(UploadTugas uploadTugas) {
        this.uploadTugas = uploadTugas;
    }

    @Override
    public void onClick(View v) {
        // A null or empty filePath stops here with a notice: no request is built and the progress
        // dialog is not shown.
        if (uploadTugas.filePath == null || uploadTugas.filePath.isEmpty()) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(uploadTugas);
            builder1.setMessage("File tidak boleh kosong. .");
            builder1.setCancelable(true);

            builder1.setPositiveButton(
                    "Oke",
                    (dialog, id) -> {
                        dialog.cancel();
                    });
            AlertDialog alert11 = builder1.create();
            alert11.show();
        } else {
            uploadTugas.progressDialog.setMessage("Memuat Tampilan . .");
            // This guard keeps an already visible dialog from being shown again.
            if (!uploadTugas.progressDialog.isShowing()) {
                uploadTugas.progressDialog.show();
            }

            // build the multipart upload request and queue it
            File file = new File(uploadTugas.filePath);
            String url = AppConfig.soalJsonUrl + "HalamanBerkas.php";
            // The body carries four text parts plus the file under the part name "uploadedfile1".
            ANRequest.MultiPartBuilder requestBuilder = new ANRequest.MultiPartBuilder<>(url);
            requestBuilder.addMultipartParameter("nama", uploadTugas.fileName);
            requestBuilder.addMultipartParameter("username", uploadTugas.userName);
            requestBuilder.addMultipartParameter("kodesoal", uploadTugas.kodeSoal);
            requestBuilder.addMultipartParameter("kdkelas", uploadTugas.kelasCode);
            requestBuilder.addMultipartFile("uploadedfile1", file);
            // The "uploadTag" tag lets the networking library refer to this request by name, for
            // example to cancel it. HIGH priority places it ahead of normal-priority requests.
            requestBuilder.setTag("uploadTest");
            requestBuilder.setPriority(Priority.HIGH);
            ANRequest request = new ANRequest<>(requestBuilder);
            UploadTugasResponseListener responseListener = new UploadTugasResponseListener(uploadTugas);
            request.getAsJSONObject(responseListener);
        }
    }
}
