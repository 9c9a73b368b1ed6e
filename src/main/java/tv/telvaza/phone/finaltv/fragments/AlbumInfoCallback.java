/*
 * Applies the result of loading an album's details to AlbumInfoFragment, which is held weakly
 * through WeakOwner. A loaded album replaces the fragment's album, and its detail's subtitle is
 * set from the favourite flag. The views are then refreshed and the load state is marked. A null
 * album or a failed request hides the loader and shows the retry button.
 */
package tv.telvaza.phone.finaltv.fragments;

import tv.telvaza.iptv.android.model.ChannelEntry;
import tv.telvaza.iptv.android.type.ContentType;
import tv.telvaza.iptv.android.util.WeakOwner;

class AlbumInfoCallback extends WeakOwner<AlbumInfoFragment, ChannelEntry> {
    public AlbumInfoCallback(AlbumInfoFragment owner) {
        super(owner);
    }

    @Override
    protected void onSuccess(ChannelEntry album) {
        // Every normal response goes through onAlbumLoaded with force set to false, and that flag
        // is not read there.
        onAlbumLoaded(album, false);
    }

    @Override
    protected void onUpdate(ChannelEntry albumInfo, int code) {
        super.onUpdate(albumInfo, code);
        if (getOwner() != null) {
            getOwner().setLoadingVisible(false);
            getOwner().setRetryVisible(true);
        }
    }

    public void onAlbumLoaded(ChannelEntry album, boolean force) {
        AlbumInfoFragment fragment = getOwner();
        // Does nothing if the fragment is gone or no longer added, because its views may not
        // exist.
        if (fragment != null && fragment.isAdded()) {
            if (album == null) {
                onUpdate(album, 0);
            } else {
                fragment.setRetryVisible(false);
                fragment.setLoadingVisible(false);
                fragment.album = album;
                if (fragment.album != null && fragment.album.getDetail() != null) {
                    // The subtitle stores the content type as text: MOD when the detail is flagged
                    // as a favourite, otherwise VOD.
                    fragment.album.getDetail().setSubtitle(String.valueOf(fragment.album.getDetail().isFavorite() ?
                            ContentType.MOD : ContentType.VOD));
                    fragment.refreshData();
                    fragment.updateLoadingState(album.getDetail().isAccessible());
                }
                // The load state is set to 1 even when the album has no detail; in that case the
                // views are not refreshed.
                fragment.setLoadState(1);
            }
        }
    }
}
