/*
 * Starts timeshift playback of a recording: compute() logs in to the middleware, requests a
 * session for the channel's id with the given root, date, channel name, radio flag and chunk file,
 * and returns it paired with the channel.
 */
package tv.telvaza.iptv.android.task;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.model.ResponsePair;
import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.job.CachedJob;
import tv.telvaza.iptv.api.PlaybackSession;
import tv.telvaza.iptv.api.model.MediaFile;

public class PlayArchiveTask extends CachedJob {
    private final IptvApi service;
    private String root, date, channelName, chunkFile;
    private final MediaFile channel;
    private boolean radio;

    public PlayArchiveTask(IptvApi service, MediaFile channel, String root, String date, String channelName, boolean radio, String chunkFile) {
        // Only the flag false is passed to CachedJob, with no duration value, unlike the list and
        // mobin tasks.
        super(false);
        this.service = service;
        this.channel = channel;
        this.root = root;
        this.date = date;
        this.channelName = channelName;
        this.radio = radio;
        this.chunkFile = chunkFile;
    }

    protected ResponsePair fetch() throws Exception {
        String serverAddress = AppConfig.getInstance().getMiddlewareSettings().getServerAddress();
        // The login result is ignored, so a failed login still goes on to the stream request.
        service.login(AppConfig.getInstance().getMiddlewareSettings().getUsername(),
                AppConfig.getInstance().getMiddlewareSettings().getPassword(), serverAddress);
        // root, date, channel name, radio flag and chunk file are passed through as given.
        PlaybackSession session = service.fetchTimeshiftStream(serverAddress, channel.getId(), root, date, channelName, radio, chunkFile);
        if (channel == null) {
            throw new Exception("Can not play");
        }
        return new ResponsePair(session, channel);
    }

    @Override
    protected Object compute() throws Exception {
        return fetch();
    }
}
