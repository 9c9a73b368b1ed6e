package tv.telvaza.iptv.android.task;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.job.CachedJob;
import tv.telvaza.iptv.api.QueueEntry;

/**
 * Fetches the resume entry for the given request. The device info JSON posted with it comes from
 * the caller.
 */
public class ResumeFetchTask extends CachedJob {

    private final QueueEntry request;
    private IptvApi client;
    private String deviceInfo;

    public ResumeFetchTask(IptvApi client, QueueEntry request, String deviceInfo) {
        super(true, 36000000L);
        this.client = client;
        this.request = request;
        this.deviceInfo = deviceInfo;
    }

    protected QueueEntry fetchResume() {
        String serverUrl = AppConfig.getInstance().getMiddlewareSettings().getServerAddress();
        return client.fetchResume(serverUrl, request, deviceInfo);
    }

    @Override
    protected Object compute() {
        return fetchResume();
    }
}
