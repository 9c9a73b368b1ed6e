/*
 * Turns taps on the player notification's buttons, and its dismissal, into PlayerManager calls. It
 * chooses the call by the numeric code carried in the broadcast's action string.
 */
package tv.telvaza.android.playerLibrary.player.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tv.telvaza.android.playerLibrary.player.PlayerManager;

public class MediaNotificationReceiver extends BroadcastReceiver {


    private void stopPlayback() {
        PlayerManager.getInstance().stopPlayback();
    }

    private void playPrevious() {
        PlayerManager.getInstance().playPrevious();
    }

    private void playNext() {
        PlayerManager.getInstance().playNext(true);
    }

    private void togglePlayPause() {
        PlayerManager.getInstance().togglePlayPause();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // action codes are the ones set by MediaNotification
        int action = Integer.parseInt(intent.getAction());

        if (action == 1) {
            togglePlayPause();
        } else if (action == 2) {
            playNext();
        } else if (action == 0) {
            playPrevious();
        } else if (action == 3) {
            stopPlayback();
        }
    }
}
