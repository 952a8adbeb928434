package app.guru.listener;

import android.view.View;

import com.ixvoria.recyclerview.alratec.guru.HalamanGuruDetail;
import com.google.android.material.tabs.TabLayout;
import com.smkn1sewon.indopustakaplus.R;

import app.session.AppConfig;
import helper.text.StringHelper;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

/**
 * Tab handler that reloads the detail content for the selected tab.
 */
public class TabSwitchListener implements TabLayout.OnTabSelectedListener {

    public final HalamanGuruDetail detail;

    public TabSwitchListener(HalamanGuruDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 sets tugasCount 1 and every other position sets tugasCount 0. Both paths reset
        // itemCount to 0 so loading starts from the top.
        if (tab.getPosition() == 0) {
            this.detail.tugasCount = 1;
            this.detail.itemCount = 0;
            this.detail.shimmerLayout.startShimmerAnimation();
            this.detail.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
            this.detail.findViewById(R.id.ly33).setVisibility(View.GONE);
            this.detail.findViewById(R.id.ly22).setVisibility(View.GONE);
            // Tab 0 loads through the activity's own loadMapel and takes no network request from
            // here.
            this.detail.loadMapel();
            return;
        }

        this.detail.tugasCount = 0;
        this.detail.itemCount = 0;
        this.detail.shimmerLayout.startShimmerAnimation();
        this.detail.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
        this.detail.findViewById(R.id.ly33).setVisibility(View.GONE);
        this.detail.findViewById(R.id.ly22).setVisibility(View.GONE);
        this.detail.progressDialog.setMessage("Memuat Tampilan . .");
        this.detail.showProgress();
        // Other tabs post "tugas_guru" with the username to HalamanMapel.php under soalJsonUrl.
        // The reply goes to GuruTugasResponseListener.
        ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>(StringHelper.concat(new StringBuilder(), AppConfig.soalJsonUrl, "HalamanMapel.php"));
        builder.addBodyParameter("tag", "tugas_guru");
        builder.addBodyParameter("username", this.detail.guruId);
        builder.setPriority(Priority.LOW);
        ANRequest request = new ANRequest<>(builder);
        GuruTugasResponseListener tugasResponseListener = new GuruTugasResponseListener(this.detail);
        // Expect a JSON array and queue the request
        request.getAsJSONArray(tugasResponseListener);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) { }

    @Override
    public void onTabReselected(TabLayout.Tab tab) { }
}
