/*
 * Lays out one child per adapter item, stacked top to bottom. A data change or a new adapter posts
 * layoutRunnable instead of rebuilding inside the notification. updateLayout rebuilds the children
 * with layoutBusy set, and finishLayout clears the flag and asks for one layout pass and redraw.
 */
package tv.telvaza.iptv.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * A plain vertical list: one child per adapter item, rebuilt through LayoutRunnable whenever the
 * adapter's data changes.
 */
public class ItemListView<T extends Adapter> extends AdapterView<T> {

    boolean layoutBusy;
    private T adapter;
    private final LayoutRunnable layoutRunnable = new LayoutRunnable();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            post(layoutRunnable);
        }

        @Override
        public void onInvalidated() {
            post(layoutRunnable);
        }
    };

    public ItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutRunnable.owner = this;
    }

    @Override
    public T getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(T adapter) {
        // Unregisters from the old adapter so its changes stop reaching this view.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        post(layoutRunnable);
    }

    @Override
    public View getSelectedView() {
        // No selection is kept, so there is no selected view and setSelection does nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    void updateLayout() {
        layoutBusy = true;
        removeAllViewsInLayout();
        // Each item gets a new view with no convert view; a null adapter leaves the list empty.
        // addViewInLayout skips a layout request per child.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            addViewInLayout(adapter.getView(i, null, this), i, generateDefaultLayoutParams(), true);
    }

    void finishLayout() {
        layoutBusy = false;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left, y = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child gets the full width exactly and whatever height it wants: heights 40 and
            // 60 land at 0..40 and 40..100.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            child.layout(0, y, width, y + child.getMeasuredHeight());
            y += child.getMeasuredHeight();
        }
    }
}
