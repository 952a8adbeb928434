package app.guru.listener;

import android.view.View;

import com.ixvoria.recyclerview.alratec.guru.HalamanGuruDetail;
import com.google.android.material.tabs.TabLayout;
import com.smkn1sewon.indopustakaplus.R;

import app.session.AppConfig;
import helper.text.StringHelper;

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
        // Position 0 sets tabMode 1 and every other position sets tabMode 0. Both paths reset
        // offset to 0 so loading starts from the top.
        if (tab.getPosition() == 0) {
            this.detail.tabMode = 1;
            this.detail.offset = 0;
            this.detail.shimmerLayout.c();
            this.detail.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
            this.detail.findViewById(R.id.ly33).setVisibility(View.GONE);
            this.detail.findViewById(R.id.ly22).setVisibility(View.GONE);
            // Tab 0 loads through the activity's own loadData and takes no network request from
            // here.
            this.detail.loadData();
            return;
        }

        this.detail.tabMode = 0;
        this.detail.offset = 0;
        this.detail.shimmerLayout.c();
        this.detail.findViewById(R.id.ly00).setVisibility(View.VISIBLE);
        this.detail.findViewById(R.id.ly33).setVisibility(View.GONE);
        this.detail.findViewById(R.id.ly22).setVisibility(View.GONE);
        this.detail.progressDialog.setMessage("Memuat Tampilan . .");
        this.detail.showDialog();
        // Other tabs post "tugas_guru" with the username to HalamanMapel.php under soalJsonUrl.
        // The reply goes to MapelResponseListener.
        c.b.a.e_2.g_2 builder = new c.b.a.e_2.g_2<>(StringHelper.concat(new StringBuilder(), AppConfig.soalJsonUrl, "HalamanMapel.php"));
        builder.i_2.put("tag", "tugas_guru");
        builder.i_2.put("username", this.detail.username);
        builder.a = c.b.a.i.LOW;
        c.b.a.e_2 request = new c.b.a.e_2<>(builder);
        MapelResponseListener mapelResponseListener = new MapelResponseListener(this.detail);
        // Expect a JSON array and queue the request
        request.g_4 = c.b.a.j.JSON_ARRAY;
        request.x = mapelResponseListener;
        c.b.f.a_2.b().a(request);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) { }

    @Override
    public void onTabReselected(TabLayout.Tab tab) { }
}
