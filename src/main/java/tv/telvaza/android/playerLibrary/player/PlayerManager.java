/*
 * Coordinates playlist playback across four engines through a singleton that init creates and that
 * getInstance returns, or throws before init. startItem either hands the item to webPlayer or
 * releases the local engines, picks one with selectPlayer and calls dispatchPlay. dispatchPlay
 * either prepares the engine at once or fetches a resume point, which ItemListener passes back to
 * playEntry. Items without a session are first resolved through EventTracker, and ChannelListener
 * calls back into startItem. PositionHandler polls every second to advance the position clock and
 * reload when an item ends. Each notify method walks the PlayerHandler list under that list's
 * lock.
 */
package tv.telvaza.android.playerLibrary.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;

import tv.telvaza.android.playerLibrary.player.mediaplayer.MediaPlayerImpl;
import tv.telvaza.android.playerLibrary.player.mxplayer.MxPlayerEngine;
import tv.telvaza.android.playerLibrary.player.vlc.VlcPlayer;
import tv.telvaza.android.playerLibrary.player.playback.IjkPlaybackController;
import tv.telvaza.android.playerLibrary.player.playback.MediaRendition;
import tv.telvaza.android.playerLibrary.player.playback.StreamVariant;
import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.classes.download.DownloadManager;
import tv.telvaza.iptv.android.classes.download.DownloadType;
import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.model.ChannelConfig;
import tv.telvaza.iptv.android.model.MenuFeature;
import tv.telvaza.iptv.android.type.ContentType;
import tv.telvaza.iptv.android.util.FileDownloader;
import tv.telvaza.iptv.android.util.FileUtils;
import tv.telvaza.iptv.android.util.JsonBuilder;
import tv.telvaza.iptv.android.util.job.ResultHandler;
import tv.telvaza.iptv.api.ContentRef;
import tv.telvaza.iptv.api.PlayMode;
import tv.telvaza.iptv.api.PlaybackItem;
import tv.telvaza.iptv.api.PlaybackSession;
import tv.telvaza.iptv.api.Quality;
import tv.telvaza.iptv.api.QueueEntry;
import tv.telvaza.iptv.api.common.StreamProtocol;
import tv.telvaza.iptv.api.model.Content;
import tv.telvaza.iptv.api.model.MediaFile;
import tv.telvaza.iptv.api.model.VideoItem;
import tv.telvaza.iptv.sdk.core.data.api.device.DeviceContent;

public class PlayerManager {

    /**
     * Assigned once by init under the class lock; getInstance reads it under the same lock.
     */
    private static PlayerManager instance;
    /**
     * Read only by selectPlayer, where it is required before vlcPlayer can be chosen.
     */
    public boolean showAds;
    public boolean useSystemPlayer;
    public final Context context;
    /**
     * setPlayerInfo stores a ChannelConfig here, and getPlayerInfo casts it back, so any other
     * type stored here makes that cast throw.
     */
    public Object extra;
    public Context appContext;
    /**
     * Package-private so PositionHandler can null it when an item ends, which forces selectPlayer
     * to choose again on the next start.
     */
    PlayerEngine currentPlayer;
    /**
     * Set by ItemListener once a resume fetch has returned, so dispatchPlay stops fetching; only
     * setPlaylist clears it.
     */
    boolean loading;
    /**
     * -1 means no selection, so the increment in playNext starts the list at 0.
     */
    int index;
    /**
     * Set true by startItem for an item with a session and false for one without; PositionHandler
     * and the seek and stop methods require it.
     */
    boolean playing;
    private PlayerEngine vlcPlayer;
    private PlayerEngine systemPlayer;
    private PlayerEngine androidPlayer;
    private PlayerEngine webPlayer;
    /**
     * Never assigned in this class; when true, playNext wraps past the end back to 0.
     */
    private boolean loop;
    private boolean shuffle;
    private boolean autoPlay;
    private boolean running;
    private boolean resumePending;
    private boolean lowLatency;
    private boolean overlayVisible;

    private Class<?> activityClass;
    private MediaPlayer mediaPlayer;

    /**
     * getPosition computes now - startTime + elapsed, so the position keeps moving with wall time
     * between updateElapsed calls.
     */
    private long elapsed;
    private long startTime;
    private PlaybackItem currentItem;
    private boolean surfaceSet;

    /**
     * Also serves as the lock that serializes playIndex, playNext, playPrevious and the playlist
     * setters.
     */
    private final List<PlaybackItem> items;
    private final List<PlayerHandler<?>> listeners;
    private final Random random = new Random(System.currentTimeMillis());
    private ContentRef dataSource;


    /**
     * Receives the resume result that EventTracker.fetchResume returns and forwards it to
     * playEntry.
     */
    private ResultHandler<QueueEntry> playbackCallback = new ItemListener(this);

