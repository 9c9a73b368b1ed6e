package tv.telvaza.iptv.android.task;

import org.json.JSONException;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.job.CachedJob;
import tv.telvaza.iptv.api.account.ParamStore;

/**
 * Caches service.registerMobin for one phone number, with the same 36000000L passed by
 * MobinStatusTask and MobinUnsubscribeTask.
 */
public class MobinRegisterTask extends CachedJob {
    private IptvApi service;
    private String phone;

    public MobinRegisterTask(IptvApi service, String phone) {
        super(true, 36000000L);
        this.service = service;
        this.phone = phone;
    }

    protected ParamStore fetch() throws JSONException {
        // The access server address set by ReconnectTask is passed here, not the middleware one.
        String serverAddress = AppConfig.getInstance().getAccessServer();
        return service.registerMobin(serverAddress, phone);
    }

    @Override
    protected Object compute() throws JSONException {
        return fetch();
    }
}
