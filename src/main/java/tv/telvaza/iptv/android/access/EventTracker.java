/*
 * Process-wide gateway that turns UI requests into background jobs, all run against one shared
 * IptvApi client. init must run before getInstance, which otherwise throws. The constructor calls
 * reset, which builds connection parameters from AppConfig's middleware settings. Most request
 * methods create a task, pass it the client and a ResultHandler, and run it on the background
 * pool. Channel, album and tag lookups keep their tasks in lists, so a later identical request can
 * replay a finished result. Reconnect results flow through ConnectionStateCallback back into state
 * and the registered listeners.
 */
package tv.telvaza.iptv.android.access;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.ServerConfig;
import tv.telvaza.iptv.android.content.ContentType;
import tv.telvaza.iptv.android.model.ChannelConfig;
import tv.telvaza.iptv.android.model.ChannelEntry;
import tv.telvaza.iptv.android.model.EntryGroup;
import tv.telvaza.iptv.android.model.ProgramInfo;
import tv.telvaza.iptv.android.model.ResponsePair;
import tv.telvaza.iptv.android.model.ResultCode;
import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.task.AlbumLoadTask;
import tv.telvaza.iptv.android.task.ChannelListTask;
import tv.telvaza.iptv.android.task.ChannelLoadTask;
import tv.telvaza.iptv.android.task.FavoriteRemoveTask;
import tv.telvaza.iptv.android.task.LikeContentTask;
import tv.telvaza.iptv.android.task.LogBatchTask;
import tv.telvaza.iptv.android.task.LogUploadTask;
import tv.telvaza.iptv.android.task.MobinAuthTask;
import tv.telvaza.iptv.android.task.MobinRegisterTask;
import tv.telvaza.iptv.android.task.MobinResendPassTask;
import tv.telvaza.iptv.android.task.MobinStatusTask;
import tv.telvaza.iptv.android.task.MobinUnsubscribeTask;
import tv.telvaza.iptv.android.task.PlayArchiveTask;
import tv.telvaza.iptv.android.task.PlayContentTask;
import tv.telvaza.iptv.android.task.PlayLiveTask;
import tv.telvaza.iptv.android.task.PostPaidCheckTask;
import tv.telvaza.iptv.android.task.ReconnectTask;
import tv.telvaza.iptv.android.task.ResumeAddTask;
import tv.telvaza.iptv.android.task.ResumeFetchTask;
import tv.telvaza.iptv.android.task.TagImageLoadTask;
import tv.telvaza.iptv.android.util.job.ResultHandler;
import tv.telvaza.iptv.android.util.job.ThreadPool;
import tv.telvaza.iptv.api.QueueEntry;
import tv.telvaza.iptv.api.Quality;
import tv.telvaza.iptv.api.account.ParamStore;
import tv.telvaza.iptv.api.account.StreamParams;
import tv.telvaza.iptv.api.model.Filters;
import tv.telvaza.iptv.api.model.MediaFile;
import tv.telvaza.iptv.connection.ConnectionParams;

public class EventTracker {

    /**
     * Set by init; each later init replaces it with a new tracker that has empty caches.
     */
    private static EventTracker instance;

    /**
     * Throws a RuntimeException until init has run; use isInitialized to check first.
     */
    public static EventTracker getInstance() {
        if (instance != null) return instance;
        throw new RuntimeException("Access not init!");
    }

    /**
     * Building the tracker runs reset(false), which reads AppConfig.getInstance()'s middleware
     * settings straight away.
     */
    public static void init(Context context) {
        instance = new EventTracker(context);
    }

    /**
     * notifyListeners iterates this list while holding its monitor, so any change to the list
     * should take the same lock to avoid a ConcurrentModificationException during iteration.
     */
    private List<ConnectionStateListener> listeners = new ArrayList<>();