    /**
     * Passed to every EventTracker lookup; its results lead back to startItem or notifyMessage.
     */
    private final ChannelListener eventCallback = new ChannelListener(this);
    private final PositionHandler progressHandler = new PositionHandler(this);

    /**
     * Engines are not created here, so init follows the constructor with initPlayers.
     */
    protected PlayerManager(Context context, Class<?> activityClass, boolean showAds, boolean useSystemPlayer) {
        this.activityClass = activityClass;
        this.showAds = showAds;
        this.useSystemPlayer = useSystemPlayer;
        this.surfaceSet = false;
        this.context = context;
        this.items = new ArrayList<>();
        this.listeners = new ArrayList<>();
    }

    public static ChannelConfig getPlayerInfo() {
        return (ChannelConfig) getInstance().extra;
    }

    /**
     * Reports the position only when an item is set and the engine time is positive. currentPlayer
     * must be non-null whenever currentItem is set. A time equal to the duration is reported as 0;
     * for example, 5000 of 5000 sends 0, while 3000 of 5000 sends 3000.
     */
    private void saveProgress() {
        if (currentItem != null && (currentPlayer.getTime() > 0)) {
            DialogHelper.create(getInstance().context).reportAnalytics(dataSource, currentItem, currentPlayer.getTime() != getDuration() ? currentPlayer.getTime() : 0);
        }
    }

    /**
     * Folds the time since the last call into elapsed and restarts the clock. For example, with
     * elapsed 500, startTime 1000 and now 2000, elapsed becomes 1500 and startTime 2000. Listeners
     * then receive the capped playback time and the duration.
     */
    synchronized final void updateElapsed() {
        elapsed += System.currentTimeMillis() - startTime;
        startTime = System.currentTimeMillis();
        if (getInstance().getCurrentPlayer() != null) {
            notifyProgress(getPlaybackTime(), getDuration());
        }
    }

    /**
     * getPlaybackTime is capped at getDuration, so >= here means the time reached the duration
     * exactly. For example, time 60000 with duration 60000 is complete, while 0 of 0 is not,
     * because both values must be positive. The engine's own completion flag also counts.
     */
    final boolean isPlaybackComplete() {
        return currentItem != null && (currentPlayer.isCompleted() || (getPlaybackTime() >= getDuration() && getPlaybackTime() > 0 && currentItem.getDuration() > 0)
                || (getPlaybackTime() >= getDuration() && getPlaybackTime() > 0 && getDuration() > 0));
    }

    /**
     * Reports the current item's locked flag; PositionHandler uses a true result to skip the
     * completion check.
     */
    final boolean isLiveStream() {
        if (getInstance() != null && getInstance().getCurrentItem() != null) {
            return getInstance().getCurrentItem().isLocked();
        }
        return false;
    }


