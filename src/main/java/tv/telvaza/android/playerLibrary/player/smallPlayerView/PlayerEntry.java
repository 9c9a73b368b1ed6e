/*
 * Pairs a small player view with the fragment manager, content id and poster path it was
 * registered with, so the same show call can be replayed later, and carries a keep-alive flag that
 * starts false.
 */
package tv.telvaza.android.playerLibrary.player.smallPlayerView;

import android.support.v4.app.FragmentManager;

public class PlayerEntry {
    private final String contentId;
    private final String posterPath;
    private final FragmentManager manager;
    private final SmallPlayerView view;
    private boolean keepAlive;

    public PlayerEntry(SmallPlayerView view, FragmentManager manager, String contentId, String posterPath) {
        this.view = view;
        this.manager = manager;
        this.contentId = contentId;
        this.posterPath = posterPath;
    }

    public SmallPlayerView getView() {
        return view;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    /**
     * With a null content id the view starts a public player; otherwise it shows its intro.
     */
    public void show() {
        view.show(contentId, manager, posterPath);
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }
}
