package tv.telvaza.iptv.android.task;

import org.json.JSONException;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.job.CachedJob;
import tv.telvaza.iptv.api.account.ParamStore;

/**
 * Updates one item's title, description and image.
 */
public class ItemUpdateTask extends CachedJob {

    private final String title;
    private final String description;
    private final String imageUrl;
    private IptvApi client;
    private String itemId;

    public ItemUpdateTask(IptvApi client, String sectionId, String title, String description, String imageUrl) {
        super(true, 36000000L);
        this.client = client;
        this.itemId = sectionId;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    /**
     * The access server address is read from AppConfig when the job runs, not when it is constructed.
     */
    protected ParamStore updateItem() throws JSONException {
        String accessServer = AppConfig.getInstance().getAccessServer();
        return client.mobinAuth(accessServer, itemId, title, description, imageUrl);
    }

    @Override
    protected Object compute() throws JSONException {
        return updateItem();
    }

}
