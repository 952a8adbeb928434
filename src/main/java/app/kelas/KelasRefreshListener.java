/*
 * Pull-to-refresh handler that puts the screen back into its loading state and reloads the current
 * category.
 */
package app.kelas;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.siswa.HalamanKelas;
import com.smkn1sewon.indopustakaplus.R;

/**
 * Called when the user pulls-to-refresh the list.
 */
public class KelasRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final HalamanKelas kelas;

    public KelasRefreshListener(HalamanKelas kelas) {
        this.kelas = kelas;
    }

    @Override
    public void onRefresh() {
        kelas.shimmerLayout.startShimmerAnimation();
        // Shows the shimmer placeholder and hides the empty-result and result layouts;
        // KelasResponseHandler swaps them back once the reload answers.
        kelas.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
        kelas.findViewById(R.id.ly33).setVisibility(View.GONE);
        kelas.findViewById(R.id.ly22).setVisibility(View.GONE);
        HalamanKelas.loadData(kelas, kelas.kategoriId);
    }
}
