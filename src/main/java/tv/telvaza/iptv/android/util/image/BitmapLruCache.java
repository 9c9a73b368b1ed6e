/*
 * LRU cache of bitmap drawables sized in bytes rather than entries: a bitmap with 100 rows at 400
 * bytes per row costs 40,000 of the capacity.
 */
package tv.telvaza.iptv.android.util.image;

import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

class BitmapLruCache extends LruCache<String, BitmapDrawable> {

    final ImageLoader owner;

    /**
     * @param maxSize cache size in bytes
     */
    BitmapLruCache(ImageLoader owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    protected int bitmapSize(String key, BitmapDrawable bitmapDrawable) {
        return bitmapDrawable.getBitmap().getRowBytes() * bitmapDrawable.getBitmap().getHeight();
    }

    @Override
    protected int sizeOf(String key, BitmapDrawable value) {
        return bitmapSize(key, value);
    }
}
