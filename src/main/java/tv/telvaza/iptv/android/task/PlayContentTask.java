/*
 * A CachedJob whose compute logs in to the middleware server and then requests a stream for the
 * channel. It returns the session paired with the channel in a ResponsePair, which becomes the job
 * result. The server address and credentials are read from AppConfig each time the job runs.
 * Exceptions from the login or the stream request leave compute, and CachedJob turns them into
 * onUpdate.
 */
package tv.telvaza.iptv.android.task;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.model.ResponsePair;
import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.job.CachedJob;
import tv.telvaza.iptv.api.PlaybackSession;
import tv.telvaza.iptv.api.Quality;
import tv.telvaza.iptv.api.model.MediaFile;

/**
 * Requests an RTMP stream for a channel, optionally with a quality filter and auto quality.
 */
public class PlayContentTask extends CachedJob {
    private final IptvApi service;
    private final MediaFile channel;
    private final long channelId;
    private final boolean withAudio;
    private Quality quality;

    /**
     * The withFullScreen argument is stored as withAudio.
     */
    public PlayContentTask(IptvApi service, MediaFile channel, long id, boolean withFullScreen, Quality quality) {
        // Not cacheable, so every run computes a new session instead of reusing an earlier one.
        super(false);
        this.service = service;
        this.channel = channel;
        this.channelId = id;
        this.withAudio = withFullScreen;
        this.quality = quality;
    }

    protected ResponsePair fetch() throws Exception {
        String serverAddress = AppConfig.getInstance().getMiddlewareSettings().getServerAddress();
        // The login runs before every stream request, and its return value is not used.
        service.login(AppConfig.getInstance().getMiddlewareSettings().getUsername(),
                AppConfig.getInstance().getMiddlewareSettings().getPassword(), serverAddress);
        // A channel whose ids are null or empty is requested without a quality filter.
        if (channel.getIds() == null || channel.getIds().size() == 0)
            quality = null;
        // Auto quality is true only when the feature is available, auto quality is on and the
        // channel is adaptive. For example, feature on, auto on and a non-adaptive channel gives
        // false. The quality passed may be null, and once it has been set to null above, later
        // runs of this job also pass null.
        PlaybackSession session = service.fetchRtmpStream(serverAddress, channel.getId(),
                quality,
                AppConfig.getInstance().isFeatureAvailable() ? AppConfig.getInstance().isAutoQuality() && channel.isAdaptiveBitrate() : false);
        if (channel == null) {
            throw new Exception("Can not play");
        }
        // The channel object given at construction is paired unchanged with the new session.
        return new ResponsePair(session, channel);
    }

    @Override
    protected Object compute() throws Exception {
        return fetch();
    }
}
