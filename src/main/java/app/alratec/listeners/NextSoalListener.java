/*
 * Click handler that moves the quiz forward one question. It uses the static counter
 * SoalActivity.currentNumber, which is shared by every SoalActivity and is also changed by
 * PreviousSoalListener.
 */
package app.alratec.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvoria.recyclerview.alratec.SoalActivity;
import com.ixvoria.recyclerview.alratec.SoalSelesai;

public class NextSoalListener implements View.OnClickListener {
    public final SoalActivity activity;

    public NextSoalListener(SoalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.clickSound.start();
        // On the last question, where currentNumber equals totalQuestions (e.g. 10 of 10), it
        // opens SoalSelesai instead and leaves the counter unchanged.
        if (SoalActivity.currentNumber == this.activity.totalQuestions.intValue()) {
            Intent intent = new Intent(this.activity, SoalSelesai.class);
            intent.putExtra("datastatus", "pilihan");
            this.activity.startActivity(intent);
            return;
        }

        SoalActivity soalActivity = this.activity;
        // The counter moves first, e.g. from 3 to 4. Then a new QuestionLoader is given gridView
        // and progressBar to load questions.
        SoalActivity.currentNumber++;
        soalActivity.new QuestionLoader(soalActivity).loadQuestions(this.activity.gridView, this.activity.progressBar);
    }
}
