package tv.telvaza.phone.finaltv;

import android.app.Application;

import tv.telvaza.android.playerLibrary.player.PlayerManager;
import tv.telvaza.android.playerLibrary.player.player.MediaNotification;
import tv.telvaza.android.playerLibrary.player.player.PlayerActivity;
import tv.telvaza.android.playerLibrary.player.smallPlayerView.SmallPlayerRegistry;
import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.type.ScreenType;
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
    private static App instance;

    /** The full-screen player opens: the logger records that screen. */
    public static void onPlayerStart() {
        LogManager.finishLog(instance, LogManager.createLog(instance, ScreenType.PLAYER));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConfig.init(this);
        EventTracker.init(this);
        JsonLogger.init();
        LogManager.uploadLogs(this);
        ImageLoader.init(this);
        FileUtils.init(this);
        VodListManager.init(this);
        // No ads module is known before login, so live udp/rtmp goes to VLC never; ijk plays first
        // and falls back to android.media.MediaPlayer.
        PlayerManager.init(this, PlayerActivity.class, false, true);
        SmallPlayerRegistry.init(this);
        MediaNotification.initialize(this);
    }
}
