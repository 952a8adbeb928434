/*
 * Click handler for a task row's reminder control that reaches MainAlratec through the
 * TaskAdapter's alratec field and calls its toggleReminder.
 */
package app.alratec.listeners;

import android.view.View;

import com.ixvoria.recyclerview.alratec.MainAlratec;

import c.c.a.model.TugasItem;

/**
 * Toggles the reminder for a task row. text4 is not passed, and the type is always "tugas".
 */
public class MainAlratecTugasReminderClickListener implements View.OnClickListener {
    public final TugasItem item;
    public final MainAlratec.TaskAdapter owner;

    public MainAlratecTugasReminderClickListener(MainAlratec.TaskAdapter owner, TugasItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Argument positions mirror the quiz listener, with text5 in the fourth slot where the
        // quiz row passes text6.
        owner.alratec.toggleReminder(item.text1, item.text2, item.text3, item.text5, "tugas");
    }
}
