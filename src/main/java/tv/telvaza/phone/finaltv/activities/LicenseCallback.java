package tv.telvaza.phone.finaltv.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.android.vending.licensing.LicenseCheckerCallback;

import java.lang.ref.WeakReference;

/**
 * Result of ActivityMain's licence check, which may arrive on a background thread. Any answer but
 * allow puts a dialog over the screen that can't be dismissed; its one button closes the screen.
 */
class LicenseCallback implements LicenseCheckerCallback, Runnable, DialogInterface.OnClickListener {
    private final WeakReference<ActivityMain> owner;

    LicenseCallback(ActivityMain owner) {
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public void allow(int reason) {
    }

    @Override
    public void dontAllow(int reason) {
        refuse();
    }

    @Override
    public void applicationError(int errorCode) {
        refuse();
    }

    private void refuse() {
        ActivityMain activity = owner.get();
        if (activity != null)
            activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        ActivityMain activity = owner.get();
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity).setMessage("مجوز استفاده از این برنامه تایید نشد")
                .setCancelable(false).setPositiveButton("خروج", this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityMain activity = owner.get();
        if (activity != null)
            activity.finish();
    }
}
