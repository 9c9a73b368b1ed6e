/*
 * Keeps one shared holder of a Context plus an empty object list; each init call replaces the
 * previous holder with a new one.
 */
package tv.telvaza.iptv.android.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ContextHolder {

    private static ContextHolder instance;

    private Context context;

    private final List<Object> items;

    public static void init(Context context) {
        instance = new ContextHolder(context);
    }

    public ContextHolder(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

}
