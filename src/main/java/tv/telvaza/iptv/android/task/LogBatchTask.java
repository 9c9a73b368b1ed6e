/*
 * Sends a log payload to the given url and, on success, hands back the channel configs that go
 * with it. Failure and any exception both produce null.
 */
package tv.telvaza.iptv.android.task;

import android.util.Log;

import java.util.List;

import tv.telvaza.iptv.android.model.ChannelConfig;
import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.job.CachedJob;

public class LogBatchTask extends CachedJob {

    private final String url;
    private String payload;
    private IptvApi client;
    /**
     * Not sent; it is only returned, so the caller can tell which configs were delivered.
     */
    private List<ChannelConfig> channels;

    public LogBatchTask(String url, String payload, List<ChannelConfig> channels, IptvApi client) {
        super(true, 36000000L);
        this.url = url;
        this.payload = payload;
        this.channels = channels;
        this.client = client;
    }

    protected List<ChannelConfig> sendBatch() {
        try {
            Log.d("**logger**", "LogOperation,sendData");
            Boolean status = client.sendLogs(url, payload);
            Log.d("**logger**", String.format("LogOperation,sendData:%s", status));
            // A null status unboxes into a NullPointerException, which the catch below turns into
            // a null result.
            return status ? channels : null;
        } catch (Exception e) {
            Log.d("**logger**", "sendToServer(error): " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Object compute() {
        return sendBatch();
    }
}
