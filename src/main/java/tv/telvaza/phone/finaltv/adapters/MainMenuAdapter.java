/*
 * Fills drawer rows from the SectionItem entries held by ItemListAdapter, reusing convertView when
 * the list passes one and inflating the menu row layout otherwise.
 */
package tv.telvaza.phone.finaltv.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tv.telvaza.iptv.android.classes.modernBaseClasses.ItemListAdapter;
import tv.telvaza.phone.finaltv.R;
import tv.telvaza.phone.finaltv.models.SectionItem;

/**
 * Drawer rows: the item's label and its icon.
 */
public class MainMenuAdapter extends ItemListAdapter {

    public MainMenuAdapter(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.view_main_menu_item, parent, false);
        SectionItem item = (SectionItem) getItem(position);
        ((TextView) convertView.findViewById(R.id.textView_mainMenuItem_title)).setText(item.getName());
        ImageView icon = (ImageView) convertView.findViewById(R.id.imageView_mainMenuItem_icon);
        // A missing icon clears the image explicitly, because a reused row would otherwise keep
        // the icon of the item it showed before; each item must be a SectionItem or the cast above
        // fails.
        if (item.getIcon() != null)
            icon.setImageResource(item.getIcon());
        else
            icon.setImageDrawable(null);
        return convertView;
    }
}
