/*
 * Turns the results of EventTracker lookups into playback for PlayerManager, holding the manager
 * only through a weak owner reference. A result whose response carries a stream URL is sent to
 * listeners as a message. Any other non-null result starts its PlaybackItem with the resolved
 * session attached. Updates, failures to reach the owner and null results all end in
 * notifyMessage(null).
 */
package tv.telvaza.android.playerLibrary.player;

import tv.telvaza.iptv.android.model.ResponsePair;
import tv.telvaza.iptv.android.util.WeakOwner;
import tv.telvaza.iptv.api.PlaybackItem;

class ChannelListener extends WeakOwner<PlayerManager, ResponsePair> {

    public ChannelListener(final PlayerManager owner) {
        super(owner);
    }

    @Override
    protected void onSuccess(final ResponsePair result) {
        // A plain success takes the same path as an explicit selection.
        onChannelSelected(result, false);
    }

    @Override
    protected void onUpdate(final ResponsePair result, int state) {
        super.onUpdate(result, state);
        // Progress updates also clear any pending message on every listener.
        PlayerManager.getInstance().notifyMessage(null);

    }

    /**
     * The stream-URL branch only forwards the URL through notifyMessage and starts nothing. The
     * session branch calls startItem with keepPlayer and safety false, so engine selection runs
     * again.
     */
    public void onChannelSelected(final ResponsePair result, boolean tv) {
        final PlayerManager owner = getOwner();
        if (owner == null || result == null) {
            PlayerManager.getInstance().notifyMessage(null);
        } else {
            if (result.getResponse() != null && result.getResponse().getStreamUrl() != null) {
                PlayerManager.getInstance().notifyMessage(result.getResponse().getStreamUrl());
            } else {
                // The metadata must be a PlaybackItem; anything else throws ClassCastException
                // here.
                final PlaybackItem item = (PlaybackItem) result.getMetadata();
                item.setSession(result.getResponse());
                owner.startItem(item, false, false);
            }
        }
    }

}
