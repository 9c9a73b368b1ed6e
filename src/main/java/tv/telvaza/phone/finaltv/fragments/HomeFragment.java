/*
 * Home screen where the user picks a tag, a child tag and an order from three drop-down popups,
 * and sees an album list built from those choices in its own body pane. refreshData fills the tag
 * and order adapters, resets the order and loads the first album fragment. Each popup pick updates
 * the matching TextSwitcher and selection field, and then onPageSelected replaces the album
 * fragment through the child fragment manager. reload forwards to whatever fragment sits in
 * pane_home_body.
 */
package tv.telvaza.phone.finaltv.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextSwitcher;

import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseFragment;
import tv.telvaza.iptv.android.classes.modernBaseClasses.ItemListAdapter;
import tv.telvaza.iptv.android.view.RightAlignedHorizontalScrollView;
import tv.telvaza.iptv.api.model.Tag;
import tv.telvaza.phone.finaltv.R;
import tv.telvaza.phone.finaltv.adapters.DropDownAdapter;
import tv.telvaza.phone.finaltv.adapters.OrderDropDownAdapter;
import tv.telvaza.phone.finaltv.utils.CategoryTitles;
import tv.telvaza.phone.finaltv.utils.FragmentFactory;
import tv.telvaza.phone.finaltv.utils.VodListManager;
import tv.telvaza.phone.finaltv.models.ContentFilter;

