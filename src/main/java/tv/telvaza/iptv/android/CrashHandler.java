package tv.telvaza.iptv.android;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.util.DeviceInfo;

/**
 * Uncaught-exception handler: sends the stack trace with the device and app info through
 * EventTracker, then relaunches the given intent and ends the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Activity activity;
    private final Intent restartIntent;

    public CrashHandler(Activity activity, Intent restartIntent) {
        this.activity = activity;
        this.restartIntent = restartIntent;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter stack = new StringWriter();
        ex.printStackTrace(new PrintWriter(stack));
        try {
            EventTracker.getInstance().sendCrashReport(stack.toString(), DeviceInfo.getBuildInfo(activity), DeviceInfo.getAppInfo(activity));
            // the upload runs on the background pool; give it a moment before the process ends
            Thread.sleep(2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PendingIntent pending = PendingIntent.getActivity(activity.getBaseContext(), 0, new Intent(restartIntent), restartIntent.getFlags() | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis() + 100, pending);
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(2);
    }
}
