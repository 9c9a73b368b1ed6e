package tv.telvaza.iptv.android.task;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.job.CachedJob;
import tv.telvaza.iptv.api.QueueEntry;

/**
 * Fetches the resume entry for the given request. The token comes from the caller rather than from
 * AppConfig.
 */
public class FetchInfoTask extends CachedJob {

    private final QueueEntry request;
    private IptvApi client;
    private String token;

    public FetchInfoTask(IptvApi client, QueueEntry request, String token) {
        super(true, 36000000L);
        this.client = client;
        this.request = request;
        this.token = token;
    }

    protected QueueEntry fetchInfo() {
        String serverUrl = AppConfig.getInstance().getMiddlewareSettings().getServerAddress();
        return client.fetchResume(serverUrl, request, token);
    }

    @Override
    protected Object compute() {
        return fetchInfo();
    }
}
