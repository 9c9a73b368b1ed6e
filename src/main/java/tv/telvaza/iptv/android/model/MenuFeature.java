/*
 * Menu feature keys written in lower camel case, so name() and valueOf use those exact spellings:
 * valueOf("topRated") works, while valueOf("TopRated") throws IllegalArgumentException.
 */
package tv.telvaza.iptv.android.model;

public enum MenuFeature {
    tv, mod, topRated, android, vod, newsCat, multiLanguage, pray, radio, notification, search, playlist, weather, map, mapSettings, info, calendar, news, lastVod, bill,
    windows, mostVisited, timeShift, guest, lastMod, defaultLang, register, itt, anarestan, analytics, forceUpdate, help, queue, favorites, resume, parentalControl,
    advertisement, live, recommended, shoppingBag, otherFeatures, circularMenu, liveInHome, settings, downloadContent, vera, times, cctv, sunnite, services, places,
    subtitle
}
