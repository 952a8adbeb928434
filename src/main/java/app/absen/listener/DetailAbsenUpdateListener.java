package app.absen.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.ixvoria.recyclerview.absen.DetailAbsen;

import app.session.AppConfig;

public class DetailAbsenUpdateListener implements View.OnClickListener {
	public final DetailAbsen target;

	public DetailAbsenUpdateListener(DetailAbsen absen) {
		super();
		this.target = absen;
	}

	@Override
	public void onClick(View v) {
		// The update is sent only when totalCount equals studentCount by equals. Otherwise just
		// the alert shows and no request goes out.
		if(target.totalCount.equals(target.studentCount)) {
			target.progressDialog.setMessage("Merubah data ...");
			target.showProgress();
			String utamaUrl = AppConfig.utamaJsonUrl + "HalamanAbsen.php";
			c.b.a.e_2.g_2 utamaRequestBuilder = new c.b.a.e_2.g_2<>(utamaUrl);
			utamaRequestBuilder.i_2.put("tag", "updateAbsen");
			utamaRequestBuilder.i_2.put("id_absensi", target.mainAbsenId);
			utamaRequestBuilder.a = c.b.a.i.MEDIUM;
			// The reply goes to DetailEndAbsenCallback, not DetailAbsenResponseListener; only
			// id_absensi identifies the record.
			DetailEndAbsenCallback utamaResponse = new DetailEndAbsenCallback(target);
			c.b.a.e_2 utamaApiRequest = new c.b.a.e_2<>(utamaRequestBuilder);
			utamaApiRequest.g_4 = c.b.a.j.JSON_OBJECT;
			utamaApiRequest.y = utamaResponse;
			c.b.f.a_2.b().a(utamaApiRequest);
		}
		else {
			AlertDialog.Builder builder = new AlertDialog.Builder(target);
			builder.setMessage("Masih ada siswa yang belum absen!");
			builder.setCancelable(true);
			builder.setPositiveButton("oke", new DialogInterface.OnClickListener() {
				@Override  // android.content.DialogInterface$OnClickListener
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.create().show();
		}
	}
}
