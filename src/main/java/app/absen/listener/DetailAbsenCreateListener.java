package app.absen.listener;

import android.view.View;

import com.ixvoria.recyclerview.absen.DetailAbsen;

import app.session.AppConfig;

public class DetailAbsenCreateListener implements View.OnClickListener {
	public final DetailAbsen target;

	public DetailAbsenCreateListener(DetailAbsen absen) {
		super();
		this.target = absen;
	}

	@Override
	public void onClick(View v) {
		// Both the progress dialog and the refresh indicator start here.
		// DetailAbsenResponseListener turns both off on success and on error.
		target.progressDialog.setMessage("Memuat Tampilan . .");
		target.showProgress();
		target.swipeRefresh.setRefreshing(true);
		String utamaUrl = AppConfig.utamaJsonUrl + "HalamanAbsen.php";
		c.b.a.e_2.g_2 utamaRequestBuilder = new c.b.a.e_2.g_2<>(utamaUrl);
		utamaRequestBuilder.i_2.put("tag", "create_absen");
		// kdjadwal is filled from absenId, and hour and day are sent exactly as the activity holds
		// them.
		utamaRequestBuilder.i_2.put("kdjadwal", target.absenId);
		utamaRequestBuilder.i_2.put("kdmapel", target.subjectId);
		utamaRequestBuilder.i_2.put("kdkelas", target.classId);
		utamaRequestBuilder.i_2.put("jam_absen", target.hour);
		utamaRequestBuilder.i_2.put("hari_absen", target.day);
		utamaRequestBuilder.a = c.b.a.i.MEDIUM;
		DetailAbsenResponseListener utamaResponse = new DetailAbsenResponseListener(target);
		c.b.a.e_2 utamaApiRequest = new c.b.a.e_2<>(utamaRequestBuilder);
		utamaApiRequest.g_4 = c.b.a.j.JSON_OBJECT;
		utamaApiRequest.y = utamaResponse;
		c.b.f.a_2.b().a(utamaApiRequest);
	}
}
