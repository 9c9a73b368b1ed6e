/*
 * Listens to libVLC player events while holding the VlcPlayer only through a weak reference, so
 * being registered does not keep the engine reachable.
 */
package tv.telvaza.android.playerLibrary.player.vlc;

import java.lang.ref.WeakReference;

import org.videolan.libvlc.MediaPlayer;

class WeakPlayerListener implements MediaPlayer.EventListener {

    private WeakReference<VlcPlayer> playerRef;

    public WeakPlayerListener(VlcPlayer player) {
        playerRef = new WeakReference<VlcPlayer>(player);
    }
}
