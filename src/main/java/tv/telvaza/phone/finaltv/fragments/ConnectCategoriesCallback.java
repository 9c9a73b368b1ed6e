/*
 * Stores the fetched filters in VodListManager with the all category prepended, then opens the
 * home screen. Null data goes to onUpdate, which reports FAILED so ConnectFragment shows the
 * connection error and retry. Nothing happens once the fragment is gone.
 */
package tv.telvaza.phone.finaltv.fragments;

import tv.telvaza.iptv.android.model.ResultCode;
import tv.telvaza.iptv.android.util.WeakOwner;
import tv.telvaza.iptv.api.model.Filters;
import tv.telvaza.phone.finaltv.utils.VodListManager;

/**
 * Result of the categories request that ConnectFragment sends once connected.
 */
class ConnectCategoriesCallback extends WeakOwner<ConnectFragment, Filters> {

    public ConnectCategoriesCallback(ConnectFragment owner) {
        super(owner);
    }

    @Override
    protected void onSuccess(Filters data) {
        if (getOwner() == null) return;
        if (data == null)
            onUpdate(data, 0);
        else {
            VodListManager.getInstance().prependAllCategory(data);
            getOwner().openHome();
        }
    }

    @Override
    protected void onUpdate(Filters data, int code) {
        super.onUpdate(data, code);
        if (getOwner() != null)
            getOwner().handleConnectResult(ResultCode.FAILED);
    }

}
