package tv.telvaza.phone.finaltv.fragments;

import android.view.View;

import tv.telvaza.iptv.android.model.EntryGroup;
import tv.telvaza.iptv.android.util.WeakOwner;

/**
 * Delivers album pages to AlbumNodesFragment. Results are dropped once the owner is gone or no
 * longer added.
 */
class AlbumNodesCallback extends WeakOwner<AlbumNodesFragment, EntryGroup> {

    public AlbumNodesCallback(AlbumNodesFragment owner) {
        super(owner);
    }

    @Override
    protected void onSuccess(EntryGroup data) {
        showAlbums(data, true);
    }

    @Override
    protected void onProgress(EntryGroup data, int code) {
        super.onProgress(data, code);
        showAlbums(data, false);
    }

    /**
     * Progress pages are appended without the empty check. An empty final page either switches to
     * the default-order list or shows no data. After a non-empty final page, the page count is
     * stored and the switch is attempted. Null data or entries go through onUpdate, which shows
     * retry.
     */
    private void showAlbums(EntryGroup data, boolean finalPage) {
        if (getOwner() == null) return;
        if (!getOwner().isAdded()) return;
        if (data != null && data.getEntries() != null) {
            if (finalPage) {
                getOwner().loadingView.setVisibility(View.GONE);
                getOwner().retryButton.setVisibility(View.GONE);
                if (data.getEntries().size() == 0) {
                    //display no data
                    if (!getOwner().switchToDefaultOrder())
                        getOwner().showNoData();
                    return;
                }
            }

            getOwner().paginator.addItems(data.getEntries().toArray());
            getOwner().paginator.notifyDataSetChanged();
            getOwner().showContent();
            if (finalPage) {
                getOwner().paginator.setTotalPages(data.getPosition());
                getOwner().switchToDefaultOrder();
            }
        } else
            onUpdate(data, 0);
    }

    @Override
    protected void onUpdate(EntryGroup data, int code) {
        super.onUpdate(data, code);
        if (getOwner() != null)
            getOwner().showRetry();
    }

}
