package tv.telvaza.iptv.android.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * SwipeRefreshLayout whose pull is decided by a target view set from outside (the shown body's
 * scrolling view) instead of its direct child.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    private View customTarget;

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomTarget(View target) {
        customTarget = target;
    }

    @Override
    public boolean canChildScrollUp() {
        if (customTarget != null)
            return customTarget.canScrollVertically(-1);
        return super.canChildScrollUp();
    }
}
