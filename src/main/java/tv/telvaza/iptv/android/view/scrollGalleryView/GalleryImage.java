/*
 * Holds an image URL and loads it through Picasso into a thumbnail cropped to the stored size.
 */
package tv.telvaza.iptv.android.view.scrollGalleryView;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * An image of the gallery: its URL and the size of its thumbnail.
 */
public class GalleryImage {
    private final String url;
    private final int thumbnailHeight;
    private final int thumbnailWidth;

    /**
     * Takes height before width, the reverse of the order resize uses below.
     */
    public GalleryImage(String url, int thumbnailHeight, int thumbnailWidth) {
        this.url = url;
        this.thumbnailHeight = thumbnailHeight;
        this.thumbnailWidth = thumbnailWidth;
    }

    public String getUrl() {
        return url;
    }

    void loadThumbnail(ImageView view) {
        // centerCrop fills the whole thumbnail box and cuts off whatever sticks out past its
        // aspect ratio.
        Picasso.with(view.getContext()).load(url).resize(thumbnailWidth, thumbnailHeight).centerCrop().into(view);
    }
}
