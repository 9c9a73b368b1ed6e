package tv.telvaza.iptv.android.task;

import org.json.JSONException;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.job.CachedJob;
import tv.telvaza.iptv.api.account.ParamStore;

/**
 * Caches service.registerMobin for one category, with the same 36000000L passed by
 * VodListTask and SeriesListTask.
 */
public class ChannelListTask2 extends CachedJob {
    private IptvApi service;
    private String categoryId;

    public ChannelListTask2(IptvApi service, String categoryId) {
        super(true, 36000000L);
        this.service = service;
        this.categoryId = categoryId;
    }

    protected ParamStore fetch() throws JSONException {
        // The access server address set by ReconnectTask is passed here, not the middleware one.
        String serverAddress = AppConfig.getInstance().getAccessServer();
        return service.registerMobin(serverAddress, categoryId);
    }

    @Override
    protected Object compute() throws JSONException {
        return fetch();
    }
}
