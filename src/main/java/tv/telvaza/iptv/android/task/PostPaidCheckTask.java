package tv.telvaza.iptv.android.task;

import org.json.JSONException;

import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.job.CachedJob;

/**
 * Asks the server whether the account is post-paid. JSON exceptions propagate out through compute.
 */
public class PostPaidCheckTask extends CachedJob {
    private IptvApi client;
    private final String server;

    public PostPaidCheckTask(String server, IptvApi client) {
        super(true, 36000000L);
        this.server = server;
        this.client = client;
    }

    protected Boolean checkPostPaid() throws JSONException {
        return client.checkPostPaid(server);
    }

    @Override
    protected Object compute() throws JSONException {
        return checkPostPaid();
    }
}
