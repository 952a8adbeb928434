/*
 * IntentService that applies the launcher badge count through ShortcutBadger on its worker thread.
 */
package com.ixvoria.recyclerview.helper;

import android.app.IntentService;
import android.content.Intent;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Shows the "badgeCount" extra (the open task count) as the launcher icon's badge.
 */
public class BadgeIntentService extends IntentService {

    public BadgeIntentService() {
        super("BadgeIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // A null intent is ignored; a missing extra falls back to 0.
        if (intent != null) {
            ShortcutBadger.applyCount(getApplicationContext(), intent.getIntExtra("badgeCount", 0));
        }
    }
}
