/*
 * Shows or hides the student list on DetailAbsen, using the button's own trimmed text as the
 * state. "Lihat daftar siswa" shows lihat_detail_siswa and switches the label to "Tutup daftar
 * siswa"; any other text hides the list and restores the first label.
 */
package app.absen.listener;

import android.view.View;

import com.ixvoria.recyclerview.absen.DetailAbsen;
import com.smkn1sewon.indopustakaplus.R;

public class DetailAbsenToggleListener implements View.OnClickListener {

    public final DetailAbsen target;

    public DetailAbsenToggleListener(DetailAbsen absen) {
        super();
        this.target = absen;
    }

    @Override
    public void onClick(View v) {
        if (target.studentListButton.getText().toString().trim().equals("Lihat daftar siswa")) {
            target.studentListButton.setText("Tutup daftar siswa");
            target.findViewById(R.id.lihat_detail_siswa).setVisibility(View.VISIBLE);
        } else {
            target.studentListButton.setText("Lihat daftar siswa");
            target.findViewById(R.id.lihat_detail_siswa).setVisibility(View.GONE);
        }
    }
}
