package tv.telvaza.iptv.android.task;

import org.json.JSONException;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.job.CachedJob;
import tv.telvaza.iptv.api.account.ParamStore;

/**
 * Fetches a ParamStore from the middleware server url via likeContent, passing the timestamp and
 * force flag.
 */
public class FetchSettingsTask extends CachedJob {

    private IptvApi client;
    private long timestamp;
    private boolean force;

    public FetchSettingsTask(IptvApi client, long timestamp, boolean force) {
        // 36000000L is 10 hours in milliseconds.
        super(true, 36000000L);
        this.client = client;
        this.timestamp = timestamp;
        this.force = force;
    }

    protected ParamStore fetchSettings() throws JSONException {
        String serverUrl = AppConfig.getInstance().getMiddlewareSettings().getServerAddress();
        return client.likeContent(serverUrl, timestamp, force);
    }

    @Override
    protected Object compute() throws JSONException {
        return fetchSettings();
    }
}
