/*
 * Passes the report text to sendException and returns the client's Boolean unchanged. Any
 * exception is logged and swallowed, and the result is then null.
 */
package tv.telvaza.iptv.android.task;

import android.util.Log;

import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.job.CachedJob;

/**
 * Uploads one crash report to the given url.
 */
public class LogUploadTask extends CachedJob {

    private final String url;
    private IptvApi client;
    private String report;

    public LogUploadTask(String url, String report, IptvApi client) {
        super(true, 36000000L);
        this.url = url;
        this.report = report;
        this.client = client;
    }

    protected Boolean upload() {
        try {
            // A false from the client passes through as false, so callers must tell false
            // (refused) apart from null (exception).
            return client.sendException(url, report);
        } catch (Exception e) {
            Log.d("**logger**", "sendToServer(error): " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Object compute() {
        return upload();
    }
}
