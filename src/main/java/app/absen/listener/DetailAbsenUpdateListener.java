/*
 * Closes an attendance session on DetailAbsen. When totalCount equals studentCount, it shows the
 * progress dialog and posts updateAbsen with mainAbsenId to HalamanAbsen.php, handing the reply to
 * DetailEndAbsenCallback. Otherwise it sends nothing and shows a dialog saying some students have
 * not yet been marked.
 */
package app.absen.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.ixvoria.recyclerview.absen.DetailAbsen;

import app.session.AppConfig;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

public class DetailAbsenUpdateListener implements View.OnClickListener {
	public final DetailAbsen target;

	public DetailAbsenUpdateListener(DetailAbsen absen) {
		super();
		this.target = absen;
	}

	@Override
	public void onClick(View v) {
		// equals is called on totalCount, so that field must not be null. The request goes out
		// only when both counts compare equal.
		if(target.totalCount.equals(target.studentCount)) {
			target.progressDialog.setMessage("Merubah data ...");
			target.showProgress();
			String utamaUrl = AppConfig.utamaJsonUrl + "HalamanAbsen.php";
			ANRequest.PostRequestBuilder utamaRequestBuilder = new ANRequest.PostRequestBuilder<>(utamaUrl);
			utamaRequestBuilder.addBodyParameter("tag", "updateAbsen");
			utamaRequestBuilder.addBodyParameter("id_absensi", target.mainAbsenId);
			utamaRequestBuilder.setPriority(Priority.MEDIUM);
			DetailEndAbsenCallback utamaResponse = new DetailEndAbsenCallback(target);
			ANRequest utamaApiRequest = new ANRequest<>(utamaRequestBuilder);
			utamaApiRequest.getAsJSONObject(utamaResponse);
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