    /**
     * A pending resume is cleared before resume runs, so the flag cannot trigger twice. The
     * MediaPlayer is then released and dropped.
     */
    private void releaseMediaPlayer() {
        if (getInstance().resumePending) {
            getInstance().resumePending = false;
            getInstance().resume();
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Linear search by id over the playlist; returns -1 when no item matches, which playEntry
     * passes on as the resume target.
     */
    private int indexOfItem(final Long target) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == target) {
                return i;
            }
        }
        return -1;
    }

    public static PlayerManager getInstance() {
        synchronized (PlayerManager.class) {
            if (instance == null) {
                throw new RuntimeException("Player not init!");
            }
            return instance;
        }

    }

    /**
     * A second call does nothing, so the arguments from later calls are ignored.
     */
    public static void init(Context context, Class<?> activityClass, boolean showAds, boolean useSystemPlayer) {
        synchronized (PlayerManager.class) {
            if (instance == null) {
                instance = new PlayerManager(context, activityClass, showAds, useSystemPlayer);
                instance.initPlayers();
            }
        }
    }

    /**
     * Order matters. Local assets and downloaded files always use androidPlayer. Next comes
     * vlcPlayer for matching live streams when ads are shown, then systemPlayer if enabled, and
     * androidPlayer otherwise.
     */
    private void selectPlayer(final String url, boolean premium, boolean live) {
        final PlayerEngine previousPlayer = currentPlayer;

        // url must have a scheme and contain a dot. A missing scheme makes trim throw
        // NullPointerException, and a missing dot makes substring(-1) throw
        // StringIndexOutOfBoundsException.
        final Uri uri = Uri.parse(url);
        String scheme = uri.getScheme().trim();
        int indexPoint = url.lastIndexOf(".");
        String urlExt = url.substring(indexPoint);

        // Set only for premium items whose provider is a DeviceContent reporting Boolean.TRUE; a
        // null flag counts as false. A hardware device excludes vlcPlayer below.
        boolean isHardwareDevice = false;
        if (premium && getCurrentItem() != null && getCurrentItem().getProvider() != null) {
            if (getCurrentItem().getProvider() instanceof DeviceContent) {
                if (((DeviceContent) getCurrentItem().getProvider()).isHardwareDevice() != null && ((DeviceContent) getCurrentItem().getProvider()).isHardwareDevice()) {
                    isHardwareDevice = true;
                }
            }
        }
        // isAssetUrl lists the app assets and may throw IOException; if it does, no branch runs
        // and currentPlayer keeps its previous engine.
        try {
            // assets and downloaded content always go to the fallback engine
            if (isAssetUrl(url) || isFileCached() || isInContentCache()) {
                this.currentPlayer = androidPlayer;
            } else if (showAds && vlcPlayer != null && live && (scheme.equalsIgnoreCase("udp") && !isHardwareDevice || scheme.equalsIgnoreCase("rtmp") && premium && !isHardwareDevice)) {
                this.currentPlayer = vlcPlayer;
            } else if ((Build.VERSION.SDK_INT >= 9) && useSystemPlayer) {
                this.currentPlayer = systemPlayer;
            } else {
                this.currentPlayer = androidPlayer;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d("vlc/play", "change player=" + currentPlayer.toString() + " - url:" + url);
        // Listeners hear of a switch only when an engine was already set and a different one was
        // chosen.
        if (previousPlayer != null) {
            if (previousPlayer != currentPlayer) {
                notifyPlayerChanged(previousPlayer, currentPlayer);
            }
        }
    }

    /**
     * Does nothing without an engine or an entry. An entry with no positive start offset prepares
     * the engine, passing the label as the source and the item's title in the subtitle slot.
     * Otherwise nothing is prepared, and listeners receive the offset together with the playlist
     * index of the item whose id equals the end offset. For example, start 30000 and end 42 sends
     * onResumePoint(30000, indexOf id 42), or -1 when no item matches.
     */
    void playEntry(final QueueEntry qe) {
        if (currentPlayer != null && qe != null) {
            if (qe.getStartOffset() == null || qe.getStartOffset() <= 0) {
                currentPlayer.prepare(qe.getLabel(), qe.getItem().getSession().getPriority(), qe.getItem().getTitle(), qe.getItem().isFree(), qe.isAutoplay(), qe.getItem().getLowLatency(), qe.getItem().getPlayMode());
            } else {
                int sel = -1;
                if (qe.getEndOffset() != null) {
                    sel = indexOfItem(qe.getEndOffset());
                }
                notifyResumePoint(qe.getStartOffset(), sel);
            }
        }
    }

    public static void setPlayerInfo(ChannelConfig playerInfo) {
        getInstance().extra = playerInfo;
    }

    /**
     * The item's own flag wins. The session's live flag is used only when the item flag is null,
     * and the result is still null when both are missing.
     */
    private Boolean resolveFlag(final PlaybackItem item) {
        final Boolean value = item.getLowLatency();
        if (value == null && item.getSession() != null) {
            return item.getSession().getLive();
        }
        return value;
    }

    /**
     * Restarts the position clock at base, so getPosition counts from base from this moment.
     */
    private synchronized void setPositionBase(long base) {
        this.elapsed = base;
        this.startTime = System.currentTimeMillis();
    }

    /**
     * The loading check also ends the fetch path after the first resume result, because
     * ItemListener sets loading before it plays. Playback also starts directly when credentials
     * are missing, the item is locked or the provider is a VideoItem. getCurrentItem must be
     * non-null here, which startItem ensures by setting it first.
     */
    private synchronized void dispatchPlay(final QueueEntry qe) {
        // the resume position is fetched first only when analytics and resume are enabled
        if (loading || AppConfig.getInstance().hasNoCredentials() || !(AppConfig.getInstance().areAllModulesEnabled(EnumSet.of(MenuFeature.analytics, MenuFeature.resume)) && !qe.getItem().isLocked() && !(getCurrentItem().getProvider() instanceof VideoItem))) {
            playEntry(qe);
            return;
        }
        // The reply goes to ItemListener, which calls playEntry, so the engine is prepared only
        // after the fetch returns.
        EventTracker.getInstance().fetchResume(playbackCallback, qe, JsonBuilder.buildDeviceInfo(context).toString());
    }

    /**
     * Checks only the top level of the assets folder; an IOException from listing it reaches
     * selectPlayer.
     */
    private boolean assetExists(String assetName) throws IOException {
        List<String> assets = Arrays.asList(context.getAssets().list(""));
        return assets.contains(assetName);
    }

    public boolean isSystemPlayer() {
        return currentPlayer != null && currentPlayer == systemPlayer;
    }

    public boolean isVlcPlayer() {
        return currentPlayer != null && currentPlayer == vlcPlayer;
    }

    public PlayerEngine getCurrentPlayer() {
        return currentPlayer;
    }

    public void selectDefaultTracks() {
        if (currentPlayer != null)
            currentPlayer.selectDefaultTracks();
    }

    public Class<?> getActivityClass() {
        return activityClass;
    }

    /**
     * Requires a current item, since its id is the download key; returns false when there is no
     * DownloadManager.
     */
    public boolean isInContentCache() {
        return DownloadManager.getInstance() != null && DownloadManager.getInstance().isDownloaded(DownloadType.content, getCurrentItem().getId());
    }

    public File getCachedFile() {
        return DownloadManager.getInstance() != null ? DownloadManager.getInstance().getFile(DownloadType.content, getCurrentItem().getId()) : null;
    }

    /**
     * Existence alone counts; the size and content of the file are not checked.
     */
    public boolean isFileCached() {
        final String localPath = getCachedPath();
        return localPath != null && new File(localPath).exists();
    }

    /**
     * VideoItem providers use buildVideoFileName; other providers get a track name built from id,
     * quality (empty when null) and suffix. Returns null only without a FileDownloader;
     * currentItem must be non-null.
     */
    public String getCachedPath() {
        return FileDownloader.getInstance() == null ? null : currentItem.getProvider() != null && currentItem.getProvider() instanceof VideoItem ? String.format("%s/%s", FileDownloader.getInstance().getDownloadDirectory(), FileDownloader.getInstance().buildVideoFileName((VideoItem) currentItem.getProvider())) : String.format("%s/%s", FileDownloader.getInstance().getDownloadDirectory(), FileDownloader.getInstance().buildTrackFileName(currentItem.getId(), currentItem.getQuality() == null ? "" : currentItem.getQuality().toString(), currentItem.getExtension()));
    }

    public synchronized PlaybackItem getCurrentItem() {
        return currentItem;
    }

    /**
     * Uses the item's duration when it is non-null and non-zero, and otherwise asks the engine.
     * For example, an item duration of null with an engine reporting 90000 gives 90000. With no
     * item and no engine the result is 0, and an engine may also return null.
     */
    public synchronized Long getDuration() {
        Long duration = currentItem == null ? Long.valueOf(0L) : currentItem.getDuration();
        if (duration == null || duration == 0) {
            if (currentPlayer != null) {
                duration = currentPlayer.getDuration();
            }
        }
        return duration;
    }

    /**
     * Caps the clock at the duration. For example, elapsed 10000 plus 5000 ms since startTime
     * gives 15000, which is returned as 12000 when the duration is 12000.
     */
    public long getPosition() {
        long value = System.currentTimeMillis() - startTime + elapsed;
        long duration = getDuration();
        Log.d("position", String.format("position:%s ,duration:%s", value, duration));
        return value >= duration ? duration : value;
    }

    /**
     * Besides the engine's own state, buffering or a visible overlay also count as playing, as
     * long as startItem set playing.
     */
    public boolean isPlaying() {
        return currentPlayer != null && playing && (currentPlayer.isPlaying() || isLoadingOrPlaying());
    }

    public List<PlaybackItem> getItems() {
        return items;
    }

    public boolean isSurfaceSet() {
        return surfaceSet;
    }

    /**
     * Chooses the lookup from the provider's subtitle. ARCHIVE items need a VideoItem provider
     * with credits; CCTV, TV and RADIO use the live lookup; everything else, including items
     * without a provider, uses the content lookup with the item's quality. Each result returns
     * through ChannelListener.
     */
    private void playItem(final PlaybackItem item) {
        notifyStart();
        if (item.getProvider() != null && (item.getProvider().getSubtitle() != null && item.getProvider().getSubtitle().equals(String.valueOf(ContentType.ARCHIVE)))) {
            VideoItem videoItem = (VideoItem) item.getProvider();
            getInstance().notifyStart();
            EventTracker.getInstance().playArchive(item, eventCallback, videoItem.getCredits().getDirector(), videoItem.getCredits().getCast(), videoItem.getDescription(), !item.isFree(), videoItem.getTitle());
        } else if (item.getProvider() != null && (item.getProvider().getSubtitle() != null && (item.getProvider().getSubtitle().equals(String.valueOf(ContentType.CCTV)) || item.getProvider().getSubtitle().equals(String.valueOf(ContentType.TV)) || item.getProvider().getSubtitle().equals(String.valueOf(ContentType.RADIO))))) {
            getInstance().notifyStart();
            EventTracker.getInstance().playLive(item, eventCallback);

        } else {
            getInstance().notifyStart();
            EventTracker.getInstance().playContent(item, item.getQuality(), eventCallback);
        }
    }

    /**
     * surfaceSet turns true only when an engine took the surface; with no engine the call has no
     * effect.
     */
    public void setSurface(Surface surface, VideoSizeListener videoSizeListener) {
        if (currentPlayer != null) {
            currentPlayer.setSurface(surface, videoSizeListener);
            surfaceSet = true;
        }
    }

    public void setSurfaceHolder(SurfaceHolder holder, VideoSizeListener videoSizeListener) {
        if (currentPlayer != null) {
            currentPlayer.setSurfaceHolder(holder, videoSizeListener);
            surfaceSet = true;
        }
    }

    /**
     * Unlike the two setters above, this needs a non-null currentPlayer and leaves surfaceSet
     * unchanged.
     */
    public void setSurfaceView(SurfaceView surfaceView, VideoSizeListener videoSizeListener) {
        currentPlayer.setSurfaceView(surfaceView, videoSizeListener);
    }

    /**
     * An out-of-range index is ignored. Root items open through EventTracker.playStreamAsync,
     * items with a session start directly, and the rest are resolved first.
     */
    public void playIndex(int index) {
        synchronized (items) {
            if (index >= 0 && index < items.size()) {
                this.index = index;
                PlaybackItem item = items.get(this.index);
                if (!item.isRoot()) {
                    if (item.getSession() != null) {
                        startItem(item, false, false);
                    } else {
                        playItem(item);
                    }
                } else {
                    EventTracker.getInstance().playStreamAsync(item, eventCallback);
                }
            }
        }
    }

    /**
     * Every notify method loops under the listeners lock, so addListener and removeListener wait
     * until a broadcast finishes.
     */
    public void notifyTrackInfo(final int trackNumber, final String trackName) {
        synchronized (listeners) {
            for (final PlayerHandler<?> l : listeners) {
                l.sendTrackInfo(trackNumber, trackName);
            }
        }
    }

    public void seekTo(long seek) {
        if (currentPlayer != null) {
            currentPlayer.seekTo(seek);
        }
    }

    public void notifyProgress(final long current, final Long max) {
        synchronized (listeners) {
            for (final PlayerHandler<?> l : listeners) {
                l.sendProgress(current, max);
            }
        }
    }

    public void notifyResumePoint(final Long seek, final int which) {
        synchronized (listeners) {
            for (final PlayerHandler<?> l : listeners) {
                l.onResumePoint(seek, which);
            }
        }
    }

    /**
     * Hides the overlay first, so isLoadingOrPlaying turns false unless the engine is buffering.
     * ChannelListener passes null for the empty outcome.
     */
    public void notifyMessage(final String sourceUrl) {
        setOverlayVisible(false);
        synchronized (listeners) {
            for (final PlayerHandler<?> l : listeners) {
                l.sendMessage(sourceUrl);
            }
        }
    }

    /**
     * Replaces the playlist with a single synthetic item whose session is marked with ABOUT_US as
     * its stream URL. With index at -1, reload moves to 0 and starts it through startItem, since
     * the item has a session. Listeners receive sendRelease only after that start, outside the
     * items lock.
     */
    public void playAboutPage(final String id, final String title, final PlayMode playMode) {
        synchronized (items) {
            items.clear();
            currentItem = null;

            MediaFile media = new MediaFile(0L, title, 0);
            Content content = new Content();
            content.setFavorite(false);

            PlaybackItem tempItem = new PlaybackItem(media, content, "", true, null, true, false);
            tempItem.setPlayMode(playMode);
            PlaybackSession session = new PlaybackSession();
            session.setTitle(title);
            session.setStreamUrl(ContentType.ABOUT_US.toString());
            session.setContentId(id);
            tempItem.setSession(session);
            items.add(tempItem);
            index = -1;
            reload();
        }
        synchronized (listeners) {
            for (final PlayerHandler<?> l : listeners) {
                l.sendRelease();
            }
        }
    }

    public void notifySubtitles(final List<StreamVariant> variants, final List<MediaRendition> renditions) {
        synchronized (listeners) {
            for (final PlayerHandler<?> l : listeners) {
                l.sendTrackLists(variants, renditions);
            }
        }
    }

    /**
     * Clearing loading re-enables the resume fetch for the new list. Each MediaFile becomes one
     * item that shares provider, subtitle, free flag and quality. An empty list reaches the end at
     * once in playNext, so it stops, resets the index to -1 and notifies stopped, unless loop is
     * set.
     */
    public void setPlaylist(final List<MediaFile> media, final Content provider, final String subtitle, final boolean free, final Quality quality, final ContentRef dataSource) {
        this.loading = false;
        this.dataSource = dataSource;
        synchronized (items) {
            items.clear();
            currentItem = null;
            for (final MediaFile m : media) {
                items.add(new PlaybackItem(m, provider, subtitle, free, quality, false, false));
            }
            index = -1;
            reload();
        }
        synchronized (listeners) {
            for (final PlayerHandler<?> l : listeners) {
                l.sendRelease();
            }
        }
    }

    public void notifyPlayerChanged(final PlayerEngine from, final PlayerEngine to) {
        synchronized (listeners) {
            for (final PlayerHandler<?> l : listeners) {
                l.sendPlayerSwitch(from, to);
            }
        }
    }

    /**
     * The listener is registered with every engine, not only the current one, so it still hears
     * events after a switch. systemPlayer, androidPlayer and webPlayer must exist, which means
     * initPlayers must have run.
     */
    public void addListener(final PlayerHandler<?> h) {
        Log.d("Player", "addListener");

        synchronized (listeners) {
            listeners.add(h);
        }

        systemPlayer.addListener(h);
        androidPlayer.addListener(h);
        if (vlcPlayer != null) {
            vlcPlayer.addListener(h);
        }
        webPlayer.addListener(h);

        // sendPlaying is the signal notifyPlaying uses for the playing state.
        if (isPlaying()) {
            h.sendPlaying();
        }

    }

    /**
     * keepPlayer skips engine selection when an engine is already set, and safety forces the
     * webPlayer handoff. An item without a session clears playing and still becomes currentItem,
     * which may be null.
     */
    public synchronized void startItem(final PlaybackItem item, boolean keepPlayer, boolean safety) {
        if (item != null && item.getSession() != null) {
            playing = true;
            this.currentItem = item;
            // The position clock starts from the session's getDuration value.
            setPositionBase(item.getSession().getDuration());

            String sourceUrl;
            // The adaptive HLS URL is used only when the feature is available, auto quality is
            // enabled and the session has that URL. Otherwise the session title serves as the
            // source URL.
            final boolean isAutoQuality = AppConfig.getInstance().isFeatureAvailable() && AppConfig.getInstance().isAutoQuality() && item.getSession().hasUrl(StreamProtocol.ADAPTIVE_HLS);
            if (isAutoQuality) {
                sourceUrl = item.getSession().getUrl(StreamProtocol.ADAPTIVE_HLS);
            } else {
                sourceUrl = item.getSession().getTitle();
            }

            // An item with no usable URL returns here with playing and currentItem already
            // updated, and no engine is started.
            if (sourceUrl == null) {
                return;
            }
            // forced or free items outside the internal player are handed to the web player
            if (safety || (item.isFree() && !AppConfig.getInstance().isInternalPlayer())) {
                // Only a non-forced handoff stops the current engine.
                if (currentPlayer != null && !safety && currentPlayer.isPlaying()) {
                    currentPlayer.stop();
                }
                // The handoff returns without releasing the local engines or calling selectPlayer
                // and dispatchPlay.
                webPlayer.prepare(sourceUrl, item.getSession().getPriority(), item.getTitle(), item.isFree(), isAutoQuality, resolveFlag(item), null);
                return;
            }

            // Every local engine is released before selection; vlcPlayer is only stopped.
            if (systemPlayer != null) {
                systemPlayer.release();
            }
            if (androidPlayer != null) {
                androidPlayer.release();
            }
            if (vlcPlayer != null) {
                vlcPlayer.stop();
            }

            // releaseMediaPlayer may first call resume when a resume is pending.
            if (mediaPlayer != null) {
                releaseMediaPlayer();
            }
            // Passes the item's locked flag as premium and its free flag as live.
            if (currentPlayer == null || !keepPlayer) {
                selectPlayer(sourceUrl, item.isLocked(), item.isFree());
            }
            dispatchPlay(new QueueEntry(sourceUrl, item, isAutoQuality, dataSource));
        } else {
            playing = false;
            this.currentItem = item;
        }
    }

    /**
     * Example with three items: index 2 becomes 3; with loop the list wraps to 0, and with shuffle
     * a random index replaces it. Otherwise hold steps back to 2 and keeps the last item, while no
     * hold stops playback, sets -1 and notifies stopped.
     */
    public void playNext(final boolean hold) {
        synchronized (items) {
            index++;
            if (index >= items.size() && loop) {
                index = 0;
            }
            if (shuffle && items.size() > 0) {
                index = random.nextInt(items.size());
            }
            if (index < items.size()) {
                final PlaybackItem item = items.get(index);
                // setLowLatency detaches the surface first, so the view must supply a new one for
                // the next item.
                setLowLatency(item.isFree() || item.isLocked());
                // Items with neither a session nor the root flag are resolved through playItem,
                // root items without a session through playStreamAsync, and items with a session
                // start at once. Unlike playIndex, a root item that has a session starts directly
                // here.
                if (item.getSession() == null && !item.isRoot()) {
                    playItem(item);
                } else if (item.getSession() == null) {
                    EventTracker.getInstance().playStreamAsync(item, eventCallback);
                } else {
                    startItem(item, false, false);
                }

            } else if (!hold) {
                stopPlayback();
                index = -1;
                notifyStopped();
            } else {
                index--;
            }
        }
    }

    public int getIndex() {
        return index;
    }

    public void setAudioTrack(int trackIndex) {
        if (currentPlayer != null) {
            currentPlayer.setAudioTrack(trackIndex);
        }
    }

    public void removeListener(final PlayerHandler<?> h) {
        Log.d("Player", "removeListener");
        synchronized (listeners) {
            listeners.remove(h);
        }

        if (vlcPlayer != null) {
            vlcPlayer.removeListener(h);
        }

        systemPlayer.removeListener(h);
        androidPlayer.removeListener(h);
        webPlayer.removeListener(h);
    }

    public void setAutoPlay(boolean autoplay) {
        this.autoPlay = autoplay;
    }

    public boolean isAssetUrl(final String url) throws IOException {
        return assetExists(FileUtils.getLastSegment(url, ":"));
    }

    /**
     * systemPlayer is the initial engine. The single message sent here starts PositionHandler's
     * loop, which then reschedules itself every second.
     */
    public synchronized void initPlayers() {
        systemPlayer = new IjkPlaybackController(context);
        androidPlayer = new MediaPlayerImpl(context);
        currentPlayer = systemPlayer;
        vlcPlayer = new VlcPlayer();
        webPlayer = new MxPlayerEngine(context);

        progressHandler.sendEmptyMessage(0);
        playing = false;
        running = true;
    }

    public void setSubtitleTrack(int subtitleId) {
        if (currentPlayer != null) {
            currentPlayer.setSubtitleTrack(subtitleId);
        }
    }

    public void notifyBuffering(final boolean toggle) {
        synchronized (listeners) {
            for (final PlayerHandler<?> l : listeners) {
                l.setLoading(toggle);
            }
        }
    }

    /**
     * Only the current engine is released. With currentPlayer null, resume and togglePlayPause
     * start over through playIndex.
     */
    public synchronized void releasePlayer() {
        if (currentPlayer != null) {
            currentPlayer.release();
        }
        running = false;
        currentPlayer = null;
    }

    /**
     * Locks on the runtime class. The surface is detached before the flag is stored.
     */
    public void setLowLatency(boolean lowLatency) {
        synchronized (getClass()) {
            resetPlayer();
            this.lowLatency = lowLatency;
        }
    }

    /**
     * Shows the overlay, which keeps isLoadingOrPlaying true until a later notifyMessage,
     * notifyStopped, notifyPlaying or notifyPaused hides it.
     */
    public void notifyStart() {
        setOverlayVisible(true);
        synchronized (listeners) {
            for (final PlayerHandler<?> l : listeners) {
                l.sendPlay();
            }
        }
    }

    public synchronized void setOverlayVisible(boolean overlayVisible) {
        this.overlayVisible = overlayVisible;
    }

    public void reload() {
        playNext(false);
    }

    /**
     * The index is clamped at 0, so stepping back from the first item replays it; shuffle
     * overrides the clamp. An empty list stops playback and sets -1 without notifying stopped.
     */
    public void playPrevious() {
        synchronized (items) {
            index--;
            if (index < 0) {
                index = 0;
            }
            if (shuffle && items.size() > 0) {
                index = random.nextInt(items.size());
            }
            if (index < items.size()) {
                final PlaybackItem item = items.get(index);
                setLowLatency(item.isFree() || item.isLocked());
                if (item.getSession() == null && !item.isRoot()) {
                    playItem(item);
                } else if (item.getSession() == null) {
                    EventTracker.getInstance().playStreamAsync(item, eventCallback);
                } else {
                    startItem(item, false, false);
                }
            } else {
                stopPlayback();
                index = -1;
            }
        }
    }

    /**
     * With no engine, this replays currentItem's position in the list, where -1 is ignored by
     * playIndex, or else the stored index, or else 0. With an engine, it clears autoPlay and
     * restarts that engine.
     */
    public void resume() {
        if (currentPlayer == null) {
            if (currentItem != null) {
                playIndex(items.indexOf(currentItem));
            } else {
                playIndex(index > -1 ? index : 0);
            }
        } else {
            getInstance().setAutoPlay(false);
            currentPlayer.start();
        }
    }

    /**
     * Free items are skipped unless the internal player is enabled, because startItem hands those
     * items to webPlayer. Pausing saves progress after the engine pauses. Resuming first points
     * index at the current item.
     */
    public synchronized void togglePlayPause() {
        if (currentPlayer == null) {
            playIndex(getIndex() != -1 ? getIndex() : 0);
        }

        if (currentPlayer != null && getCurrentItem() != null && (!getCurrentItem().isFree() || (getCurrentItem().isFree() && AppConfig.getInstance().isInternalPlayer()))) {
            if (currentPlayer.isPlaying()) {
                setOverlayVisible(false);
                currentPlayer.pause();
                saveProgress();
            } else {
                index = getItems().indexOf(getCurrentItem());
                resume();
            }
        }
    }

    public synchronized void pausePlayback() {
        if (currentPlayer != null) {
            setOverlayVisible(false);
            saveProgress();
            currentPlayer.pause();
        }
    }

    /**
     * Stops the engine; index -1 makes the next playNext start at 0.
     */
    public synchronized void stopPlayback() {
        // Does nothing unless an engine exists, playing is set and an item is current. Progress is
        // saved before the engine stops, while its time is still readable.
        if (currentPlayer != null && playing && currentItem != null) {
            setOverlayVisible(false);
            saveProgress();
            currentPlayer.stop();
            index = -1;
        }
    }

    /**
     * Steps forward by one twentieth of the duration. For example, time 30000 and duration 600000
     * seek to 60000.
     */
    public synchronized void seekForward() {
        if (currentPlayer != null && playing && currentItem != null) {
            long elapsed = (int) (currentPlayer.getTime() + getDuration() / 20);
            seekTo(elapsed);
        }
    }

    /**
     * Steps back by one twentieth of the duration. For example, time 10000 with duration 600000
     * passes -20000 to seekTo.
     */
    public void seekBackward() {
        if (currentPlayer != null && playing && currentItem != null) {
            long elapsed = (int) (currentPlayer.getTime() - getDuration() / 20);
            seekTo(elapsed);
        }
    }

    /**
     * surfaceSet is cleared even with no engine, so views will attach a surface again.
     */
    public void resetPlayer() {
        if (currentPlayer != null) {
            currentPlayer.detachSurface();
        }
        surfaceSet = false;
    }

    /**
     * Caps the engine time at the duration and returns 0 without an engine. For example, an engine
     * time of 61000 with a duration of 60000 returns 60000.
     */
    public long getPlaybackTime() {
        return currentPlayer != null ? currentPlayer.getTime() > getDuration() ? getDuration() : currentPlayer.getTime() : 0;
    }

    /**
     * Listeners receive sendStopped for the stopped state.
     */
    public void notifyStopped() {
        setOverlayVisible(false);
        synchronized (listeners) {
            for (final PlayerHandler<?> l : listeners) {
                l.sendStopped();
            }
        }
    }

    /**
     * Listeners receive sendPlaying for the playing state.
     */
    public void notifyPlaying() {
        setOverlayVisible(false);
        synchronized (listeners) {
            for (final PlayerHandler<?> l : listeners) {
                l.sendPlaying();
            }
        }
    }

    /**
     * Listeners receive sendPaused for the paused state.
     */
    public void notifyPaused() {
        setOverlayVisible(false);
        synchronized (listeners) {
            for (final PlayerHandler<?> l : listeners) {
                l.sendPaused();
            }
        }
    }

    public void detachViews() {
        if (currentPlayer != null) {
            currentPlayer.detachViews();
        }
    }

    /**
     * The overlay flag set by notifyStart counts as loading until a later notify call hides it.
     */
    public boolean isLoadingOrPlaying() {
        return currentPlayer != null && (currentPlayer.isBuffering() || overlayVisible);
    }

    public boolean isAdaptive() {
        return currentPlayer != null && currentPlayer.isAdaptive();
    }

    public int getSelectedVideoTrack() {
        return currentPlayer == null ? 0 : currentPlayer.getSelectedVideoTrack();
    }

    public int getSelectedAudioTrack() {
        return currentPlayer == null ? 0 : currentPlayer.getSelectedAudioTrack();
    }

    public void startAutoQuality() {
        if (currentPlayer != null) {
            currentPlayer.startAutoQuality();
        }
    }

    public boolean isAutoQuality() {
        return currentPlayer != null && currentPlayer.isAutoQuality();
    }

    /**
     * Only systemPlayer falls back to androidPlayer, and keepPlayer stops selectPlayer from
     * replacing it. Any other engine advances to the next item.
     */
    public void switchToFallback() {
        final PlayerEngine fallback = currentPlayer != null && currentPlayer == systemPlayer ? androidPlayer : null;
        if (fallback != null) {
            currentPlayer = fallback;
            // Marks the restart as low latency, which also detaches the surface before startItem
            // runs again on androidPlayer.
            setLowLatency(true);
            startItem(getCurrentItem(), true, false);
        } else {
            reload();
        }
    }


}
