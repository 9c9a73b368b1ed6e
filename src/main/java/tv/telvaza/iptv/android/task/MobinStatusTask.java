package tv.telvaza.iptv.android.task;

import org.json.JSONException;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.job.CachedJob;
import tv.telvaza.iptv.api.account.StreamParams;

/**
 * Caches service.checkMobinStatus for one phone number, with the same 36000000L passed by
 * MobinRegisterTask and MobinUnsubscribeTask.
 */
public class MobinStatusTask extends CachedJob {
    private IptvApi service;
    private String phone;

    public MobinStatusTask(IptvApi service, String phone) {
        super(true, 36000000L);
        this.service = service;
        this.phone = phone;
    }

    protected StreamParams fetch() throws JSONException {
        // The access server address set by ReconnectTask is passed here, not the middleware one.
        String serverAddress = AppConfig.getInstance().getAccessServer();
        return service.checkMobinStatus(serverAddress, phone);
    }

    @Override
    protected Object compute() throws JSONException {
        return fetch();
    }
}
