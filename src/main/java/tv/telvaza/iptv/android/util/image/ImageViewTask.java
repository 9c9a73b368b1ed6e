/*
 * Background job that decodes a file or asset image for one ImageView, which it holds only weakly.
 * compute tries decodeFile up to three times, calling System.gc after each OutOfMemoryError, and
 * returns null if every try fails. onPostExecute shows the result, with the optional colour
 * filter, only if the job is not cancelled, the result and view exist, and the view still points
 * at this job. isSameRequest lets ImageLoader skip starting a duplicate job.
 */
package tv.telvaza.iptv.android.util.image;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import tv.telvaza.iptv.android.util.job.HandlerJob;
import tv.telvaza.iptv.android.util.job.JobState;

class ImageViewTask extends HandlerJob<BitmapDrawable> {

    private final WeakReference<ImageView> imageViewRef;
    private final String url;
    private final Integer colorFilter;
    private final float width, height;

    public ImageViewTask(String url, ImageView imageView, float width, float height, Integer color) {
        this.url = url;
        this.colorFilter = color;
        imageViewRef = new WeakReference<>(imageView);
        this.width = width;
        this.height = height;
    }

    protected BitmapDrawable loadBitmap() {
        for (int i = 0; i < 3; i++) {
            try {
                return ImageLoader.getInstance().decodeFile(url, width, height);
            } catch (OutOfMemoryError e) {
                System.gc();
            }
        }
        return null;
    }

    protected void deliverDrawable(BitmapDrawable drawable) {
        if (state == JobState.Cancel || drawable == null)
            return;

        ImageView imageView = imageViewRef.get();
        if (imageView == null)
            return;

        // A recycled view may now show another job's placeholder; that newer job owns the view, so
        // this result is dropped.
        if (WeakBitmapDrawable.getTaskFromView(imageView) == this) {
            if (colorFilter != null && colorFilter != ImageLoader.NO_COLOR_FILTER) {
                ImageLoader.applyColorFilter(drawable.getBitmap(), imageView, colorFilter);
            } else {
                ImageLoader.getInstance().showDrawable(imageView, drawable);
            }
        }

    }

    @Override
    protected void onPostExecute(BitmapDrawable bitmapDrawable) {
        deliverDrawable(bitmapDrawable);
    }

    public boolean isSameRequest(String url, float maxWidth, float maxHeight) {
        // A null url never matches, and sizes must be exactly equal floats.
        return url != null && this.url.equals(url) && this.height == maxHeight && this.width == maxWidth;
    }

    @Override
    protected BitmapDrawable compute() {
        return loadBitmap();
    }
}
