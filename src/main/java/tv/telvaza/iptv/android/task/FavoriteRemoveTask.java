/*
 * Removes one favorite through removeFavorite, using the middleware server address read from
 * AppConfig when the job runs. The item id is logged before the call and the result after it. The
 * primitive result is boxed, so the value is never null, while a JSONException propagates out
 * through compute.
 */
package tv.telvaza.iptv.android.task;

import android.util.Log;

import org.json.JSONException;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.job.CachedJob;

public class FavoriteRemoveTask extends CachedJob {

    private IptvApi client;
    private Long itemId;
    private String favoriteId;

    public FavoriteRemoveTask(IptvApi client, Long itemId, String favoriteId) {
        super(true, 36000000L);
        this.client = client;
        this.favoriteId = favoriteId;
        this.itemId = itemId;
    }

    protected Boolean removeFavorite() throws JSONException {
        Log.d("favListRemove", "operation start=" + itemId);
        String url = AppConfig.getInstance().getMiddlewareSettings().getServerAddress();
        // Holds the server's deletion result as reported by the client.
        boolean store = client.removeFavorite(url, itemId, favoriteId);
        Log.d("favListRemove", "deleted=" + String.valueOf(store));
        return store;
    }

    @Override
    protected Object compute() throws JSONException {
        return removeFavorite();
    }
}
