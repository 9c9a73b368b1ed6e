package tv.telvaza.iptv.android.task;

import org.json.JSONException;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.job.CachedJob;
import tv.telvaza.iptv.api.account.ParamStore;

/**
 * Likes or, with dislike set, dislikes one album through likeContent on the middleware server url;
 * the reply is read as a ParamStore.
 */
public class LikeContentTask extends CachedJob {

    private IptvApi client;
    private long diskId;
    private boolean dislike;

    public LikeContentTask(IptvApi client, long diskId, boolean dislike) {
        // 36000000L is 10 hours in milliseconds.
        super(true, 36000000L);
        this.client = client;
        this.diskId = diskId;
        this.dislike = dislike;
    }

    protected ParamStore likeContent() throws JSONException {
        String serverUrl = AppConfig.getInstance().getMiddlewareSettings().getServerAddress();
        return client.likeContent(serverUrl, diskId, dislike);
    }

    @Override
    protected Object compute() throws JSONException {
        return likeContent();
    }
}
