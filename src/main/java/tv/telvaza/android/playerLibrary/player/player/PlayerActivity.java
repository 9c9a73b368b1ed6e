package tv.telvaza.android.playerLibrary.player.player;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import tv.telvaza.android.playerLibrary.player.SmallPlayerFragment;
import tv.telvaza.iptv.api.PlayMode;

/**
 * The full-screen player: hosts the player fragment over the whole window (the manifest gives it
 * a full-screen theme).
 */
public class PlayerActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            SmallPlayerFragment fragment = new SmallPlayerFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("playerType", PlayMode.PLAY_PRIVATE);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
