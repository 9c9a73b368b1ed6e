/*
 * Completes the resume fetch that dispatchPlay starts. It marks the manager as loading, so later
 * dispatches skip the fetch, and then plays the entry.
 */
package tv.telvaza.android.playerLibrary.player;

import tv.telvaza.iptv.android.util.job.ResultHandler;
import tv.telvaza.iptv.api.QueueEntry;

class ItemListener extends ResultHandler<QueueEntry> {

    final PlayerManager owner;

    ItemListener(final PlayerManager owner) { this.owner = owner; }

    @Override
    protected void onSuccess(final QueueEntry result) {
        owner.loading = true;
        owner.playEntry(result);
    }

}
