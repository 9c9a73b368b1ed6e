/*
 * Stores fetched filters in VodListManager with the all category prepended and has
 * CategoriesFragment rebuild its list. Null data goes to the inherited onUpdate, which is not
 * overridden here.
 */
package tv.telvaza.phone.finaltv.fragments;

import tv.telvaza.iptv.api.model.Filters;
import tv.telvaza.iptv.android.util.WeakOwner;
import tv.telvaza.phone.finaltv.utils.VodListManager;

class CategoriesCallback extends WeakOwner<CategoriesFragment, Filters> {

    public CategoriesCallback(CategoriesFragment owner) {
        super(owner);
    }

    @Override
    protected void onSuccess(Filters data) {
        if (getOwner() == null) return;
        if (data == null)
            onUpdate(data, 0);
        else {
            VodListManager.getInstance().prependAllCategory(data);
            getOwner().refreshData();
        }
    }

}
