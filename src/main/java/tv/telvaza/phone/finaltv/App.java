package tv.telvaza.phone.finaltv;

import android.app.Application;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.util.FileUtils;
import tv.telvaza.iptv.android.util.image.ImageLoader;
import tv.telvaza.logger.service.LogManager;
import tv.telvaza.phone.finaltv.utils.JsonLogger;
import tv.telvaza.phone.finaltv.utils.VodListManager;

/**
 * Sets the app's singletons up, in the order their constructors need: EventTracker reads
 * AppConfig.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.init(this);
        EventTracker.init(this);
        JsonLogger.init();
        LogManager.uploadLogs(this);
        ImageLoader.init(this);
        FileUtils.init(this);
        VodListManager.init(this);
    }
}
