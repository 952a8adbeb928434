/*
 * Click handler that moves the quiz back one question through the static
 * SoalActivity.currentNumber. It is the counterpart of NextSoalListener.
 */
package app.alratec.listeners;

import android.view.View;
import android.widget.Toast;

import com.ixvoria.recyclerview.alratec.SoalActivity;

public class PreviousSoalListener implements View.OnClickListener {
    public final SoalActivity activity;

    public PreviousSoalListener(SoalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.clickSound.start();
        // Numbering starts at 1. On question 1 only a long toast is shown, so this listener never
        // lowers the counter below 1.
        if (SoalActivity.currentNumber == 1) {
            Toast.makeText(this.activity,"Ini merupakan halaman pertama", Toast.LENGTH_LONG).show();
            return;
        }
        SoalActivity soalActivity = this.activity;
        SoalActivity.currentNumber--;
        // Like NextSoalListener, it changes the counter first and then has a new QuestionLoader
        // load questions into gridView.
        soalActivity.new QuestionLoader(soalActivity).loadQuestions(this.activity.gridView, this.activity.progressBar);
    }
}