public class HomeFragment extends BaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Order that resetOrder restores on every refreshData.
     */
    public static final ContentFilter DEFAULT_ORDER = ContentFilter.LAST;
    private View tagDropDownButton;
    private View childTagDropDownButton;
    private View orderDropDownButton;
    private ListPopupWindow tagPopup;
    private DropDownAdapter tagAdapter;
    private ListPopupWindow childTagPopup;
    private DropDownAdapter childTagAdapter;
    private ListPopupWindow orderPopup;
    private OrderDropDownAdapter orderAdapter;
    private TextSwitcher tagSwitcher;
    private TextSwitcher childTagSwitcher;
    private TextSwitcher orderSwitcher;
    /**
     * The three selections are passed as they are to FragmentFactory.createAlbumFragment. The tag
     * and child tag are null when nothing has been picked or after a reset.
     */
    private Tag selectedTag;
    private Tag selectedChildTag;
    private ContentFilter selectedOrder;
    private RightAlignedHorizontalScrollView categoriesScrollView;

    @Override
    protected FragmentManager obtainFragmentManager() {
        // Child manager, so reload and findFragment find the album fragment that onPageSelected
        // placed in this fragment's own pane.
        return getChildFragmentManager();
    }

    @Override
    protected int getCurrentDepth() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public int getTitleResId() {
        return R.string.finalMobin;
    }

    @Override
    protected void initViews() {
        tagDropDownButton = findViewInRoot(R.id.button_home_dropDownBoldTag);
        childTagDropDownButton = findViewInRoot(R.id.button_home_dropDownChildTag);
        orderDropDownButton = findViewInRoot(R.id.button_home_dropDownOrder);
        tagSwitcher = (TextSwitcher) findViewInRoot(R.id.textSwitcher_home_boldTag);
        childTagSwitcher = (TextSwitcher) findViewInRoot(R.id.textSwitcher_home_childTag);
        orderSwitcher = (TextSwitcher) findViewInRoot(R.id.textSwitcher_home_order);
        categoriesScrollView = (RightAlignedHorizontalScrollView) findViewInRoot(R.id.scrollView_home_categories);
    }

    @Override
    protected void setupListeners() {
        tagDropDownButton.setOnClickListener(this);
        childTagDropDownButton.setOnClickListener(this);
        orderDropDownButton.setOnClickListener(this);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean showsTitle() {
        return true;
    }

    @Override
    protected void refreshData() {
        // Adapters are filled before any popup can open. resetOrder runs before onPageSelected
        // because onPageSelected passes selectedOrder to the album fragment.
        loadTags();
        loadOrders();

        resetOrder();

        onPageSelected(0);
    }

    /**
     * The incoming popup argument is overwritten, so each click builds a fresh ListPopupWindow.
     * Its width is the anchor's current width plus paddingXLarge. Item clicks from every popup go
     * to onItemClick, which tells the popups apart by their list view.
     */
    private ListPopupWindow createPopup(ListPopupWindow popup, ItemListAdapter adapter, View anchor) {
        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(anchor);
        popup.setWidth((int) (anchor.getWidth() + getResources().getDimension(R.dimen.paddingXLarge)));
        popup.setModal(true);
        popup.setAdapter(adapter);
        popup.setOnItemClickListener(this);
        return popup;
    }

    private void showPopup(ListPopupWindow popup) {
        popup.show();
    }

    /**
     * Replaces childTagAdapter with a new adapter of the tag's sub-tags. The only caller checks
     * first that the list is non-null and non-empty.
     */
    private void populateChildTags(Tag tag) {
        childTagAdapter = new DropDownAdapter(getBaseActivity(), getLanguage());

        childTagAdapter.addAllItems(tag.getSubTags().toArray());
    }

    private void resetOrder() {
        selectedOrder = DEFAULT_ORDER;
        orderSwitcher.setText(CategoryTitles.getCategoryName(selectedOrder));
    }

    /**
     * Takes the tag list from the VodListManager singleton as it stands when refreshData runs.
     */
    private void loadTags() {
        tagAdapter = new DropDownAdapter(getBaseActivity(), getLanguage());

        tagAdapter.addAllItems(VodListManager.getInstance().getCategories().getTags().toArray());
    }

    /**
     * Popup positions map to these four filters in this order, so onItemClick's getItem(position)
     * depends on it.
     */
    private void loadOrders() {
        orderAdapter = new OrderDropDownAdapter(getBaseActivity(), getLanguage());
        orderAdapter.addItem(ContentFilter.CONSUMED);
        orderAdapter.addItem(ContentFilter.LAST);
        orderAdapter.addItem(ContentFilter.USER_STAFF);
        orderAdapter.addItem(ContentFilter.FREE);
    }

    /**
     * Does nothing when the pane is empty or its fragment is not added.
     */
    @Override
    public void reload() {
        BaseFragment fragment = findFragment(getContainerId());
        if (fragment != null && fragment.isAdded())
            fragment.reload();
    }

    @Override
    protected BaseFragment findFragment(int frameId) {
        return (BaseFragment) obtainFragmentManager().findFragmentById(frameId);
    }

    @Override
    public void onClick(View v) {
        if (v == tagDropDownButton) {
            tagPopup = createPopup(tagPopup, tagAdapter, v);

            showPopup(tagPopup);
        }
        else if (v == childTagDropDownButton) {
            childTagPopup = createPopup(childTagPopup, childTagAdapter, v);

            showPopup(childTagPopup);
        }
        else if (v == orderDropDownButton) {
            orderPopup = createPopup(orderPopup, orderAdapter, v);
            showPopup(orderPopup);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Popups are created only on the first click of their button, so each branch checks for
        // null before comparing list views.
        if (tagPopup != null && parent == tagPopup.getListView()) {
            selectedTag = (Tag) tagAdapter.getItem(position);

            tagSwitcher.setText(selectedTag.getName());

            // A tag without sub-tags clears childTagAdapter, which hides the child-tag button
            // below.
            if (selectedTag.getSubTags() != null && selectedTag.getSubTags().size() > 0)
                populateChildTags(selectedTag);
            else
                childTagAdapter = null;

            childTagDropDownButton.setVisibility(childTagAdapter == null || tagAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);

            // Any new tag pick resets the child tag to "all" and clears selectedChildTag, so a
            // sub-tag of the old tag is never combined with the new one.
            childTagSwitcher.setText(getString(R.string.all));
            selectedChildTag = null;

            tagPopup.dismiss();

            // Right alignment of the categories row is switched on after a tag pick and off after
            // a child-tag or order pick.
            categoriesScrollView.setEnabledRightAlign(true);
        }
        else if (childTagPopup != null && parent == childTagPopup.getListView()) {
            selectedChildTag = (Tag) childTagAdapter.getItem(position);

            childTagSwitcher.setText(selectedChildTag.getName());

            childTagPopup.dismiss();

            categoriesScrollView.setEnabledRightAlign(false);
        }
        else if (orderPopup != null && parent == orderPopup.getListView()) {
            selectedOrder = (ContentFilter) orderAdapter.getItem(position);

            orderSwitcher.setText(CategoryTitles.getCategoryName(selectedOrder));

            orderPopup.dismiss();

            categoriesScrollView.setEnabledRightAlign(false);
        }

        // Runs after every item click, rebuilding the album list from the current selections.
        onPageSelected(0);
    }

    @Override
    protected int getContainerId() {
        return R.id.pane_home_body;
    }

    /**
     * skipCount is not used: the album list is always rebuilt from the selections alone.
     */
    @Override
    protected void onPageSelected(int skipCount) {
        // a tag with id 0 stands for "all"
        if (selectedTag != null && selectedTag.getId() == 0)
            selectedTag = null;

        // Once reset to null above, selectedTag stays null, while tagSwitcher still shows the
        // picked tag's name.
        BaseFragment fragment = FragmentFactory.createAlbumFragment(selectedTag, selectedChildTag, selectedOrder);

        // Adding this fragment's toString to the tag keeps album fragments from different
        // HomeFragment instances apart.
        setBody(fragment, "fragmentAlbums-" + toString(), true, getBodyHost(), null);
    }

    /**
     * No arguments are read and no work is done in loadData or releaseResources. Setup happens in
     * refreshData.
     */
    @Override
    protected void handleArguments(Bundle extra) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void releaseResources() {

    }

}
