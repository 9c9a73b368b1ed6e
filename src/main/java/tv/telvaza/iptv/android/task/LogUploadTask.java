package tv.telvaza.iptv.android.task;

import android.util.Log;

import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.job.CachedJob;

/**
 * Uploads one log message for a session.
 */
public class LogUploadTask extends CachedJob {

    private final String sessionId;
    private IptvApi client;
    private String logMessage;

    public LogUploadTask(String sessionId, String logMessage, IptvApi client) {
        super(true, 36000000L);
        this.sessionId = sessionId;
        this.logMessage = logMessage;
        this.client = client;
    }

    /**
     * Any exception is logged and becomes null, so the job value is true, false or null.
     */
    protected Boolean upload() {
        try {
            return client.sendException(sessionId, logMessage);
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
