/*
 * Wraps one GalleryImage; instances come only from the factory from, since the constructor is
 * private.
 */
package tv.telvaza.iptv.android.view.scrollGalleryView;

/**
 * One entry of a ScrollGalleryView.
 */
public class GalleryItem {
    private final GalleryImage image;

    private GalleryItem(GalleryImage image) {
        this.image = image;
    }

    public static GalleryItem from(GalleryImage image) {
        return new GalleryItem(image);
    }

    public GalleryImage getImage() {
        return image;
    }
}
