package app.absen.listener;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.absen.AbsenActivity;
import com.ixvoria.recyclerview.absen.DetailAbsen;

/**
 * Opens DetailAbsen for one entry, passing idJadwal and idKelas under the extra keys "id_absen" and
 * "id_kelas".
 */
public class AbsenItemDetailListener implements View.OnClickListener {

	public final AbsenActivity.AbsenAdapter holder;
	public final ScheduleItem item;

	public AbsenItemDetailListener(AbsenActivity.AbsenAdapter holder, ScheduleItem entry) {
		super();
		this.holder = holder;
		this.item = entry;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(holder.activity, DetailAbsen.class);
		intent.putExtra("id_absen", item.idJadwal);
		intent.putExtra("id_kelas", item.idKelas);
		holder.activity.startActivity(intent);
	}
}
