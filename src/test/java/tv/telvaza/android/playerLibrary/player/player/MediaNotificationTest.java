/*
 * Plays a two-item album and checks that a notification with id 223223 is posted. It then feeds
 * the notification receiver intents whose action is a button's number and waits for the player to
 * respond. The taps go pause, resume, next, previous and stop, and each response is awaited before
 * the next tap.
 */
package tv.telvaza.android.playerLibrary.player.player;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.telvaza.android.playerLibrary.player.PlayerRig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The notification follows playback and its previous/play/next/stop actions reach the player. */
@RunWith(RobolectricTestRunner.class)
public class MediaNotificationTest extends PlayerRig {

    private void tap(int action) {
        // Calls onReceive directly, bypassing broadcast delivery. The action code is turned into
        // the intent's action string: 0 previous, 1 play or pause, 2 next, 3 stop, as the awaits
        // below show.
        new MediaNotificationReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(String.valueOf(action)));
    }

    @Test
    public void actionsReachThePlayer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        playAlbum(103, media(1031, 40), media(1032, 42));
        awaitEvent("playing");
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(223223));
        tap(1);
        await(() -> !player().isPlaying());
        tap(1);
        await(() -> player().isPlaying());
        tap(2);
        await(() -> playing(1032));
        tap(0);
        await(() -> playing(1031));
        tap(3);
        await(() -> !player().isPlaying());
        // After stop no item is selected: the index is -1 and the engine is not playing.
        assertEquals(-1, player().getIndex());
        assertFalse(player().getCurrentPlayer().isPlaying());
    }
}
