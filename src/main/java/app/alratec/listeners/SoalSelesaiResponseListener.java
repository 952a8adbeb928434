/*
 * Shows the result of submitting answers. On success, a non-cancelable popup_sukses dialog
 * displays the "nilai" score, and its button runs SoalSelesaiCloseClickListener. On failure, a
 * cancelable notice is shown instead. Both paths first dismiss the activity's progress dialog if
 * it is still up.
 */
package app.alratec.listeners;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvoria.recyclerview.alratec.SoalSelesai;
import com.smkn1sewon.indopustakaplus.R;

import org.json.JSONObject;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

public class SoalSelesaiResponseListener implements JSONObjectRequestListener {
    public final SoalSelesai soalSelesai;

    public SoalSelesaiResponseListener(SoalSelesai soalSelesai) {
        this.soalSelesai = soalSelesai;
    }

    @Override
    public void onResponse(JSONObject response) {
        // optString gives an empty string when "nilai" is absent, and the title then reads just
        // "Nilai ".
        String score = response.optString("nilai");
        if (soalSelesai.progressDialog.isShowing()) {
            soalSelesai.progressDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(soalSelesai);
        LayoutInflater infService = soalSelesai.getLayoutInflater();

        @SuppressLint("InflateParams")
        View v1 = infService.inflate(R.layout.popup_sukses, null);

        builder.setView(v1);
        // The dialog is not cancelable, so back cannot close it. The button is the only way out,
        // and it also clears the stored questions and leaves the screen.
        builder.setCancelable(false);


        AlertDialog alert = builder.create();
        TextView title = v1.findViewById(R.id.text_nama);
        TextView pesan = v1.findViewById(R.id.judul);
        Button btnVerify = v1.findViewById(R.id.btnLogin);

        btnVerify.setText("OKE");
        pesan.setText("Anda dapat mengecek kembali jawaban yang sudah dibetulkan oleh sistem kami bila mengunjungi tugas ini kembali");
        title.setText("Nilai " + score);

        // The listener needs the created dialog in order to dismiss it, so it is attached after
        // create and before show.
        btnVerify.setOnClickListener(new SoalSelesaiCloseClickListener(soalSelesai,alert));
        alert.show();

    }

    @Override
    public void onError(ANError error) {
        if (soalSelesai.progressDialog.isShowing()) {
            soalSelesai.progressDialog.dismiss();
        }
        AlertDialog.Builder builder1 = new AlertDialog.Builder(soalSelesai);
        builder1.setMessage("Sinyal lemah ..");
        builder1.setCancelable(true);

        builder1.setPositiveButton(
                "oke",
                (dialog, id) -> dialog.cancel());

        AlertDialog alert11 = builder1.create();
        alert11.show();

    }
}
