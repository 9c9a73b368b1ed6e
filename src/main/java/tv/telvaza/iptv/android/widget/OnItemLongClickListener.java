/*
 * Same arguments as a click, plus a boolean result for the caller.
 */
package tv.telvaza.iptv.android.widget;

import android.view.View;

public interface OnItemLongClickListener {

    boolean onItemLongClick(ItemListView<?> view, View content, int pos,
                            long id);

}
