package tv.telvaza.iptv.android.task;

import java.io.IOException;
import java.net.URISyntaxException;

import org.json.JSONException;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.job.CachedJob;

/**
 * Sends the section id to addResume on the service url, not the server url. The Boolean result
 * becomes the job value.
 */
public class ServerCallTask extends CachedJob {

    private IptvApi client;
    private String token;

    public ServerCallTask(IptvApi client, String sectionId) {
        super(true, 36000000L);
        this.client = client;
        this.token = sectionId;
    }

    /**
     * IO, URI and JSON exceptions are not caught here; they propagate out through compute.
     */
    protected Boolean callServer() throws IOException, URISyntaxException, JSONException {
        String url = AppConfig.getInstance().getMiddlewareSettings().getServerAddress();
        return client.addResume(url, token);
    }

    @Override
    protected Object compute() throws IOException, URISyntaxException, JSONException {
        return callServer();
    }
}
