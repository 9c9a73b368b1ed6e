package tv.telvaza.iptv.android.task;

import org.json.JSONException;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.job.CachedJob;
import tv.telvaza.iptv.api.account.ParamStore;

/**
 * Deletes one item by id.
 */
public class ItemDeleteTask extends CachedJob {

    private IptvApi client;
    private String itemId;

    public ItemDeleteTask(IptvApi client, String itemId) {
        super(true, 36000000L);
        this.client = client;
        this.itemId = itemId;
    }


    /**
     * The access server address is read from AppConfig at run time; JSON exceptions propagate.
     */
    protected ParamStore deleteItem() throws JSONException {
        String accessServer = AppConfig.getInstance().getAccessServer();
        return client.resendMobinPass(accessServer, itemId);
    }

    @Override
    protected Object compute() throws JSONException {
        return deleteItem();
    }
}
