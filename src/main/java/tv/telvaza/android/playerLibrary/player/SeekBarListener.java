/*
 * Connects the fragment's seek bar to playback. Dragging keeps the tools visible. A seek is sent
 * only when the finger is lifted, not on every progress step.
 */
package tv.telvaza.android.playerLibrary.player;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SmallPlayerFragment owner;

    SeekBarListener(final SmallPlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(final SeekBar aSeekBar, final int aProgress,
                                  final boolean aFromUser) {
        // Shows the tools for 4000 ms on a user drag, and also on any progress change while the
        // current item is missing or not free.
        if (aFromUser || !owner.isCurrentReady()) {
            owner.fadeInTools(4000);
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar aSeekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar aSeekBar) {
        // Seeks once, on release, to the bar's final progress value.
        PlayerManager.getInstance().seekTo(aSeekBar.getProgress());
    }
}
