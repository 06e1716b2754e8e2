package com.ralvalor.im.uikit.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A tap on the kit's notification (broadcast NotifyConstant.NOTIFYACTION) opens the screen whose
 * action NOTIFYTARGET names, with the talker's extras.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String target = intent.getStringExtra(NotifyConstant.NOTIFYTARGET);
        if (target == null) {
            return;
        }
        // The target is an action string, not a class name. setPackage keeps this implicit intent
        // inside the app.
        Intent open = new Intent(target);
        // All incoming extras are copied, NOTIFYTARGET included.
        open.putExtras(intent);
        open.setPackage(context.getPackageName());
        // A receiver has no task of its own, so NEW_TASK is needed to start an activity from it.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(open);
    }
}
