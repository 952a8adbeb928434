package app.alratec.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.alratec.DetailTugas;

/**
 * Pull-to-refresh on the assignment detail screen hands off to DetailTugas.reloadDetail.
 */
public class TugasRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    public final DetailTugas tugas;

    public TugasRefreshListener(DetailTugas detailTugas) {
        tugas = detailTugas;
    }

    @Override
    public void onRefresh() {
        DetailTugas.reloadDetail(tugas);
    }
}
