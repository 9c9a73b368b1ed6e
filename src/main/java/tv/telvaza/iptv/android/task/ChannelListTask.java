/*
 * Fetches the server's version info and the list of launcher apps for a package, category and
 * page, then downloads each app's icon into a local cache. The version info goes into AppConfig
 * first, and if its code is lower than the app's build number the job stops with code 5001. While
 * icons download, the partly filled list is reported at most once every 3 seconds. Any exception
 * becomes an error code passed to onUpdate with a null value, and the job then returns null.
 */
package tv.telvaza.iptv.android.task;

import android.content.Context;

import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.conn.ConnectTimeoutException;
import java.net.ConnectException;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.model.ProgramInfo;
import tv.telvaza.iptv.android.model.VersionInfo;
import tv.telvaza.iptv.android.network.IptvApi;
import tv.telvaza.iptv.android.util.FileUtils;
import tv.telvaza.iptv.android.util.job.CachedJob;

public class ChannelListTask extends CachedJob<ProgramInfo[]> {
    private final String packageName;
    private final String password;
    private final String apiUrl;
    private final String username;
    private Context context;
    private IptvApi client;
    private boolean updated;
    private String category;
    private int page;

    public ChannelListTask(String packageName, String username, String password, String apiUrl, Context context, boolean updated, String category,
            int page, IptvApi client) {
        super(true, 36000000L);
        this.packageName = packageName;
        this.username = username;
        this.password = password;
        this.apiUrl = apiUrl;
        this.context = context;
        this.updated = updated;
        this.category = category;
        this.page = page;
        this.client = client;
    }

    protected ProgramInfo[] loadPrograms() {
        ProgramInfo[] array;
        try {
            VersionInfo data = client.fetchVersionInfo(apiUrl);
            // Stored before the version check, so AppConfig keeps the reply even when this job
            // then stops with 5001; a null reply is stored as null.
            AppConfig.getInstance().setVersionInfo(data);
            // 5001: the reported version code is below the app's build number
            if (AppConfig.getInstance().getBuildNumber() != -1 && data != null && data.getVersionCode() < AppConfig.getInstance().getBuildNumber()) {
                // A build number of -1 or a null reply skips the check; for example, server code
                // 40 against build 42 ends here with 5001 and no app list.
                super.onUpdate(null, 5001);
                return null;
            }
            ArrayList<ProgramInfo> list = client.fetchApps(apiUrl, packageName, updated, context, category, page);
            // Time of the last progress report, used to throttle onProgress.
            long time = System.currentTimeMillis();
            if (list != null) {
                for (ProgramInfo info : list) {
                    info.setImagePath(FileUtils.getInstance().downloadCached(info.getImageName(), "launcherAppInfo", info.getNumber(), "png"));
                    long second = System.currentTimeMillis();
                    // Reports only when more than 3000 ms have passed since the last report; with
                    // downloads ending at 1.2 s and 3.4 s, the report follows the second. The
                    // snapshot includes apps whose image path is not filled yet.
                    if (second - time > 3000) {
                        onProgress(list.toArray(new ProgramInfo[list.size()]), 0);
                        time = second;
                    }
                }
            }
            array = list.toArray(new ProgramInfo[list.size()]);
        } catch (Exception e) {
            e.printStackTrace();
            // Stays 0 for exceptions that match no rule below.
            int errorCode = 0;
            // Connect timeouts, refused connections and unknown hosts all map to 5000.
            if (e instanceof ConnectTimeoutException) {
                errorCode = 5000;
            } else if (e instanceof ConnectException) {
                errorCode = 5000;
            } else if (e instanceof UnknownHostException) {
                errorCode = 5000;
            } else {
                // For messages containing "errorCode|", the text after the last '|' is the code:
                // "errorCode|403" gives 403.
                if (e.getMessage() != null && e.getMessage().indexOf("errorCode|") > -1) {
                    errorCode = Integer.parseInt(e.getMessage().substring(e.getMessage().lastIndexOf("|") + 1));
                }
            }
            // Passes the failure code with a null value; the job's own result is then null.
            super.onUpdate(null, errorCode);
            return null;
        }
        return array;
    }

    @Override
    protected Object compute() {
        return loadPrograms();
    }

}
