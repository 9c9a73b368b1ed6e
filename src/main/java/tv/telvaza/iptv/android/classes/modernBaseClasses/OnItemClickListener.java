/*
 * Callback for a click on an adapter item, with its position and id.
 */
package tv.telvaza.iptv.android.classes.modernBaseClasses;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(BaseItemAdapter parent, View view, int position, long id);

}
