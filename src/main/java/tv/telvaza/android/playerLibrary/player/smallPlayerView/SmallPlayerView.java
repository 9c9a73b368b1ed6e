/*
 * Hosts either an intro panel (a blurred poster with a play button) or a player fragment placed
 * into this layout's own id through the manager passed to show. show must run first, because it
 * stores the manager, content id and poster path that the other methods use. Pressing play resets
 * the registered views through the registry, asks PlayerManager to play the content's about page
 * and starts a private player here. Saving state drops a view with content back to its intro. A
 * keep-alive view is replayed once on restore.
 */
package tv.telvaza.android.playerLibrary.player.smallPlayerView;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import tv.telvaza.android.playerLibrary.player.PlayerManager;
import tv.telvaza.android.playerLibrary.player.SmallPlayerFragment;
import tv.telvaza.iptv.android.LayoutRes;
import tv.telvaza.iptv.android.ResourceIds;
import tv.telvaza.iptv.android.classes.BitmapBlur;
import tv.telvaza.iptv.api.PlayMode;

public class SmallPlayerView extends FrameLayout implements View.OnClickListener {
    /**
     * Shared by all instances and only ever increased, so each new player gets a distinct tag:
     * smallPlayer_NO1, smallPlayer_NO2 and so on.
     */
    static int playerCount = 0;
    private FragmentManager fragmentManager;
    private String contentId;
    private String posterPath;
    private boolean active;

    public SmallPlayerView(Context context) {
        super(context);
    }

    public SmallPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SmallPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void startPlayer(PlayMode playMode) {
        // Clears the intro first. The replace targets getId(), so the view needs an id, and
        // executePendingTransactions makes the fragment findable as soon as this returns.
        removeAllViews();
        SmallPlayerFragment smallPlayerFragment = new SmallPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("playerType", playMode);
        smallPlayerFragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(getId(), smallPlayerFragment, getNewPlayerTag()).commit();
        fragmentManager.executePendingTransactions();
    }

    private String getNewPlayerTag() {
        playerCount++;
        return String.format("smallPlayer_NO%s", playerCount);
    }

    public void removePlayer() {
        active = false;
        // A null fragmentManager, as before the first show, throws inside the try and is printed
        // and swallowed like any other failure.
        try {
            Fragment fragment = fragmentManager.findFragmentById(getId());
            if (fragment != null)
                fragmentManager.beginTransaction().remove(fragment).commit();
            fragmentManager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(String contentId, FragmentManager fragmentManager, String posterPath) {
        // A second show on an active view first removes its player.
        if (active)
            removePlayer();
        active = true;
        this.contentId = contentId;
        this.fragmentManager = fragmentManager;
        this.posterPath = posterPath;
        // A null content id starts a public player at once; any other id waits at the intro for
        // the play button.
        if (this.contentId == null) {
            startPlayer(PlayMode.PLAY_PUBLIC);
        } else {
            showIntro();
        }
    }

    public void showIntro() {
        removePlayer();
        removeAllViews();
        View view = inflate(getContext(), LayoutRes.fragment_intro_player_small, null);
        addView(view);
        if (posterPath != null) {
            ImageView imageView = (ImageView) view.findViewById(ResourceIds.imageView_introSmallPlayer_watermark);
            Bitmap src = BitmapFactory.decodeFile(posterPath);
            Bitmap blurImage = BitmapBlur.blur(getContext(), src, 15);
            imageView.setImageBitmap(blurImage);
        }
        view.findViewById(ResourceIds.imageButton_introSmallPlayer_play).setOnClickListener(this);
    }

    public SmallPlayerFragment getSmallPlayerFragment() {
        return (SmallPlayerFragment) fragmentManager.findFragmentById(getId());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.imageButton_introSmallPlayer_play) {
            // Release resets every registered view and replays this one's entry, and then the
            // private player below replaces it.
            SmallPlayerRegistry.getInstance().release(this);
            PlayerManager.getInstance().playAboutPage(contentId, "", PlayMode.PLAY_PRIVATE);
            startPlayer(PlayMode.PLAY_PRIVATE);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        // The keep-alive flag is used once: it is cleared after the replay, so a later restore
        // does not repeat it.
        if (SmallPlayerRegistry.getInstance().isKeepAlive(this)) {
            SmallPlayerRegistry.getInstance().release(this);
            SmallPlayerRegistry.getInstance().setViewKeepAlive(this, false);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Showing the intro also removes the player fragment before the state is saved.
        if (contentId != null)
            SmallPlayerRegistry.getInstance().showIntro(this);
        return super.onSaveInstanceState();
    }
}
