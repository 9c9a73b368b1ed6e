/*
 * Receives clicks on ItemListView items with the child view, position and id.
 */
package tv.telvaza.iptv.android.widget;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(ItemListView<?> view, View content, int pos, long id);

}
