/*
 * Shows the category tags held by VodListManager as an expandable list. Each onResume fetches the
 * tags through CategoriesCallback, which stores them with the all category prepended and calls
 * refreshData to rebuild the adapter from the stored list. Tapping a group with id 0 opens the
 * album list with no tag, and any other group expands or collapses with animation. Tapping a child
 * opens the album list for that tag.
 */
package tv.telvaza.phone.finaltv.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ExpandableListView;

import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseFragment;
import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.view.AnimatedExpandableListView;
import tv.telvaza.iptv.api.model.Tag;
import tv.telvaza.phone.finaltv.R;
import tv.telvaza.phone.finaltv.adapters.CategoryExpandableAdapter;
import tv.telvaza.phone.finaltv.utils.FragmentFactory;
import tv.telvaza.phone.finaltv.utils.VodListManager;
import tv.telvaza.phone.finaltv.models.ContentFilter;

public class CategoriesFragment extends BaseFragment
        implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    private AnimatedExpandableListView expandableList;

    private CategoryExpandableAdapter categoryAdapter;
    private CategoriesCallback categoriesCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_categories;
    }

    @Override
    protected BaseFragment findFragment(int selectedResId) {
        return null;
    }

    @Override
    protected void handleArguments(Bundle arguments) {

    }

    @Override
    protected int getCurrentDepth() {
        return 0;
    }

    @Override
    protected void loadData() {
        // Created here because onResume hands it to every fetchTags call.
        categoriesCallback = new CategoriesCallback(this);
    }

    @Override
    protected void releaseResources() {
        // Deactivates the callback from loadData; it is null if loadData never ran.
        if (categoriesCallback != null)
            categoriesCallback.deactivate();
    }

    @Override
    protected FragmentManager obtainFragmentManager() {
        return null;
    }

    @Override
    protected void initViews() {
        expandableList = (AnimatedExpandableListView) findViewInRoot(R.id.expandableListView_categories);
    }

    @Override
    protected void setupListeners() {
        expandableList.setOnGroupClickListener(this);
        expandableList.setOnChildClickListener(this);
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected void refreshData() {
        // A new adapter is built from the stored categories each time, so the latest fetched tags
        // replace the whole list.
        categoryAdapter = new CategoryExpandableAdapter(getContext(), VodListManager.getInstance().getCategories().getTags());
        expandableList.setAdapter(categoryAdapter);
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean canGoBack() {
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Tag group = (Tag)categoryAdapter.getGroup(groupPosition);
        Tag child = (Tag)categoryAdapter.getChild(groupPosition, childPosition);
        // A child named with the all label is copied before it is renamed, so the stored tag keeps
        // its name while the opened list carries the group's name.
        if (child.getName().equals(getResources().getString(R.string.all))) {
            child = child.copy();
            child.setName(group.getName());
        }
        // The body is tagged albums_ plus the child's id, for example albums_12 for id 12.
        getBodyHost()
                .setBody(FragmentFactory.createAlbumFragment(null, child, ContentFilter.LAST), String.format("albums_%s", child.getId()), true, getBodyHost(), null);
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        Tag group = (Tag)categoryAdapter.getGroup(groupPosition);
        if (group.getId() == 0) {
            getBodyHost()
                    .setBody(FragmentFactory.createAlbumFragment(null, null, ContentFilter.LAST), String.format("albums"), true, getBodyHost(), null);
        } else {
            if (expandableList.isGroupExpanded(groupPosition))
                expandableList.collapseGroupAnimated(groupPosition);
            else expandableList.expandGroupAnimated(groupPosition);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tags are fetched on every resume, so each successful fetch rebuilds the list through the
        // callback.
        EventTracker.getInstance().fetchTags(getLanguage(), categoriesCallback, true, false);
    }

    @Override
    public View getSwipeRefreshTarget() {
        return expandableList;
    }

}
