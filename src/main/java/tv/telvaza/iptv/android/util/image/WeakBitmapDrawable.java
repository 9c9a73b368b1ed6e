/*
 * Placeholder drawable that also points, weakly, at the job filling its ImageView. getTaskFromView
 * reads that job back from whatever the view shows. ImageLoader uses this to skip duplicate loads,
 * and each job uses it to confirm it still owns the view.
 */
package tv.telvaza.iptv.android.util.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import tv.telvaza.iptv.android.util.job.HandlerJob;

/**
 * Special Subclass of BitmapDrawable that holds a reference to the task currently populating the view
 */
class WeakBitmapDrawable extends BitmapDrawable {

    private final WeakReference<HandlerJob<BitmapDrawable>> taskRef;

    public WeakBitmapDrawable(Resources resources, Bitmap bitmap, HandlerJob<BitmapDrawable> task) {
        super(resources, bitmap);
        // The reference is weak so a placeholder does not keep a finished job alive; once the job
        // is collected, getTask returns null and callers treat that as no pending load.
        taskRef = new WeakReference<>(task);
    }

    /**
     * Recover the task
     */
    static HandlerJob<BitmapDrawable> getTaskFromView(ImageView imageView) {
        final Drawable drawable = imageView.getDrawable();
        // A view showing any other drawable, or none, reports no job.
        if (drawable != null && drawable instanceof WeakBitmapDrawable) {
            return ((WeakBitmapDrawable) drawable).getTask();
        }
        return null;
    }

    public HandlerJob<BitmapDrawable> getTask() {
        return taskRef.get();
    }
}
