/*
 * Renders spinner rows for tags: getView reuses or inflates a row and writes the label that
 * getLabel returns, after TextFormat.convertDigits rewrites its digits for the locale given at
 * construction. Subclasses change only getLabel to show other item types.
 */
package tv.telvaza.phone.finaltv.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseActivity;
import tv.telvaza.iptv.android.classes.modernBaseClasses.ItemListAdapter;
import tv.telvaza.iptv.android.util.TextFormat;
import tv.telvaza.iptv.api.model.Tag;
import tv.telvaza.phone.finaltv.R;

/**
 * Drop-down rows of tag names, digits shown in the given locale.
 */
public class DropDownAdapter extends ItemListAdapter {
    private final String locale;

    public DropDownAdapter(BaseActivity activity, String locale) {
        super(activity.getLayoutInflater());
        this.locale = locale;
    }

    /**
     * Casts every item to Tag, so the list may hold only tags unless a subclass overrides this.
     */
    protected String getLabel(Object item) {
        return ((Tag) item).getName();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.view_drop_down_item, parent, false);
        ((TextView) convertView.findViewById(R.id.textView_dropDownItem_title))
                .setText(TextFormat.convertDigits(getLabel(getItem(position)), locale));
        return convertView;
    }
}
