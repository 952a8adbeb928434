/*
 * Adds a fixed gap around each RecyclerView item. Only the first item also gets a top gap, so
 * items next to each other are separated by one gap, not two.
 */
package app.session;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration
{
    /**
     * Gap in pixels, used for every item's left, right and bottom.
     */
    public final int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = outRect.right = outRect.bottom = spacing;
        // only the first item gets spacing on top
        outRect.top =  parent.getChildAdapterPosition(view) == 0 ? spacing : 0;
    }
}
