/*
 * Pull-to-refresh handler that reloads both lists on MainAlratec: first the task list through the
 * static reloadTasks, then the quiz list through loadQuizList.
 */
package app.alratec.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoria.recyclerview.alratec.MainAlratec;

public class MainAlratecRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MainAlratec mainAlratec;

    public MainAlratecRefreshListener(MainAlratec mainAlratec) {
        this.mainAlratec = mainAlratec;
    }

    @Override
    public void onRefresh() {
        MainAlratec.reloadTasks(mainAlratec);
        mainAlratec.loadQuizList();
    }
}
