/*
 * Async callback that writes the post-paid result into its AppConfig owner.
 */
package tv.telvaza.iptv.android;

import tv.telvaza.iptv.android.util.WeakOwner;

class FlagUpdateTask extends WeakOwner<AppConfig, Boolean> {

    public FlagUpdateTask(AppConfig owner) {
        super(owner);
    }

    @Override
    protected void onSuccess(Boolean result) {
        AppConfig c = getOwner();

        // Does nothing if the owner is gone or no result came back, so postPaid keeps its earlier
        // value.
        if(c != null && result != null)
            c.postPaid = result;
    }
}
