/*
 * Shows a paged grid of album entries for the content type in the operationType argument, narrowed
 * by a selected album, a search text or a tag. refreshData builds a fresh adapter and asks for
 * page 0. onPageSelected sends each page request through EventTracker with albumCallback, and
 * AlbumNodesCallback answers through showContent, showNoData, showRetry and switchToDefaultOrder.
 * The grid's layout manager stays null until the first content arrives, so columns are computed
 * then, and resume and configuration changes recompute them later. Without credentials, the
 * default-order list first loads free entries and switches to the default order once that list
 * runs out.
 */
package tv.telvaza.phone.finaltv.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.Serializable;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseFragment;
import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseItemAdapter;
import tv.telvaza.iptv.android.classes.modernBaseClasses.OnItemClickListener;
import tv.telvaza.iptv.android.classes.modernBaseClasses.ScreenSizer;
import tv.telvaza.iptv.android.classes.modernBaseClasses.ViewArrayWrapper;
import tv.telvaza.iptv.android.content.ContentType;
import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.model.ChannelEntry;
import tv.telvaza.iptv.android.view.spinkit.SpinKitView;
import tv.telvaza.iptv.api.model.Tag;
import tv.telvaza.phone.finaltv.R;
import tv.telvaza.phone.finaltv.adapters.AlbumAdapter;
import tv.telvaza.phone.finaltv.utils.FragmentFactory;
import tv.telvaza.phone.finaltv.utils.VodListManager;

