/*
 * Background job that decodes a drawable resource at a requested size for one weakly held
 * ImageView, with no retry on memory errors. The result is shown only if the job is not cancelled,
 * the view still exists and the view still points at this job. Unlike the file job, it passes a
 * null drawable on as is. isSameRequest matches the id and exact float sizes, so ImageLoader can
 * skip duplicates.
 */
package tv.telvaza.iptv.android.util.image;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import tv.telvaza.iptv.android.util.job.HandlerJob;
import tv.telvaza.iptv.android.util.job.JobState;

class ResourceImageTask extends HandlerJob<BitmapDrawable> {

    private final WeakReference<ImageView> imageViewRef;
    private final float width, height;
    private final int resId;

    public ResourceImageTask(int resourceId, ImageView imageView, float width, float height) {
        this.resId = resourceId;
        this.imageViewRef = new WeakReference<>(imageView);
        this.width = width;
        this.height = height;
    }

    protected BitmapDrawable loadBitmap() {
        return ImageLoader.getInstance().decodeResource(resId, width, height);
    }

    protected void deliverDrawable(BitmapDrawable drawable) {
        if (state == JobState.Cancel)
            return;

        ImageView imageView = imageViewRef.get();
        if (imageView == null)
            return;

        // Guards against a recycled view that now belongs to a newer job.
        if (WeakBitmapDrawable.getTaskFromView(imageView) == this) {
            ImageLoader.getInstance().showDrawable(imageView, drawable);
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable bitmapDrawable) {
        deliverDrawable(bitmapDrawable);
    }

    public boolean isSameRequest(int resId, float maxWidth, float maxHeight) {
        return this.resId == resId && this.height == maxHeight && this.width == maxWidth;
    }

    @Override
    protected BitmapDrawable compute() {
        return loadBitmap();
    }
}
