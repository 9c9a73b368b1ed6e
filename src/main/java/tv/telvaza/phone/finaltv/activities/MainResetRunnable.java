/*
 * Clears ActivityMain.exitPending when run, reaching the activity through a weak reference so a
 * delayed post does not keep it alive; an activity that is already collected is skipped.
 */
package tv.telvaza.phone.finaltv.activities;

import java.lang.ref.WeakReference;

/**
 * Ends the two-press exit window that ActivityMain.onBackPressed opens.
 */
class MainResetRunnable implements Runnable {
    private final WeakReference<ActivityMain> owner;

    MainResetRunnable(ActivityMain owner) {
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public void run() {
        ActivityMain activity = owner.get();
        if (activity != null)
            activity.exitPending = false;
    }
}
