package tv.telvaza.phone.finaltv.activities;

import android.widget.Toast;

import com.google.android.vending.licensing.LicenseCheckerCallback;

import java.lang.ref.WeakReference;

/**
 * Result of ActivityMain's licence check, which may arrive on a background thread. Any answer but
 * allow closes the screen with a message.
 */
class LicenseCallback implements LicenseCheckerCallback, Runnable {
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
        Toast.makeText(activity, "مجوز استفاده از این برنامه تایید نشد", Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
