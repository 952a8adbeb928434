/*
 * Click handler for a quiz row's reminder control that reaches the owning MainAlratec through the
 * QuizAdapter and calls its toggleReminder with the row's text fields and the type "kuis".
 */
package app.alratec.listeners;

import android.view.View;

import com.ixvoria.recyclerview.alratec.MainAlratec;

import c.c.a.model.KuisItem;

public class MainAlratecKuisReminderClickListener implements View.OnClickListener {
    /**
     * Adapter through which the MainAlratec screen is reached.
     */
    public final MainAlratec.QuizAdapter holder;
    public final KuisItem item;

    public MainAlratecKuisReminderClickListener(MainAlratec.QuizAdapter holder, KuisItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Four row fields and the type "kuis" are passed; their order must match the parameters of
        // toggleReminder.
        holder.mainAlratec.toggleReminder(item.text1, item.text2, item.text3, item.text6, "kuis");
    }
}
