package app.alratec.listeners;

import android.app.AlertDialog;
import android.view.View;

import app.session.AppConfig;
import com.ixvoria.recyclerview.alratec.UploadTugas;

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
        // A null or empty filePath only shows a message; no request is sent.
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
            // The dialog is shown only if it is not already showing, so repeated taps don't stack
            // it.
            if (!uploadTugas.progressDialog.isShowing()) {
                uploadTugas.progressDialog.show();
            }

            // build the multipart upload request and queue it
            File file = new File(uploadTugas.filePath);
            String url = AppConfig.BASE_URL + "HalamanBerkas.php";
            c.b.a.e_2.f_2 requestBuilder = new c.b.a.e_2.f_2<>(url);
            // Four text parts are sent along with the file.
            requestBuilder.g.put("nama", new c.b.g.b_2(uploadTugas.name, null));
            requestBuilder.g.put("username", new c.b.g.b_2(uploadTugas.username, null));
            requestBuilder.g.put("kodesoal", new c.b.g.b_2(uploadTugas.quizCode, null));
            requestBuilder.g.put("kdkelas", new c.b.g.b_2(uploadTugas.classCode, null));
            c.b.g.a_2 filePart = new c.b.g.a_2(file, null);
            // Any list already stored under uploadedfile1 is reused, so the file is added to it
            // rather than replacing earlier entries.
            List list = (List) requestBuilder.h.get("uploadedfile1");
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(filePart);
            requestBuilder.h.put("uploadedfile1", list);
            requestBuilder.c_4 = "uploadTest";
            requestBuilder.a = c.b.a.i.HIGH;
            c.b.a.e_2 request = new c.b.a.e_2<>(requestBuilder);
            // Every outcome in this listener hides the progress dialog before showing a message.
            UploadTugasResponseListener responseListener = new UploadTugasResponseListener(uploadTugas);
            request.g_4 = c.b.a.j.JSON_OBJECT;
            request.y = responseListener;
            c.b.f.a_2.b().a(request);
        }
    }
}
