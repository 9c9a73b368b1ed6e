/*
 * Handles the favourite toggle's reply for AlbumInfoFragment through WeakOwner, so a fragment that
 * is gone gets no calls. A null reply goes to onUpdate with code 0, the same path as a failure:
 * the loading view is hidden and the receive-data error is shown as a toast.
 */
package tv.telvaza.phone.finaltv.fragments;

import tv.telvaza.iptv.android.util.WeakOwner;
import tv.telvaza.iptv.api.account.ParamStore;
import tv.telvaza.phone.finaltv.R;

/**
 * Result of the favourite toggle; success loads the album's details again to show the new state.
 */
class FavoriteCallback extends WeakOwner<AlbumInfoFragment, ParamStore> {
    public FavoriteCallback(AlbumInfoFragment owner) {
        super(owner);
    }

    @Override
    protected void onSuccess(ParamStore response) {
        if (getOwner() != null) {
            if (response == null) {
                onUpdate(null, 0);
            } else {
                getOwner().loadAlbumInfo(true);
            }
        }
    }

    @Override
    protected void onUpdate(ParamStore response, int code) {
        super.onUpdate(response, code);
        if (getOwner() != null) {
            getOwner().setLoadingVisible(false);
            getOwner().showToast(R.string.error_in_receive_data);
        }
    }
}
