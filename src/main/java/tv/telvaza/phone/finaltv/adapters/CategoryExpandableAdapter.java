/*
 * Backs an expandable list with a TagList held by reference. Group calls index the top-level tags
 * and child calls index one group's sub-tag list. Both row kinds go through one binder that
 * differs only in its layout. Ids come from each tag's getId, but hasStableIds reports false, so
 * the list does not rely on them across data changes.
 */
package tv.telvaza.phone.finaltv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import tv.telvaza.iptv.android.util.image.ImageLoader;
import tv.telvaza.iptv.api.model.Tag;
import tv.telvaza.iptv.api.model.TagList;
import tv.telvaza.phone.finaltv.R;

/**
 * Groups are the tags, children their sub-tags; each row shows the name and the tag image, whose
 * local path the tag holds as its color. A tag without a sub-tag list has no children.
 */
public class CategoryExpandableAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater inflater;
    private final TagList tags;

    public CategoryExpandableAdapter(Context context, TagList tags) {
        this.inflater = LayoutInflater.from(context);
        this.tags = tags;
    }

    @Override
    public int getGroupCount() {
        return tags.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The null check makes a missing sub-tag list count as zero children; getChild has no such
        // check and is only reached for positions below this count.
        TagList subTags = tags.get(groupPosition).getSubTags();
        return subTags == null ? 0 : subTags.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return tags.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return tags.get(groupPosition).getSubTags().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return tags.get(groupPosition).getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return ((Tag) getChild(groupPosition, childPosition)).getId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return bindRow((Tag) getGroup(groupPosition), convertView, parent, R.layout.view_category_group);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return bindRow((Tag) getChild(groupPosition, childPosition), convertView, parent, R.layout.view_category_child);
    }

    private View bindRow(Tag tag, View convertView, ViewGroup parent, int layoutId) {
        // A recycled row is reused as it is, and only a null convertView inflates the given
        // layout, so both layouts must hold the title and icon ids looked up below.
        if (convertView == null)
            convertView = inflater.inflate(layoutId, parent, false);
        ((TextView) convertView.findViewById(R.id.textView_category_title)).setText(tag.getName());
        ImageView icon = (ImageView) convertView.findViewById(R.id.imageView_category_icon);
        // Clears the recycled row's old image so it does not show a previous tag's icon before the
        // loader sets this tag's one.
        icon.setImageDrawable(null);
        ImageLoader.getInstance().loadImage(tag.getImagePath(), icon, 0f, 0f);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
