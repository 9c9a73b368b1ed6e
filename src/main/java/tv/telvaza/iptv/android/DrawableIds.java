package tv.telvaza.iptv.android;

/**
 * Drawable ids used outside the app's own R (the notification icon).
 */
public final class DrawableIds {
    public static final int ic_play_circle = R.drawable.ic_play_circle;
}
