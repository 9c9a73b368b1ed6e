/*
 * Reuses DropDownAdapter's row binding and digit conversion and only swaps the label source, so
 * its items must be ContentFilter values named by CategoryTitles.
 */
package tv.telvaza.phone.finaltv.adapters;

import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseActivity;
import tv.telvaza.phone.finaltv.models.ContentFilter;
import tv.telvaza.phone.finaltv.utils.CategoryTitles;

/**
 * Drop-down rows of the order filters, by their display title.
 */
public class OrderDropDownAdapter extends DropDownAdapter {

    public OrderDropDownAdapter(BaseActivity activity, String locale) {
        super(activity, locale);
    }

    @Override
    protected String getLabel(Object item) {
        return CategoryTitles.getCategoryName((ContentFilter) item);
    }
}
