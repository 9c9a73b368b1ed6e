/*
 * Holds a fixed group of views passed at construction and returns that same array.
 */
package tv.telvaza.iptv.android.classes.modernBaseClasses;

import android.view.View;

public class ViewArrayWrapper {
    private View[] views;

    public ViewArrayWrapper(View... views) {
        this.views = views;
    }

    public View[] getViews() {
        return views;
    }
}
