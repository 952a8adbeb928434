package app.absen.listener;

import android.view.View;

import com.ixvoria.recyclerview.absen.ListAbsen;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ListAbsenSheetToggleListener implements View.OnClickListener {
	public final ListAbsen.StudentAdapter holder;
	public final AbsenItem item;

	public ListAbsenSheetToggleListener(ListAbsen.StudentAdapter adapter, AbsenItem absenItem) {
		super();
		this.holder = adapter;
		this.item = absenItem;
	}

	@Override
	public void onClick(View v) {
		// The sheet texts and selectedUsername are filled before the toggle, so they change even
		// when this click hides the sheet.
		holder.listAbsen.textKelas.setText(item.statusAbsen);
		holder.listAbsen.textNama.setText(item.namaSiswa);
		// The masuk, izin, alpha and sakit buttons later submit this value.
		holder.listAbsen.selectedUsername = item.usernameSiswa;
		holder.listAbsen.keterangan.setText("");
		// expanded goes to hidden, any other state expands
		if(holder.listAbsen.bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
			holder.listAbsen.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
		}
		else {
			holder.listAbsen.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
		}
	}
}
