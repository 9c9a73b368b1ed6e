/*
 * Callback for an action on one ItemListView item, and for changes to the list.
 */
package tv.telvaza.iptv.android.widget;

import android.view.View;

public interface OnItemActionListener {

    void onItemAction(ItemListView<?> listView, View view, int position, long id);

    void onListChanged(ItemListView<?> listView);

}
