/*
 * Fades a group's on-screen children in after expanding and out before collapsing, and collapses
 * only when the fade ends. visibleChildren picks those rows out of the current child views.
 */
package tv.telvaza.iptv.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose group children fade in on expand and fade out before collapse.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    private static final int DURATION = 250;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean expandGroupAnimated(final int group) {
        boolean expanded = expandGroup(group);
        // Posted so the fade runs after the list has laid out the new child rows; before that they
        // are not among the child views.
        post(new Runnable() {
            @Override
            public void run() {
                for (View child : visibleChildren(group)) {
                    child.setAlpha(0f);
                    child.animate().alpha(1f).setDuration(DURATION);
                }
            }
        });
        return expanded;
    }

    public boolean collapseGroupAnimated(final int group) {
        View last = null;
        for (View child : visibleChildren(group))
            (last = child).animate().alpha(0f).setDuration(DURATION);
        // With no child of the group on screen there is nothing to fade, so it collapses at once
        // and returns that result.
        if (last == null)
            return collapseGroup(group);
        // All fades start together with one duration, so the last one ending means all have ended.
        // Alpha is then reset because the list reuses those row views for other positions.
        last.animate().withEndAction(new Runnable() {
            @Override
            public void run() {
                collapseGroup(group);
                for (int i = 0; i < getChildCount(); i++)
                    getChildAt(i).setAlpha(1f);
            }
        });
        return true;
    }

    private java.util.List<View> visibleChildren(int group) {
        java.util.List<View> views = new java.util.ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            // Child view i sits at flat position first-visible plus i; only child rows of this
            // group are kept.
            long pos = getExpandableListPosition(getFirstVisiblePosition() + i);
            if (getPackedPositionType(pos) == PACKED_POSITION_TYPE_CHILD && getPackedPositionGroup(pos) == group)
                views.add(getChildAt(i));
        }
        return views;
    }
}
