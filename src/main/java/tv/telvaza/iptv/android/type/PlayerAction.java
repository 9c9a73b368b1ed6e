/*
 * Player and app actions recorded in ChannelEvent; the trailing comma after the last constant is
 * legal Java.
 */
package tv.telvaza.iptv.android.type;

public enum PlayerAction {
    PLAY, PAUSE, SEEK, ERROR, NEXT, PREVIOUS, STOP, QUALITY, MUTE, CHANGE_NEWS_CAT, ORIENTATION,
    DISMISS, READ, LAUNCH_APPLICATION, UNINSTALL_APPLICATION, DOWNLOAD_APPLICATION, START_INSTALL_APPLICATION, FULL_SCREEN,
}
