package tv.telvaza.iptv.android.task;

import org.json.JSONException;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.job.CachedJob;
import tv.telvaza.iptv.api.account.ParamStore;

/**
 * Caches service.unsubscribeMobin for one phone number, with the same 36000000L passed by
 * MobinRegisterTask and MobinStatusTask.
 */
public class MobinUnsubscribeTask extends CachedJob {
    private IptvApi service;
    private String phone;

    public MobinUnsubscribeTask(IptvApi service, String phone) {
        super(true, 36000000L);
        this.service = service;
        this.phone = phone;
    }

    protected ParamStore fetch() throws JSONException {
        // The access server address set by ReconnectTask is passed here, not the middleware one.
        String serverAddress = AppConfig.getInstance().getAccessServer();
        return service.unsubscribeMobin(serverAddress, phone);
    }

    @Override
    protected Object compute() throws JSONException {
        return fetch();
    }
}
