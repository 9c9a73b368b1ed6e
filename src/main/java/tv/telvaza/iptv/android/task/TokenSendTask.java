package tv.telvaza.iptv.android.task;

import org.json.JSONException;

import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.job.CachedJob;

/**
 * Checks the session token with the client. JSON exceptions propagate out through compute.
 */
public class TokenSendTask extends CachedJob {
    private IptvApi client;
    private final String token;

    public TokenSendTask(String token, IptvApi client) {
        super(true, 36000000L);
        this.token = token;
        this.client = client;
    }

    protected Boolean sendToken() throws JSONException {
        return client.checkSession(token);
    }

    @Override
    protected Object compute() throws JSONException {
        return sendToken();
    }
}
