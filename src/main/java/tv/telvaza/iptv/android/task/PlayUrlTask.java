package tv.telvaza.iptv.android.task;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.model.ResponsePair;
import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.job.CachedJob;
import tv.telvaza.iptv.api.PlaybackSession;
import tv.telvaza.iptv.api.model.MediaFile;

/**
 * Requests a timeshift stream and pairs the session with its channel. It passes false to super,
 * unlike the list tasks, which pass true.
 */
public class PlayUrlTask extends CachedJob {
    private final IptvApi service;
    private String url, title, extra, referer;
    private final MediaFile channel;
    private boolean useSubtitle;

    public PlayUrlTask(IptvApi service, MediaFile channel, String title, String url, String extra, boolean useSubtitle, String referer) {
        super(false);
        this.service = service;
        this.channel = channel;
        this.title = title;
        this.url = url;
        this.extra = extra;
        this.useSubtitle = useSubtitle;
        this.referer = referer;
    }

    protected ResponsePair fetch() throws Exception {
        String serverAddress = AppConfig.getInstance().getMiddlewareSettings().getServerAddress();
        // The login result is ignored, and the stream is requested whatever it returns.
        service.login(AppConfig.getInstance().getMiddlewareSettings().getUsername(),
                AppConfig.getInstance().getMiddlewareSettings().getPassword(), serverAddress);
        // url, extra, useSubtitle and referer are passed through as given.
        PlaybackSession session = service.fetchTimeshiftStream(serverAddress, channel.getId(), title, url, extra, useSubtitle, referer);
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
