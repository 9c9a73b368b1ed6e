/*
 * Click handler tied to one adapter position. It passes clicks, together with the adapter's item
 * id for that position, to the adapter's current item listener, and does nothing if none is set.
 */
package tv.telvaza.iptv.android.classes.modernBaseClasses;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final int position;
    final BaseItemAdapter adapter;

    ItemClickListener(BaseItemAdapter baseItemAdapter, int p) {
        position = p;
        adapter = baseItemAdapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(adapter, v, position, adapter.getItemId(position));
        }
    }
}
