/*
 * Tracks registered small player views in a process-wide singleton, and getInstance returns null
 * until init creates it. Registering shows a view and records it. Release resets every recorded
 * view to its intro and then replays one entry. Entries are matched by reference identity, either
 * by view or by the fragment now inside a view's container, and each carries a keep-alive flag
 * that callers set and read.
 */
package tv.telvaza.android.playerLibrary.player.smallPlayerView;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import tv.telvaza.android.playerLibrary.player.SmallPlayerFragment;

public class SmallPlayerRegistry {

    private static SmallPlayerRegistry instance;

    private Context context;

    /**
     * Kept in registration order. Registering the same view twice adds a second entry, and lookups
     * find the earlier one.
     */
    private List<PlayerEntry> entries;

    public SmallPlayerRegistry(Context context) {
        this.context = context;
        entries = new ArrayList<>();
    }

    public static SmallPlayerRegistry getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new SmallPlayerRegistry(context);
    }

    /**
     * Asks each view for the fragment now in its container, so a match follows the view's current
     * state, not what was registered.
     */
    private PlayerEntry findByFragment(SmallPlayerFragment fragment) {
        for (PlayerEntry entry : entries) {
            if (entry.getView().getSmallPlayerFragment() == fragment) {
                return entry;
            }
        }
        return null;
    }

    private PlayerEntry findByView(SmallPlayerView view) {
        for (PlayerEntry entry : entries) {
            if (entry.getView() == view) {
                return entry;
            }
        }
        return null;
    }

    public void setFragmentKeepAlive(SmallPlayerFragment fragment, boolean keepAlive) {
        PlayerEntry entry = findByFragment(fragment);
        if (entry != null) {
            entry.setKeepAlive(keepAlive);
        }
    }

    public void unregister(SmallPlayerView view) {
        PlayerEntry entry = findByView(view);
        // The view goes back to its intro before its entry is dropped; a view without one is left.
        if (entry != null) {
            entry.getView().showIntro();
            entries.remove(entry);
        }
    }

    /**
     * The entry is shown before it is added, so the view already holds its intro or public player
     * when lookups can find it.
     */
    public void register(SmallPlayerView view, FragmentManager manager, String contentId, String posterPath) {
        PlayerEntry entry = new PlayerEntry(view, manager, contentId, posterPath);
        entry.show();
        entries.add(entry);
    }

    public void setViewKeepAlive(SmallPlayerView view, boolean keepAlive) {
        PlayerEntry entry = findByView(view);
        if (entry != null) {
            entry.setKeepAlive(keepAlive);
        }
    }

    /**
     * An unregistered fragment reads as false.
     */
    public boolean isFragmentKeepAlive(SmallPlayerFragment fragment) {
        PlayerEntry entry = findByFragment(fragment);
        return entry != null && entry.isKeepAlive();
    }

    // Puts every registered view back to its intro, then shows the given one again
    public void release(SmallPlayerView view) {
        PlayerEntry entry = findByView(view);
        for (PlayerEntry e : entries) {
            e.getView().showIntro();
        }
        if (entry != null)
            entry.show();
    }

    public void showIntro(SmallPlayerView view) {
        view.showIntro();
    }

    public boolean isKeepAlive(SmallPlayerView view) {
        PlayerEntry entry = findByView(view);
        return entry != null && entry.isKeepAlive();
    }
}
