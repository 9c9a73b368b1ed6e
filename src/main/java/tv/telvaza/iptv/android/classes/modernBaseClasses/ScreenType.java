/*
 * Named screens of the app; the constants carry no data or behaviour, so only their names and
 * order are defined here.
 */
package tv.telvaza.iptv.android.classes.modernBaseClasses;

public enum ScreenType {
    NONE,
    HOME,
    ABOUT_US,
    VOD,
    MOD,
    TIME_SHIFT,
    NEWS,
    OTHER,
    SEARCH,
    PLAYLIST,
    FAVLIST,
    SETTING,
    WEATHER,
    BILLING,
    NOTIFICATION,
    LIVE,
    DOWNLOADS,
    FAQ,
    CONTACT_US,
    CATEGORY,
    SUBSCRIBE_STATUS,
    LOGOUT,
    LOGIN, EDIT_PROFILE

}
