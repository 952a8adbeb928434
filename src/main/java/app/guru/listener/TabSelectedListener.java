/*
 * Shows one of four content panels on the teacher detail screen for the selected tab position.
 * Positions 0 to 2 show tab1, tab2 or tab3 and hide the other two inside the switch, then reach
 * the line after it, which hides tab4. Position 3 hides tab1 to tab3, shows tab4 and returns
 * early. Any other position leaves the panels as they are and shows a long Toast. Unselect and
 * reselect events do nothing.
 */
package app.guru.listener;

import android.view.View;
import android.widget.Toast;

import com.ixvoria.recyclerview.alratec.guru.HalamanGuruDetail;
import com.google.android.material.tabs.TabLayout;
import com.smkn1sewon.indopustakaplus.R;

public class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final HalamanGuruDetail detail;

    public TabSelectedListener(HalamanGuruDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0:
                this.detail.findViewById(R.id.tab1).setVisibility(View.VISIBLE);
                this.detail.findViewById(R.id.tab2).setVisibility(View.GONE);
                this.detail.findViewById(R.id.tab3).setVisibility(View.GONE);
                break;
            case 1:
                this.detail.findViewById(R.id.tab1).setVisibility(View.GONE);
                this.detail.findViewById(R.id.tab2).setVisibility(View.VISIBLE);
                this.detail.findViewById(R.id.tab3).setVisibility(View.GONE);
                break;
            case 2:
                this.detail.findViewById(R.id.tab1).setVisibility(View.GONE);
                this.detail.findViewById(R.id.tab2).setVisibility(View.GONE);
                this.detail.findViewById(R.id.tab3).setVisibility(View.VISIBLE);
                break;
            case 3:
                this.detail.findViewById(R.id.tab1).setVisibility(View.GONE);
                this.detail.findViewById(R.id.tab2).setVisibility(View.GONE);
                this.detail.findViewById(R.id.tab3).setVisibility(View.GONE);
                this.detail.findViewById(R.id.tab4).setVisibility(View.VISIBLE);
                // Returns instead of breaking, because the shared line after the switch would hide
                // tab4 again.
                return;
            default:
                Toast.makeText(this.detail.getApplicationContext(), "Couldn't fetch the menu! Pleas try again.", Toast.LENGTH_LONG).show();
                return;
        }
        // Only cases 0 to 2 reach this line, so it hides tab4 for all three of them.
        this.detail.findViewById(R.id.tab4).setVisibility(View.GONE);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) { }

    @Override
    public void onTabReselected(TabLayout.Tab tab) { }
}
