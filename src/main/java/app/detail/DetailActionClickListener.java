/*
 * Passes any click on its view to the static DetailActivity.showReviewDialog, using the activity
 * given at construction.
 */
package app.detail;

import android.view.View;

import com.ixvoria.recyclerview.valnodex.buku.DetailActivity;

public class DetailActionClickListener implements View.OnClickListener
{

	public final DetailActivity activity;

	public DetailActionClickListener(DetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View p1)
	{
		DetailActivity.showReviewDialog(activity);
	}

}
