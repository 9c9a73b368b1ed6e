/*
 * Starts live playback of a channel: compute() logs in to the live settings' server with the
 * middleware credentials, fetches a session for the channel's id, then overwrites its stream URL,
 * live flag and start time from the channel's DeviceContent provider before pairing it with the
 * channel.
 */
package tv.telvaza.iptv.android.task;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.model.ResponsePair;
import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.job.CachedJob;
import tv.telvaza.iptv.api.PlaybackItem;
import tv.telvaza.iptv.api.PlaybackSession;
import tv.telvaza.iptv.sdk.core.data.api.device.DeviceContent;
import tv.telvaza.iptv.api.model.MediaFile;

public class PlayLiveTask extends CachedJob {
    private final IptvApi service;
    private final MediaFile channel;

    public PlayLiveTask(IptvApi service, MediaFile channel) {
        super(false);
        this.service = service;
        this.channel = channel;
    }

    protected ResponsePair fetch() throws Exception {
        // Unlike PlayArchiveTask, the stream comes from the live settings' address, while the
        // credentials still come from the middleware settings.
        String serverAddress = AppConfig.getInstance().getLiveSettings().getServerAddress();
        service.login(AppConfig.getInstance().getMiddlewareSettings().getUsername(),
                AppConfig.getInstance().getMiddlewareSettings().getPassword(), serverAddress);
        PlaybackSession session = service.fetchStream(serverAddress, channel.getId());
        // channel must be a PlaybackItem whose provider is a DeviceContent, or the casts throw
        // ClassCastException.
        DeviceContent deviceInfo = (DeviceContent) ((PlaybackItem) channel).getProvider();
        // These three values replace whatever fetchStream set on the session.
        session.setStreamUrl(deviceInfo.getSubtitle());
        session.setLive(deviceInfo.isHardwareDevice());
        session.setStartTime(deviceInfo.getTimestamp());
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
