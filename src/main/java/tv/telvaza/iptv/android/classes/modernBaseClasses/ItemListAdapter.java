/*
 * List adapter that stores distinct items in insertion order. It returns null views and item id 0,
 * leaving rendering to subclasses. setPendingIndex stores a column position, which is copied into
 * pendingIndex on every add. The language is captured once, at construction.
 */
package tv.telvaza.iptv.android.classes.modernBaseClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import tv.telvaza.iptv.android.AppConfig;

public class ItemListAdapter extends BaseAdapter {

    private int pendingIndex;
    protected Context context;
    protected LayoutInflater inflater;
    protected ArrayList items;
    private int columnPosition;

    protected String language;

    /**
     * Only columnPosition changes here; pendingIndex picks up the value on the next add.
     */
    public void setPendingIndex(int columnPosition) {
        this.columnPosition = columnPosition;
    }

    public ItemListAdapter(LayoutInflater layoutInflater) {
        this.context = layoutInflater.getContext();
        inflater = layoutInflater;
        items = new ArrayList();
        language = AppConfig.getInstance().getLanguage();
    }

    public void addItem(Object object) {
        addItem(object, true);
    }

    public void addItem(Object object, boolean notifyChange) {
        pendingIndex = columnPosition;
        // Items already present, compared with equals, are skipped, so adding the same object
        // twice keeps a single entry.
        if (!items.contains(object)) {
            items.add(object);
        }

        if (notifyChange)
            notifyDataSetChanged();
    }


    /**
     * Items are added without notifying each time, and a single change notification follows the
     * whole batch.
     */
    public void addAllItems(Object[] itemsArray) {
        pendingIndex = columnPosition;
        for (Object object : itemsArray) {
            addItem(object, false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

}
