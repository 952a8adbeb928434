/*
 * Handles a click on the teacher detail screen by showing the activity's progress dialog and then,
 * if CALL_PHONE is granted, starting a call to the stored telepon number.
 */
package app.guru.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixvoria.recyclerview.alratec.guru.HalamanGuruDetail;

import helper.text.StringHelper;

public class CallTeacherListener implements View.OnClickListener {
    public final HalamanGuruDetail detail;

    public CallTeacherListener(HalamanGuruDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        this.detail.progressDialog.setMessage("Memuat Tampilan . .");
        this.detail.showProgress();
        // The CALL action dials at once rather than opening the dialer, which is why the
        // permission check below is needed.
        Intent intent = new Intent("android.intent.action.CALL");
        // Builds a tel: URI from telepon, e.g. "0812" gives "tel:0812".
        intent.setData(Uri.parse(StringHelper.startWith("tel:").append(this.detail.telepon).toString()));
        // Only place the call when the CALL_PHONE permission is granted
        if (ContextCompat.checkSelfPermission(this.detail, "android.permission.CALL_PHONE") != 0) {
            return;
        }
        this.detail.startActivity(intent);
    }
}