public class AlbumNodesFragment extends BaseFragment implements
        View.OnClickListener,
        View.OnTouchListener,
        AdapterView.OnItemClickListener,
        OnItemClickListener {


    private RecyclerView albumGrid;
    /**
     * Package-private so AlbumNodesCallback can hide it, together with retryButton, when a final
     * page arrives.
     */
    SpinKitView loadingView;
    View retryButton;
    private TextView messageView;

    private AlbumNodesCallback albumCallback;

    /**
     * Set from the operationType argument on every refreshData. It may then become FREE_VOD_V2 and
     * later the default-order type, and it drives the request, the column count, the title and
     * canGoBack.
     */
    private ContentType contentType;
    private Tag albumTag;
    private String searchText;
    /**
     * True only while free entries are shown in place of the default-order list;
     * switchToDefaultOrder clears it, so the switch happens once per refresh.
     */
    private boolean freeVodPending;
    private ChannelEntry albumWithImages;

    private boolean isSimilarOperation() {
        return contentType == ContentType.SIMILAR_V2;
    }

    private boolean isLikedOperation() {
        return contentType == ContentType.LIKED_V2;
    }

    /**
     * The first set value wins: the selected album's source duration, then the search text, then
     * the tag as a key-value pair, else an empty string. For example, a tag with id key genre and
     * value 5 gives &genre=5.
     */
    private String buildQueryParams() {
        return albumWithImages != null ?
                String.valueOf(albumWithImages.getSource().getDuration()) :
                searchText != null ? searchText : albumTag != null ? String.format("&%s=%s", albumTag.getIdKey(), albumTag.getIdValue()) : "";
    }

    /**
     * Picks the column count whose total width lies nearest the screen width. With a 1080 px
     * screen and 300 px nodes, 3 columns leave 180 px and 4 overshoot by 120 px, so 4 are used and
     * each item gets 1080 / 4 = 270 px.
     */
    private void updateGridColumns() {
        final int nodeWidth = getResources().getDimensionPixelSize(R.dimen.sizeOfNodeWidth);
        int screenWidth = ScreenSizer.getInstance().getScreenWidth();
        int columnCount = (int) Math.floor(screenWidth / nodeWidth);
        int nextCount = columnCount + 1;
        if (Math.abs(screenWidth - nodeWidth * columnCount) > Math.abs(screenWidth - nodeWidth * nextCount))
            columnCount = nextCount;

        // Similar lists show twice as many items, each half as wide.
        if (isSimilarOperation()) columnCount *= 2;

        // A new GridLayoutManager is made only when none exists or the span count changed, and the
        // first fully visible item is scrolled back into view.
        if (albumGrid.getLayoutManager() == null
                || ((GridLayoutManager) albumGrid.getLayoutManager()).getSpanCount() != columnCount) {
            int firstVisibleItem = albumGrid.getLayoutManager() != null && albumGrid.getLayoutManager() instanceof GridLayoutManager
                    ? ((GridLayoutManager) albumGrid.getLayoutManager()).findFirstCompletelyVisibleItemPosition() : 0;
            albumGrid.setLayoutManager(new GridLayoutManager(getContext(), columnCount, RecyclerView.VERTICAL, false));
            if (albumGrid.getLayoutManager() != null && albumGrid.getLayoutManager() instanceof GridLayoutManager)
                albumGrid.getLayoutManager().scrollToPosition(firstVisibleItem);
        }
        ((AlbumAdapter) paginator).setItemWidth(screenWidth / columnCount);
        albumGrid.setHasFixedSize(true);
    }

    /**
     * Runs at most once: only when the free list has no more pages and the switch is still
     * pending. Paging resets to -1 so onPageSelected(0) starts a fresh list. An existing position is
     * shifted by one. Returns true only if the new load was started.
     */
    final boolean switchToDefaultOrder() {
        boolean result = false;
        if (!paginator.hasNextPage() && freeVodPending) {
            // The default-order type replaces the free one, so the onPageSelected call below and
            // every later page request fetch the default-order list.
            contentType = VodListManager.getVodType(HomeFragment.DEFAULT_ORDER);
            paginator.setCurrentPage(-1);
            paginator.setTotalPages(-1);
            if (paginator.getPosition() != null)
                paginator.setPosition(paginator.getPosition() + 1);
            freeVodPending = false;
            onPageSelected(0);
            result = true;
        }
        return result;
    }

    /**
     * Does nothing until showContent has created the layout manager, so a resume or configuration
     * change before the first content leaves the columns alone.
     */
    private void refreshGrid() {
        if (albumGrid.getLayoutManager() != null)
            updateGridColumns();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_nodes_all;
    }

    @Override
    protected BaseFragment findFragment(int selectedResId) {
        return null;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        // Each argument is optional: a missing tag or album leaves its field unchanged, and a
        // missing search text sets searchText to null.
        Serializable tag = arguments.getSerializable("albumTag");
        if (tag != null)
            this.albumTag = (Tag) tag;
        this.searchText = arguments.getString("searchText");
        Serializable object = arguments.getSerializable("albumWithImages");
        if (object != null)
            this.albumWithImages = (ChannelEntry) object;
    }

    @Override
    public void onItemClick(BaseItemAdapter adapter, View view, int position, long id) {
        ChannelEntry albumEntry = (ChannelEntry) adapter.getItem(position);
        // Opens the info screen for the tapped entry, tagged with its source duration, and passes
        // this list's title and the item's card view.
        getBodyHost()
                .setBody(FragmentFactory.createAlbumInfoFragment(albumEntry, getTitle()), String.format("albumInfo-%s", albumEntry.getSource().getDuration()), true, getBodyHost(), new ViewArrayWrapper(view.findViewById(R.id.pane_albumItem_card)));
    }

    @Override
    protected int getCurrentDepth() {
        return 0;
    }

    @Override
    protected void loadData() {
        // onPageSelected passes albumCallback to every request, so it must exist before the first
        // page is asked for.
        albumCallback = new AlbumNodesCallback(this);
    }

    @Override
    protected void onPageSelected(int requestedPage) {
        super.onPageSelected(requestedPage);
        loadingView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        EventTracker.getInstance().loadAlbum(getLanguage(), albumCallback, isLikedOperation(), contentType, requestedPage, "800x500", buildQueryParams());
    }

    @Override
    protected void releaseResources() {
        if (albumCallback != null)
            albumCallback.deactivate();
    }

    @Override
    protected FragmentManager obtainFragmentManager() {
        return null;
    }


    @Override
    protected void initViews() {
        albumGrid = (RecyclerView) findViewInRoot(R.id.gridView_albumNodesAll);
        loadingView = (SpinKitView) findViewInRoot(R.id.loading);
        retryButton = findViewInRoot(R.id.imageButton_retry);
        messageView = (TextView) findViewInRoot(R.id.textView_message);
    }

    @Override
    protected void setupListeners() {
        retryButton.setOnClickListener(this);
        albumGrid.setOnTouchListener(this);
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected void refreshData() {
        // Because the argument is read again here, a retry undoes an earlier switch to the default
        // order and starts over from the original type.
        contentType = (ContentType) getArguments().getSerializable("operationType");
        paginator = new AlbumAdapter(0, 0, isSimilarOperation());
        // Clearing the layout manager makes showContent compute the columns for the new adapter.
        albumGrid.setLayoutManager(null);
        paginator.setItemClickListener(this);
        paginator.clearItems();

        attachScrollListener(albumGrid);
        albumGrid.setAdapter(paginator);

        // freeVodPending makes switchToDefaultOrder load the default-order list later.
        if (contentType == VodListManager.getVodType(HomeFragment.DEFAULT_ORDER) &&
                AppConfig.getInstance().hasNoCredentials()) {
            contentType = ContentType.FREE_VOD_V2;
            freeVodPending = true;
        }
        onPageSelected(0);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean canGoBack() {
        return contentType != ContentType.SIMILAR_V2;
    }

    @Override
    public void onClick(View v) {
        // Retry rebuilds the whole list from page 0 rather than repeating the failed page.
        if (v == retryButton)
            refreshData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshGrid();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshGrid();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When the grid is touched and the album-info scroll view sits at its top, that view is
        // moved to (1, 1). Returning false leaves the touch to the grid.
        if (v == albumGrid) {
            NestedScrollView scrollView = (NestedScrollView) getActivity().findViewById(R.id.scrollView_albumInfo);
            if (scrollView != null && scrollView.getScrollY() == 0)
                scrollView.scrollTo(1, 1);
        }
        return false;
    }

    @Override
    public String getTitle() {
        // Liked and search lists get fixed titles, the search title including the search text.
        // Otherwise the title is the tag name, or a fixed fallback when there is no tag.
        return contentType != null && contentType == ContentType.LIKED_V2 ? "علاقه‌مندی‌ها" : contentType != null && contentType == ContentType.SEARCH ? String.format("جستجو '%s'", searchText) : albumTag != null ? albumTag.getName() : "نمونه";
    }

    @Override
    public View getSwipeRefreshTarget() {
        return albumGrid;
    }

    public void showNoData() {
        // Sets the no-data text but does not change the message view's visibility.
        messageView.setText(R.string.no_data);
        retryButton.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    public void showRetry() {
        retryButton.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * The layout manager is null only for the first content after refreshData, so columns are set
     * once here.
     */
    public void showContent() {
        retryButton.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        if (albumGrid.getLayoutManager() == null)
            updateGridColumns();
    }
}