    /**
     * ConnectionStateCallback calls this for both final and interim results. Each listener runs
     * synchronously while the list lock is held, so a slow listener delays every listener after
     * it.
     */
    void notifyListeners(final ResultCode result) {
        if (listeners != null) {
            synchronized (listeners) {
                for (ConnectionStateListener listener : listeners) {
                    listener.onStateChanged(result);
                }
            }
        }
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * Builds a body of the form {stackTrace, deviceInfo, appInfo} and posts it in the background
     * to the explorer URL. It does nothing when there are no middleware settings. deviceInfo and
     * appInfo must be JSON object strings; otherwise the JSONObject constructor throws
     * JSONException before any upload starts.
     */
    public void sendCrashReport(final String stackTrace, final String deviceInfo, final String appInfo ) throws JSONException {
        final ServerConfig settings = AppConfig.getInstance().getMiddlewareSettings();
        if (settings != null) {
            final JSONObject json = new JSONObject();
            json.put("stackTrace", stackTrace);
            json.put("deviceInfo", new JSONObject(deviceInfo));
            json.put("appInfo",  new JSONObject(appInfo));
            // IgnoringBooleanCallback discards the success value, so the caller never learns
            // whether the upload worked.
            new LogUploadTask(settings.getExplorerUrl(), json.toString(), getClient()).run(new IgnoringBooleanCallback(this), true, ThreadPool.getBackgroundPool());
        }
    }
    /**
     * Overload that passes false as postResult.
     */
    public synchronized void loadChannel(final String language, final ChannelEntry model, final ResultHandler<ChannelEntry> callback, final String imageCode) {
        loadChannel(language, model, callback, imageCode, false);
    }

    public synchronized void loadChannel(final String language, final ChannelEntry model, final ResultHandler<ChannelEntry> callback, final String imageCode,  final boolean postResult ) {
        synchronized(channelLoadTasks) {
            // Reuse a cached task whose result is already loaded, otherwise start and cache a new one.
            ChannelLoadTask job = null;
            for ( ChannelLoadTask task : channelLoadTasks) {
                if ( task.matches(language, model,imageCode)) {

                    // A task counts as loaded only when both its result and that result's detail
                    // are non-null. A matching task that is still running has a null result and is
                    // passed over, so a repeated request starts a second task next to it.
                    if (task.result != null && task.result.getDetail() != null) {
                        job = task;
                        break;
                    }
                }
            }
            if ( job != null) {
                job.run(callback, postResult, ThreadPool.getBackgroundPool());
            } else {
                final ChannelLoadTask task = new ChannelLoadTask(getClient(), language, model, imageCode);
                task.run(callback, postResult, ThreadPool.getBackgroundPool());
                // The task is added after run starts and before it finishes, so a later call can
                // reuse it once its result arrives.
                channelLoadTasks.add(task);
            }
        }
    }





    /**
     * Uses the same reuse scheme as loadChannel, matched on content type, page number, language
     * and the extra args. imageCode is not part of the match, so a request that differs only in
     * imageCode reuses the earlier task.
     */
    public void loadAlbum ( String language, final ResultHandler<EntryGroup> callback, boolean postResult, ContentType contentType, Integer pageNumber, String imageCode, Object ...args  ) {
        synchronized (albumTasks) {
            AlbumLoadTask job = null;
            for ( AlbumLoadTask task : albumTasks) {
                if (task.matchesRequest(contentType, pageNumber, language,  args)) {
                    // A cached result with zero entries is not replayed, so an empty page is
                    // fetched again on every request.
                    if ( task.result != null && task.result.getEntries().size() > 0) {
                        job = task;
                        break;
                    }
                }
            }
            if ( job != null ) {
                job.run(callback, postResult, ThreadPool.getBackgroundPool());
            } else {
                final AlbumLoadTask request = new AlbumLoadTask(contentType, getClient(), pageNumber, language, imageCode, args);
                request.run(callback, postResult, ThreadPool.getBackgroundPool());
                albumTasks.add(request);
            }
        }
    }

    /**
     * Any matching task with a non-null result is reused, even an empty one. music is part of
     * the match.
     */
    public void fetchTags(String language, final ResultHandler<Filters> callback, boolean immediately, boolean music) {
        synchronized(tagImageTasks) {
            TagImageLoadTask job = null;
            for (TagImageLoadTask task : tagImageTasks) {
                if (task.matchesRequest(language, music)) {
                    if (task.result != null) {
                        job = task;
                        break;
                    }
                }
            }
            if (job != null) {
                job.run(callback, immediately, ThreadPool.getBackgroundPool());
            }
            else {
                final TagImageLoadTask request = new TagImageLoadTask(getClient(), language, music);
                request.run(callback, immediately, ThreadPool.getBackgroundPool());
                tagImageTasks.add(request);
            }
        }
    }

    /**
     * From here on, play, account and log requests create a new task on each call and cache
     * nothing; most of them pass true as run's flag.
     */
    public void playContent(final MediaFile channelEntry, final Quality quality, ResultHandler<ResponsePair> handler) {
        final PlayContentTask task = new PlayContentTask(getClient(), channelEntry, 0L, false, quality);
        task.run(handler, true, ThreadPool.getBackgroundPool());
    }

    public void playLive(final MediaFile channelEntry, ResultHandler<ResponsePair> handler) {
        final PlayLiveTask task = new PlayLiveTask(getClient(), channelEntry);
        task.run(handler, true, ThreadPool.getBackgroundPool());
    }

    public void playStreamAsync(final MediaFile channelEntry, ResultHandler<ResponsePair> handler) {
    }
    public void playArchive(final MediaFile channelEntry, final ResultHandler<ResponsePair> handler, String root, String date, String channelName, boolean radio, String chunkFile) {
        final PlayArchiveTask task = new PlayArchiveTask(getClient(), channelEntry, root, date, channelName, radio, chunkFile);
        task.run(handler, true, ThreadPool.getBackgroundPool());
    }

    public void checkPostPaid(final ResultHandler<Boolean> handler) {
        final ServerConfig settings = AppConfig.getInstance().getMiddlewareSettings();
        final PostPaidCheckTask task = new PostPaidCheckTask(settings.getBaseUrl(), getClient());
        task.run(handler, true, ThreadPool.getBackgroundPool());
    }
    public void likeContent(final ResultHandler<ParamStore> listener, final long diskId, final boolean dislike) {
        final LikeContentTask task = new LikeContentTask(getClient(), diskId, dislike);
        task.run(listener, true, ThreadPool.getBackgroundPool());
    }

    public void removeFavorite(ResultHandler<Boolean> handler, final Long historyId, final String historyKey) {
        final FavoriteRemoveTask task = new FavoriteRemoveTask(getClient(), historyId, historyKey);
        task.run(handler, true, ThreadPool.getBackgroundPool());
    }


    public void addResume(ResultHandler<Boolean> handler, String resumePayload) {
        final ResumeAddTask task = new ResumeAddTask(getClient(), resumePayload);
        task.run(handler, true, ThreadPool.getBackgroundPool());
    }


    public void mobinAuth(ResultHandler<ParamStore> handler, String phone, String code, String name, String family) {
        final MobinAuthTask task = new MobinAuthTask(getClient(), phone, code, name, family);
        task.run(handler, true, ThreadPool.getBackgroundPool());
    }

    /**
     * Passes the middleware username, password and API URL plus the app context into the task.
     * reset becomes run's flag, so here the caller chooses it.
     */
    public void fetchApps(ResultHandler<ProgramInfo[]> handler, String packageName, boolean reset, boolean updated, String categories, int category) {
        final ServerConfig settings = AppConfig.getInstance().getMiddlewareSettings();
        ChannelListTask task = new ChannelListTask(packageName, settings.getUsername(), settings.getPassword(), settings.getApiUrl(), AppConfig.getInstance().getContext(), updated, categories, category, getClient());
        task.run(handler, reset, ThreadPool.getBackgroundPool());
    }

    public void registerMobin(ResultHandler<ParamStore> handler, String phone) {
        final MobinRegisterTask task = new MobinRegisterTask(getClient(), phone);
        task.run(handler, true, ThreadPool.getBackgroundPool());
    }

    public void unsubscribeMobin(ResultHandler<ParamStore> handler, String phone) {
        final MobinUnsubscribeTask task = new MobinUnsubscribeTask(getClient(), phone);
        task.run(handler, true, ThreadPool.getBackgroundPool());
    }

    public void fetchResume(ResultHandler<QueueEntry> handler, QueueEntry entry, String deviceInfo) {
        final ResumeFetchTask task = new ResumeFetchTask(getClient(), entry, deviceInfo);
        task.run(handler, true, ThreadPool.getBackgroundPool());
    }

    /**
     * The client's login state is reset only when an earlier reconnect task exists, and that task
     * is cancelled. A new ReconnectTask then always starts with reload as its run flag, and
     * handler receives its result.
     */
    public void reconnect(ResultHandler<ResultCode> handler, boolean reload) {
        Log.d("reconnect","reconnect");
        if (reconnectTask != null) {
            synchronized(reconnectTask) {
                if ( isInitialized() ) {
                    getInstance().getClient().resetLoginState();
                }
                if (reconnectTask != null ) {
                    reconnectTask.cancel();
                }
            }
        }
        reconnectTask = new ReconnectTask(getClient());
        reconnectTask.run(handler, reload, ThreadPool.getBackgroundPool());
    }

    public void resendMobinPass(ResultHandler<ParamStore> handler, String phone) {
        final MobinResendPassTask task = new MobinResendPassTask(getClient(), phone);
        task.run(handler, true, ThreadPool.getBackgroundPool());
    }

    public void checkMobinStatus(ResultHandler<StreamParams> handler, String phone) {
        final MobinStatusTask task = new MobinStatusTask(getClient(), phone);
        task.run(handler, true, ThreadPool.getBackgroundPool());
    }

    /**
     * When there are no middleware settings this returns without calling consumer at all.
     * Otherwise a new LogBatchTask posts the payload and entries to the analytics URL. The task is
     * never stored; logBatchTasks serves only as the lock.
     */
    public void sendLogs ( ResultHandler<List<ChannelConfig>> consumer, boolean execute, String payload, List<ChannelConfig> entries ) {
        Log.d("**logger**", String.format("sendLogs"));
        final ServerConfig settings = AppConfig.getInstance().getMiddlewareSettings();
        if ( settings != null ) {
            synchronized(logBatchTasks) {
                LogBatchTask task = new LogBatchTask(settings.getAnalyticsUrl(), payload, entries, getClient());
                task.run(consumer, execute, ThreadPool.getBackgroundPool());
            }
        }

    }
    /**
     * The reconnect job most recently created. reconnect and reset cancel it before they replace
     * it.
     */
    public ReconnectTask reconnectTask;
    /**
     * Created lazily by getClient and kept for the tracker's lifetime; reset only clears its login
     * state and never replaces it.
     */
    private IptvApi client;
    /**
     * The credentials and endpoint last applied by reset, compared with the current settings to
     * decide whether to rebuild.
     */
    private ConnectionParams config;
    private Integer pageSize;
    final Context context;
    /**
     * Set to Initial by reset; ConnectionStateCallback sets it to Connect or Failed when a
     * reconnect finishes.
     */
    ConnectionState state;

    EventTracker(Context c) {
        context = c;

        state = ConnectionState.Initial;

        sessionRequests = new ArrayList<>();
        albumTasks = new ArrayList<>();
        playbackRequests = new ArrayList<>();
        pageRequests = new ArrayList<>();
        itemRequests = new ArrayList<>();
        deleteRequests = new ArrayList<>();
        playRequests = new ArrayList<>();
        tagImageTasks = new ArrayList<>();
        favoriteRequests = new ArrayList<>();
        updateRequests = new ArrayList<>();
        infoRequests = new ArrayList<>();
        fetchRequests = new ArrayList<>();
        accessRequests = new ArrayList<>();
        settingsRequests = new ArrayList<>();
        streamRequests = new ArrayList<>();
        resumeRequests = new ArrayList<>();
        recommendRequests = new ArrayList<>();
        liveRequests = new ArrayList<>();
        vodRequests = new ArrayList<>();
        listRequests = new ArrayList<>();
        seriesRequests = new ArrayList<>();
        searchRequests = new ArrayList<>();
        loginRequests = new ArrayList<>();
        channelListTasks = new ArrayList<>();
        uploadRequests = new ArrayList<>();
        logRequests = new ArrayList<>();
        logBatchTasks = new ArrayList<>();
        tokenRequests = new ArrayList<>();
        reconnectRequests = new ArrayList<>();
        channelLoadTasks = new ArrayList<>();
        serverRequests = new ArrayList<>();

        // Runs last because reset may call clearCaches, which needs every list above. Passing
        // false builds config without starting a reconnect.
        reset(false);
    }


    // Rebuilds the connection only when the middleware credentials changed.
    public void reset ( boolean resetCaches) {
        // Login state and state are reset on every call, even when the settings are unchanged and
        // nothing else happens.
        getClient().resetLoginState();
        state = ConnectionState.Initial;

        // Also rebuilds on the first call, while config is null. When the middleware settings are
        // null, the whole rebuild is skipped and config keeps its old value.
        if (AppConfig.getInstance().getMiddlewareSettings() != null &&
                (
                        config == null || ! config.matches(
                                AppConfig.getInstance().getMiddlewareSettings().getUsername(),
                                AppConfig.getInstance().getMiddlewareSettings().getPassword(),
                                AppConfig.getInstance().getMiddlewareSettings().getServer(),
                                AppConfig.getInstance().getMiddlewareSettings().getPort())

                )) {
            config = new ConnectionParams(AppConfig.getInstance().getMiddlewareSettings().getUsername(),
                    AppConfig.getInstance().getMiddlewareSettings().getPassword(),
                    AppConfig.getInstance().getMiddlewareSettings().getServer(),
                    AppConfig.getInstance().getMiddlewareSettings().getPort(),
                    context);


            // Cached tasks were created under the old connection parameters, so they are dropped.
            clearCaches();
            if (reconnectTask != null) {
                reconnectTask.cancel();
            }
            // A new task is prepared even when resetCaches is false. With true, reconnect cancels
            // it at once and starts another, which reports through ConnectionStateCallback.
            reconnectTask = new ReconnectTask(getClient());
            // This flag decides only whether a reconnect starts; the caches are cleared whenever
            // the settings changed.
            if ( resetCaches ) {
                Log.d("reconnect","config");
                reconnect(new ConnectionStateCallback(this), true);
            }
            if ( AppConfig.isInitialized() ) {
                AppConfig.getInstance().reload();
            }

        }
    }

    /**
     * Lazily creates the one client that every task shares, and applies the current page size
     * again on each call.
     */
    public IptvApi getClient() {
        if ( client == null) {
            client = new IptvApi();
        }
        client.setPageSize(getPageSize());
        return client;
    }
    public ConnectionParams getConfig() {
        return config;
    }


    public Context getContext() {
        return context;
    }

    /**
     * Returns 20 while pageSize is null; getClient applies this value to the client each time it
     * is called.
     */
    public int getPageSize() {
        return pageSize == null ? 20 : pageSize;
    }

    /**
     * Only the references are dropped; tasks that are already running are not cancelled, and the
     * next matching request starts a new task.
     */
    public void clearCaches() {
        sessionRequests.clear();
        favoriteRequests.clear();
        resumeRequests.clear();
        liveRequests.clear();
        vodRequests.clear();
        listRequests.clear();
        fetchRequests.clear();
        infoRequests.clear();
        accessRequests.clear();
        channelListTasks.clear();
        seriesRequests.clear();
        recommendRequests.clear();
        loginRequests.clear();
        searchRequests.clear();
        albumTasks.clear();
        logRequests.clear();
        uploadRequests.clear();
        sessionRequests.clear();
        tagImageTasks.clear();
        channelLoadTasks.clear();
        reconnectRequests.clear();
        serverRequests.clear();
    }


    private final List<Object> sessionRequests;
    /**
     * Reuse cache for loadAlbum, searched and extended only while holding its own lock.
     */
    private final List<AlbumLoadTask> albumTasks;
    private final List<Object> playbackRequests;
    private final List<Object> pageRequests;
    private final List<Object> itemRequests;
    private final List<Object> deleteRequests;
    private final List<Object> updateRequests;
    private final List<Object> playRequests;
    private final List<Object> fetchRequests;
    private final List<Object> streamRequests;
    private final List<Object> logRequests;
    private final List<Object> uploadRequests;
    /**
     * Reuse cache for fetchTags; entries are matched on language and the music flag.
     */
    final private List<TagImageLoadTask> tagImageTasks;
    private final List<Object> favoriteRequests;
    private final List<Object> resumeRequests;
    private final List<Object> recommendRequests;
    private final List<Object> vodRequests;
    private final List<Object> liveRequests;
    private final List<ChannelListTask> channelListTasks;
    private final List<Object> seriesRequests;
    private final List<Object> listRequests;
    private final List<Object> infoRequests;
    private final List<Object> loginRequests;
    private final List<Object> searchRequests;
    private final List<Object> accessRequests;
    private final List<Object> settingsRequests;
    private final List<LogBatchTask> logBatchTasks;
    private final List<Object> tokenRequests;
    private final List<Object> reconnectRequests;
    /**
     * Reuse cache for loadChannel, guarded by its own lock inside the synchronized loadChannel.
     */
    private final List<ChannelLoadTask> channelLoadTasks;
    private final List<Object> serverRequests;

}
