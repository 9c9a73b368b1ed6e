/*
 * Describes one playable media node in a tree of MediaFile parents and joins a content provider, a
 * quality and a playback session. A root node (no parent) takes its id and name from the provider.
 * A child built under a PlaybackItem parent takes that parent's session at construction time. The
 * stream address comes from the provider when it has a subtitle value, otherwise from the session.
 */
package tv.telvaza.iptv.api;

import tv.telvaza.iptv.api.model.Content;
import tv.telvaza.iptv.api.model.MediaFile;

public class PlaybackItem extends MediaFile {
    private final Quality quality;
    private final Content provider;
    private final String title;
    private final boolean free;
    private final boolean root;
    private boolean locked;
    private boolean hidden;
    /**
     * Transient, so Java serialization skips it. A child gets the session its parent held when the
     * child was built, not later changes.
     */
    private transient PlaybackSession session;
    private PlayMode playMode;

    public PlaybackItem(MediaFile parent, Content provider, String title, boolean free, Quality quality , boolean locked , boolean hidden) {
        super(parent);
        this.quality = quality;
        this.locked = locked;
        this.hidden = hidden;

        // With no parent, the provider supplies the id (from getDuration) and the name (from
        // getGenre), so the provider must be non-null here.
        if (parent == null) {
            setId(provider.getDuration());
            setName(provider.getGenre());
        }
        root = parent == null;
        this.provider = provider;
        this.title = title;
        this.free = free;
        if (parent != null && parent instanceof PlaybackItem)
            session = ((PlaybackItem) parent).getSession();
    }


    public Content getProvider() {
        return provider;
    }

    public void setPlayMode(PlayMode playMode) {
        this.playMode = playMode;
    }

    public void setSession(PlaybackSession session) {
        this.session = session;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isRoot() {
        return root;
    }

    public PlaybackSession getSession() {
        return session;
    }

    public Quality getQuality() {
        return quality;
    }

    public String getResolvedUrl() {
        // The provider's subtitle wins whenever it is non-null. With no subtitle, the session's
        // stream URL is used, and with no session as well the result is "".
        return getProvider() != null && getProvider().getSubtitle() != null ? getProvider().getSubtitle() : getSession() != null ? getSession().getStreamUrl() : "";
    }

    public boolean isLocked() {
        return locked;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    /** The media's length (held in seconds) in ms; 0 leaves the engine's duration in force. */
    public Long getDuration() {
        // For example, a length of 90 gives 90000.
        return getLength() * 1000L;
    }

    /** Music (the provider's music flag, held as favorite) has no video. */
    public boolean hasVideo() {
        return provider == null || !provider.isFavorite();
    }

    /** A hidden item keeps the player tools hidden. */
    public boolean isPersistent() {
        return hidden;
    }

    /** The item has no value of its own, so the session's live flag decides. */
    public Boolean getLowLatency() {
        return null;
    }

}
