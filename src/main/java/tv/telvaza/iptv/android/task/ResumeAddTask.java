/*
 * The server address comes from AppConfig when the job runs, not when it is built. IOException,
 * URISyntaxException and JSONException all propagate unchanged out through compute.
 */
package tv.telvaza.iptv.android.task;

import java.io.IOException;
import java.net.URISyntaxException;

import org.json.JSONException;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.job.CachedJob;

/**
 * Posts a resume payload to addResume on the middleware server url. The Boolean result becomes the
 * job value.
 */
public class ResumeAddTask extends CachedJob {

    private IptvApi client;
    private String payload;

    public ResumeAddTask(IptvApi client, String payload) {
        super(true, 36000000L);
        this.client = client;
        this.payload = payload;
    }

    protected Boolean addResume() throws IOException, URISyntaxException, JSONException {
        // Changing the middleware settings between construction and run changes the target server.
        String url = AppConfig.getInstance().getMiddlewareSettings().getServerAddress();
        return client.addResume(url, payload);
    }

    @Override
    protected Object compute() throws IOException, URISyntaxException, JSONException {
        return addResume();
    }
}
