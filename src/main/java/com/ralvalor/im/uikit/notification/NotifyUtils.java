/*
 * Static helpers that tell what the user is seeing: whether the app's process is in the
 * foreground, which of its activities is resumed, and whether the screen is off or locked. The
 * resumed activity is known only after watchActivities has registered lifecycle callbacks on the
 * application; until then getCurrentActivityName returns null.
 */
package com.ralvalor.im.uikit.notification;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;

import java.util.List;

/**
 * What the user sees right now: is the app in front, which screen, is the screen on.
 */
public class NotifyUtils {

    public static boolean isAppOnForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which is treated as not in front.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named after the package counts, and only at IMPORTANCE_FOREGROUND;
            // any lower importance, such as merely visible, gives false.
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * This is the class name of the activity last resumed and not yet paused, shared by every
     * caller.
     */
    private static String resumedActivity;
    private static boolean watching;

    /**
     * Follows which of the app's activities is in front; ImUiKit.init starts it.
     */
    public static synchronized void watchActivities(Context context) {
        // The flag is checked under the class lock, so the callbacks are registered once per
        // process however often this is called.
        if (watching) {
            return;
        }
        watching = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        resumedActivity = activity.getClass().getName();
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        // The name is cleared only if the pausing activity is the one recorded.
                        // Example: if B is recorded and a pause for A then arrives, A does not
                        // match, so B stays. Two instances of one class are not told apart.
                        if (activity.getClass().getName().equals(resumedActivity)) {
                            resumedActivity = null;
                        }
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });
    }

    /**
     * The class of the app's activity in front, null when it shows none.
     */
    public static String getCurrentActivityName(Context context) {
        // The context argument is not used.
        return resumedActivity;
    }

    public static boolean isScreenOffOrLock(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // The result is true when the display is not interactive or the keyguard is locked.
        return !power.isInteractive() || keyguard.isKeyguardLocked();
    }
}
