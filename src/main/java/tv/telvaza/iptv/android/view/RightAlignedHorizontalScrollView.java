package tv.telvaza.iptv.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that, while right alignment is on, keeps its content scrolled to the right
 * end after each layout (right-to-left content starts at the right).
 */
public class RightAlignedHorizontalScrollView extends HorizontalScrollView {
    private boolean rightAlign;

    public RightAlignedHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnabledRightAlign(boolean enabled) {
        rightAlign = enabled;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (rightAlign && getChildCount() > 0)
            scrollTo(Math.max(0, getChildAt(0).getWidth() - getWidth()), 0);
    }
}
