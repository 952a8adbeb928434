/*
 * Posts a review form to the tambah_review.php endpoint under AppConfig.apiUrl and hands the reply
 * to ReviewResponseListener, which shows the result.
 */
package app.detail;

import android.view.View;
import android.widget.EditText;

import app.session.AppConfig;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.ixvoria.recyclerview.valnodex.buku.DetailActivity;

/**
 * On click, sends the text in reviewText and the activity's reviewRating as the rating, plus user and
 * book ids.
 */
public class ReviewSubmitListener implements View.OnClickListener {
    private final DetailActivity activity;
    private final EditText reviewText;

    public ReviewSubmitListener(DetailActivity activity, EditText reviewText) {
        this.activity = activity;
        this.reviewText = reviewText;
    }

    @Override
    public void onClick(View view) {
        String review = reviewText.getText().toString();
        // reviewRating is read from the activity at click time, so it carries whatever value the
        // activity last stored.
        String rating = activity.reviewRating;
        String url = AppConfig.apiUrl + "tambah_review.php";
        AndroidNetworking.post(url)
                .addBodyParameter("id_user", activity.userName)
                .addBodyParameter("id_buku", activity.bookId)
                .addBodyParameter("rating_review", rating)
                .addBodyParameter("isi_review", review)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new ReviewResponseListener(activity));
        // The bottom sheet closes right after the request is queued, without waiting for the
        // reply. The outcome appears later as a dialog from ReviewResponseListener.
        activity.bottomSheet.dismiss();
    }
}
