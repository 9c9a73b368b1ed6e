package tv.telvaza.iptv.android.util.image;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import tv.telvaza.iptv.android.util.job.HandlerJob;
import tv.telvaza.iptv.android.util.job.ThreadPool;

public class ImageLoader {

    /**
     * Sentinel colour meaning no filter; loadImageWithFilter and ImageViewTask both compare
     * against it before applying a filter.
     */
    static final int NO_COLOR_FILTER = -1024;

    private static ImageLoader instance;

    private Resources resources;

    private LruCache<String, BitmapDrawable> cache;

    private Bitmap placeholder;

    public static ImageLoader getInstance() {
        if (instance == null) {
            throw new RuntimeException("ImageUtils not init!");
        }
        return instance;
    }

    /**
     * Each call builds a new loader with an empty cache and drops the previous one.
     */
    public static void init(Context context) {
        instance = new ImageLoader(context);
    }

    ImageLoader(Context context) {
        int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // Takes one tenth of the per-app memory class, converted from megabytes to bytes: a class
        // of 64 gives 67,108,864 / 10 = 6,710,886 bytes.
        final int cacheSize = 1024 * 1024 * memClass / 10;
        this.cache = new BitmapLruCache(this, cacheSize);
        this.resources = context.getResources();
    }

    /**
     * Copies the bitmap without its last row and column and puts the copy on the view. It then
     * redraws the copy in place through a LightingColorFilter that multiplies by color.
     */
    public static void applyColorFilter(Bitmap bitmap, ImageView imageView, int color) {
        Bitmap output = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() - 1, bitmap.getHeight() - 1);
        Paint paint = new Paint();
        ColorFilter filter = new LightingColorFilter(color, 1);
        paint.setColorFilter(filter);
        imageView.setImageBitmap(output);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(output, 0, 0, paint);
    }

    /**
     * Sets inSampleSize from bounds decoded earlier: width 1920 with maxWidth 640 needs 3. Height
     * 1080 then exceeds 3 * 200 for maxHeight 200, so the sample becomes max(3, ceil(5.4)) = 6. If
     * either bound is zero, inSampleSize keeps its default.
     */
    private void calculateSampleSize(BitmapFactory.Options options, float maxWidth, float maxHeight) {
        int inputWidth = options.outWidth;
        int inputHeight = options.outHeight;

        // Only downsample when both bounds are given
        if (maxWidth != 0 && maxHeight != 0) {

            int reqSample = 1;
            if (inputWidth > maxWidth) {
                reqSample = (int) Math.max(1, Math.ceil(inputWidth / maxWidth));
            }

            int sampleSize = reqSample;
            if (inputHeight > sampleSize * maxHeight) {
                sampleSize = (int) Math.max(reqSample, Math.ceil(inputHeight / maxHeight));
            }

            options.inSampleSize = sampleSize;
        }
    }

    /**
     * Returns true unless the view already carries a still-referenced ResourceImageTask for the
     * same id and size, so repeated calls do not queue duplicate work.
     */
    private boolean shouldLoadResource(int resourceId, ImageView imageView, float maxWidth, float maxHeight) {
        HandlerJob<BitmapDrawable> bitmapDrawableTask = WeakBitmapDrawable.getTaskFromView(imageView);
        return (bitmapDrawableTask == null) ||
                !(bitmapDrawableTask instanceof ResourceImageTask) ||
                !((ResourceImageTask) bitmapDrawableTask).isSameRequest(resourceId, maxWidth, maxHeight);
    }

    /**
     * A task of the other type, or one already collected, also lets the file load start.
     */
    private boolean shouldLoadFile(String url, ImageView imageView, float maxWidth, float maxHeight) {

        HandlerJob<BitmapDrawable> bitmapDrawableTask = WeakBitmapDrawable.getTaskFromView(imageView);
        return (bitmapDrawableTask == null) ||
                !(bitmapDrawableTask instanceof ImageViewTask) ||
                !((ImageViewTask) bitmapDrawableTask).isSameRequest(url, maxWidth, maxHeight);
    }

    /**
     * With relative true, the height is divided by the width/height ratio: an 800x400 bitmap
     * scaled to 400, 400 yields 400x200. A zero-width bitmap keeps the divisor at 1.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean relative) {
        float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();

        float relativeResizeRatio = 1;
        if (ratio != 0 && relative) {
            relativeResizeRatio = ratio;
        }

        return Bitmap.createScaledBitmap(bitmap, width, (int) (height / relativeResizeRatio), false);
    }

    BitmapDrawable decodeResource(int resourceId, float maxWidth, float maxHeight) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass reads the image size without allocating pixels, so the sample size
        // is chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resourceId, options);

        calculateSampleSize(options, maxWidth, maxHeight);

        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId, options);

        final BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
        // The key must be built exactly as in loadResource, or cached entries are never found: id
        // 42 at 100 by 50 gives "I42100.050.0".
        cacheDrawable("I".concat(String.valueOf(resourceId)).concat(String.valueOf(maxWidth)).concat(String.valueOf(maxHeight)), drawable);
        return drawable;
    }


    BitmapDrawable decodeFile(String filename, float maxWidth, float maxHeight) {
        BitmapDrawable drawable = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        boolean asset = false;
        if (filename.startsWith("asset://")) {
            asset = true;
            AssetManager assetManager = resources.getAssets();
            try {
                String path = filename.substring(8);
                InputStream open = assetManager.open(path);
                BitmapFactory.decodeStream(open, new Rect(), options);
                open.close();

            } catch (IOException e) {
                return drawable;
            }
        } else {
            BitmapFactory.decodeFile(filename, options);
            calculateSampleSize(options, maxWidth, maxHeight);
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap;

        if (asset) {
            AssetManager assetManager = resources.getAssets();
            try {
                String path = filename.substring(8);
                InputStream open = assetManager.open(path);
                bitmap = BitmapFactory.decodeStream(open, new Rect(), options);
                open.close();

            } catch (IOException e) {
                return drawable;
            }
        } else {
            bitmap = BitmapFactory.decodeFile(filename, options);
        }


        // A failed file decode gives a null bitmap, which is neither wrapped nor cached, so the
        // method returns null.
        if (bitmap != null) {
            drawable = new BitmapDrawable(resources, bitmap);
            cacheDrawable("P".concat(filename).concat(String.valueOf(maxWidth)).concat(String.valueOf(maxHeight)), drawable);
        }

        return drawable;
    }


    /**
     * Rewrites the file as PNG only when its width exceeds the given width, scaling the height by
     * the aspect ratio. Smaller or undecodable files are left untouched. On a write error the
     * stream is closed and the bitmaps are not recycled.
     */
    public void resizeFileInPlace(String filename, int width, int height) {

        Bitmap bitmap = BitmapFactory.decodeFile(filename);
        if (bitmap != null && bitmap.getWidth() > width) {
            Bitmap resizedBitmap = scaleBitmap(bitmap, width, height, true);
            File file = new File(filename);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                bitmap.recycle();
                resizedBitmap.recycle();

            } catch (Exception e) {
                try {
                    if (out != null)
                        out.close();
                } catch (IOException ignored) {
                }
            }
        }

    }

    /**
     * An existing entry wins: a second drawable for the same key is not stored.
     */
    public void cacheDrawable(String key, BitmapDrawable drawable) {

        BitmapDrawable cached = cache.get(key);
        if (cached == null) {
            this.cache.put(key, drawable);
        }
    }

    public void loadImage(String url, ImageView imageView, float width, float height) {
        loadImageWithFilter(url, imageView, width, height, NO_COLOR_FILTER);
    }

    public void loadImageWithFilter(String url, ImageView imageView, float width, float height, Integer colorFilter) {

        // A null url returns without changing the view or starting a task.
        if (url == null) {
            shouldLoadFile(url, imageView, width, height);
            return;
        }

        // Width and height enter the key as float text, so 300f becomes "300.0", matching the key
        // decodeFile writes.
        final BitmapDrawable value = cache.get("P".concat(url).concat(String.valueOf(width)).concat(String.valueOf(height)));

        if (value != null) {
            // The filter is applied to a fresh copy on every hit, because only unfiltered
            // drawables are cached.
            if (colorFilter != null && colorFilter != NO_COLOR_FILTER) {
                applyColorFilter(value.getBitmap(), imageView, colorFilter);
            } else {
                imageView.setImageDrawable(value);
            }
        } else if (shouldLoadFile(url, imageView, width, height)) {

            final ImageViewTask task = new ImageViewTask(url, imageView, width, height, colorFilter);
            // The placeholder is set before the task is submitted, so the task's ownership check
            // and later shouldLoadFile calls can find it through the view.
            final WeakBitmapDrawable imageDrawable = new WeakBitmapDrawable(resources, placeholder, task);
            imageView.setImageDrawable(imageDrawable);
            ThreadPool.getBackgroundPool().submit(task);
        }
    }

    public void loadResource(int resourceId, ImageView imageView, float width, float height) {

        final BitmapDrawable value = cache.get("I".concat(String.valueOf(resourceId)).concat(String.valueOf(width)).concat(String.valueOf(height)));
        if (value != null) {
            imageView.setImageDrawable(value);
        } else if (shouldLoadResource(resourceId, imageView, width, height)) {
            final ResourceImageTask task = new ResourceImageTask(resourceId, imageView, width, height);
            final WeakBitmapDrawable imageDrawable = new WeakBitmapDrawable(resources, placeholder, task);
            imageView.setImageDrawable(imageDrawable);
            ThreadPool.getBackgroundPool().submit(task);
        }
    }

    void showDrawable(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void clearCache() {
        this.cache.evictAll();
    }
}
