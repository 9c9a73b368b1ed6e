/*
 * Loads typefaces from asset files under "fonts/" and caches them by integer id, using the
 * fontNames map. init sets a shared instance, and getInstance returns null until init has run.
 */
package tv.telvaza.iptv.android.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontManager {
    private static FontManager instance;

    private Context context;
    private Map<Integer, String> fontNames;
    private Map<Integer, Typeface> typefaceCache;

    public FontManager(Context context, Map<Integer, String> fontNames) {
        super();

        this.context = context;
        this.fontNames = fontNames;
        typefaceCache = new HashMap<Integer, Typeface>();
    }

    private Typeface loadTypeface(AssetManager assets, String fontName) {
        // A null or empty name, including an id missing from the map, falls back to
        // Typeface.DEFAULT.
        if (fontName != null && fontName.length() > 0)
            return Typeface.createFromAsset(assets, String.format("fonts/%s", fontName));
        return Typeface.DEFAULT;
    }

    public static FontManager getInstance() {
        return instance;
    }

    public static void init(Context context, Map<Integer, String> fontNames) {
        instance = new FontManager(context, fontNames);
    }

    public Typeface getTypeface(int typefaceId) {
        // An id is loaded on its first request. Later requests return the same cached Typeface.
        if (!typefaceCache.containsKey(typefaceId)) {
            typefaceCache.put(typefaceId, loadTypeface(context.getAssets(), fontNames.get(typefaceId)));
        }
        return typefaceCache.get(typefaceId);
    }
}
