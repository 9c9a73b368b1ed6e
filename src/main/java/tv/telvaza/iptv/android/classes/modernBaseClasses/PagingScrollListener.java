/*
 * Asks the owning fragment for the next page when a list is scrolled to its last item. The request
 * is made only when the paginator has loaded the page it last asked for and reports a next page.
 * The last visible position comes from grid or linear layout managers; any other layout manager
 * leaves it at 0.
 */
package tv.telvaza.iptv.android.classes.modernBaseClasses;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class PagingScrollListener extends RecyclerView.OnScrollListener {

    final BaseFragment owner;

    PagingScrollListener(BaseFragment Object) {
        super();
        owner = Object;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int lastVisiblePosition = 0;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        }

        if (owner.paginator != null) {
            if (owner.paginator.isRequestedPageLoaded()) {
                // This turns a 0-based position into a count. For example, with 20 items loaded,
                // last position 19 becomes 20, which equals the item count, so page
                // getCurrentPage()+1 is requested.
                lastVisiblePosition += 1;
                if (lastVisiblePosition == owner.paginator.getItemCount()) {
                    if (owner.paginator.hasNextPage()) {
                        owner.onPageSelected(owner.paginator.getCurrentPage() + 1);
                    }
                }
            }
        }
    }
}
