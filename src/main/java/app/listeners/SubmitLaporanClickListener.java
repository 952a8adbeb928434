/*
 * Validates and submits a teacher report from LaporanGuru. A click checks, in order, that the
 * comment is not empty and that encodedImage holds a photo. It shows a warning alert for the first
 * check that fails and a confirmation alert when both pass. Only the confirm button sends the
 * photo, nip and comment to TambahLaporan.php as POST body parameters, with
 * LaporanResponseListener handling the JSON reply.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import app.session.AppConfig;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

import com.ixvoria.recyclerview.LaporanGuru;

public class SubmitLaporanClickListener implements View.OnClickListener {
    public final LaporanGuru guru;

    public SubmitLaporanClickListener(LaporanGuru guru) {
        this.guru = guru;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder;
        // Only empty text is rejected; a comment of spaces alone passes.
        if (guru.comment.getText().toString().length() == 0) {
            builder = new AlertDialog.Builder(guru);
            builder.setMessage("Komentar Laporan tidak boleh kosong");
            builder.setCancelable(true);
            builder.setPositiveButton("oke",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
        } else {
            // encodedImage must be non-null, and an empty string means no photo has been attached.
            if (guru.encodedImage.length() == 0
                    ) {
                builder = new AlertDialog.Builder(guru);
                builder.setMessage("Lampirkan foto bukti Laporan");
                builder.setCancelable(true);
                builder.setPositiveButton("oke",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });


            } else {
                builder = new AlertDialog.Builder(guru);
                builder.setMessage("Cek kembali sebelum pengiriman, bila mantab klik oke");
                builder.setCancelable(true);
                builder.setPositiveButton("oke",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                                // The progress dialog is shown before the request so it covers the
                                // upload until LaporanResponseListener dismisses it.
                                guru.progressDialog.setMessage("Loading..");
                                if (!guru.progressDialog.isShowing()) {
                                    guru.progressDialog.show();
                                }
                                guru.progressDialog.setMessage("Loading..");
                                if (!guru.progressDialog.isShowing()) {
                                    guru.progressDialog.show();
                                }

                                // The address is the JSON base URL from AppConfig followed by the
                                // script name.
                                String url = AppConfig.utamaJsonUrl + "TambahLaporan.php";

                                ANRequest.PostRequestBuilder<?> apiRequestBuilder;
                                apiRequestBuilder = new ANRequest.PostRequestBuilder<>(
                                        url);
                                apiRequestBuilder.addBodyParameter("foto_bukti", guru.encodedImage);
                                apiRequestBuilder.addBodyParameter("kd_kepegawaian", guru.nip);
                                apiRequestBuilder.addBodyParameter("keterangan", guru.comment.getText().toString());
                                apiRequestBuilder.setPriority(Priority.MEDIUM);
                                ANRequest<?> apiRequest = new ANRequest<>(
                                        apiRequestBuilder);
                                LaporanResponseListener responseListener = new LaporanResponseListener(guru);
                                // The request runs asynchronously, so the click returns at once
                                // and the outcome reaches the listener's onResponse or onError.
                                apiRequest.getAsJSONObject(responseListener);

                            }
                        });
                // batal only closes the dialog; nothing is sent and the form stays open.
                builder.setNegativeButton("batal",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
            }
        }


        // Each of the three branches assigns builder, so exactly one alert is shown per click.
        AlertDialog alert = builder.create();
        alert.show();

    }
}
