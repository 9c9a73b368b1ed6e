package tv.telvaza.phone.finaltv.fragments;

import tv.telvaza.iptv.android.util.WeakOwner;
import tv.telvaza.iptv.api.account.ParamStore;
import tv.telvaza.phone.finaltv.R;

class AlbumSameCallback extends WeakOwner<AlbumInfoFragment, ParamStore> {
    public AlbumSameCallback(AlbumInfoFragment owner) {
        super(owner);
    }

    @Override
    protected void onSuccess(ParamStore response) {
        if (getOwner() != null) {
            if (response == null) {
                onUpdate(null, 0);
            } else {
                getOwner().loadSameAlbums(true);
            }
        }
    }

    @Override
    protected void onUpdate(ParamStore response, int flags) {
        super.onUpdate(response, flags);
        if (getOwner() != null) {
            getOwner().setLoadingVisible(false);
            getOwner().showToast(R.string.error_in_receive_data);
        }
    }
}
