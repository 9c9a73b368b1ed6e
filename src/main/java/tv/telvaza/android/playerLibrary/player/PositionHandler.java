/*
 * Drives PlayerManager's once-per-second position loop. While a selected, playing item exists, it
 * folds the elapsed time into the clock and broadcasts progress. When a non-live item is complete
 * and not buffering, it drops the engine and advances. Rescheduling happens in finally, so the
 * loop continues after an exception or after the owner is gone.
 */
package tv.telvaza.android.playerLibrary.player;

import android.os.Message;

import tv.telvaza.iptv.android.util.WeakHandler;

class PositionHandler extends WeakHandler<PlayerManager> {

    public PositionHandler(final PlayerManager t) { super(t); }

    @Override
    public void handleMessage(final Message msg) {
        try {
            final PlayerManager owner = get();
            if (owner == null) {
                return;
            }
            if (owner.index >= 0 && owner.playing && owner.getCurrentItem() != null) {
                owner.updateElapsed();
                if (owner.currentPlayer != null && !owner.currentPlayer.isBuffering() && !owner.isLiveStream() && owner.isPlaybackComplete()) {
                    // Dropping the engine makes the next startItem choose one again through
                    // selectPlayer.
                    owner.currentPlayer = null;
                    owner.reload();
                }
            }
        } finally {
            sendMessageDelayed(obtainMessage(), 1000);
        }
    }
}
