/*
 * Sends a create_absen POST to HalamanAbsen.php under AppConfig.utamaJsonUrl, carrying the
 * schedule, subject, class, lesson hour and day held by DetailAbsen. Before sending, it shows the
 * progress dialog and the refresh spinner. The JSON reply goes to DetailAbsenResponseListener,
 * which hides both and reloads the detail when the reply reports success.
 */
package app.absen.listener;

import android.view.View;

import com.ixvoria.recyclerview.absen.DetailAbsen;

import app.session.AppConfig;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

public class DetailAbsenCreateListener implements View.OnClickListener {
	public final DetailAbsen target;

	public DetailAbsenCreateListener(DetailAbsen absen) {
		super();
		this.target = absen;
	}

	@Override
	public void onClick(View v) {
		target.progressDialog.setMessage("Memuat Tampilan . .");
		target.showProgress();
		target.swipeRefresh.setRefreshing(true);
		String utamaUrl = AppConfig.utamaJsonUrl + "HalamanAbsen.php";
		ANRequest.PostRequestBuilder utamaRequestBuilder = new ANRequest.PostRequestBuilder<>(utamaUrl);
		utamaRequestBuilder.addBodyParameter("tag", "create_absen");
		utamaRequestBuilder.addBodyParameter("kdjadwal", target.absenId);
		utamaRequestBuilder.addBodyParameter("kdmapel", target.subjectId);
		utamaRequestBuilder.addBodyParameter("kdkelas", target.classId);
		utamaRequestBuilder.addBodyParameter("jam_absen", target.lessonHour);
		utamaRequestBuilder.addBodyParameter("hari_absen", target.dayCode);
		utamaRequestBuilder.setPriority(Priority.MEDIUM);
		DetailAbsenResponseListener utamaResponse = new DetailAbsenResponseListener(target);
		// getAsJSONObject runs the request in the background and returns at once; the response
		// listener is called when the request completes.
		ANRequest utamaApiRequest = new ANRequest<>(utamaRequestBuilder);
		utamaApiRequest.getAsJSONObject(utamaResponse);
	}
}
