/*
 * Keeps a label and the activity in step with a RatingBar. On each change it writes "Rating: "
 * plus the value into ratingText and stores the bar's current rating, as a string, in
 * activity.reviewRating for later code to read.
 */
package app.detail;

import android.widget.RatingBar;
import android.widget.TextView;

import com.ixvoria.recyclerview.valnodex.buku.DetailActivity;

public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener
{

	public final DetailActivity activity;
	public final TextView ratingText;

	public RatingChangeListener(DetailActivity activity, TextView ratingText)
	{
		this.activity = activity;
		this.ratingText = ratingText;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean b)
	{

		ratingText.setText("Rating: " + rating);
		// String.valueOf on a float always includes a decimal point, so 3.5 stars become "3.5" and
		// 4 stars become "4.0".
		activity.reviewRating = String.valueOf(ratingBar.getRating());

	}

}
