/*
 * Builds a zoomable, scrolling image gallery from extras on the launching intent. onCreate sets
 * the layout before initActivity, because the base setup calls bindViews first, which looks up the
 * gallery view. loadData runs later in that same sequence and fills the gallery view. Every other
 * lifecycle hook here is left empty.
 */
package tv.telvaza.iptv.android.classes.modernBaseClasses;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import tv.telvaza.iptv.android.R;
import tv.telvaza.iptv.android.view.scrollGalleryView.GalleryImage;
import tv.telvaza.iptv.android.view.scrollGalleryView.GalleryItem;
import tv.telvaza.iptv.android.view.scrollGalleryView.ScrollGalleryView;

/**
 * Full-screen gallery built from image URLs in the launching intent. It hosts no fragment body, so
 * the container id is 0 and findFragment returns null.
 */
public class ActivityGallery extends BaseActivity {


    private ScrollGalleryView galleryView;

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected FragmentManager obtainFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    protected void setupViews() {

    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void bindViews() {
        galleryView = (ScrollGalleryView) findViewById(R.id.scroll_gallery_view);
    }

    @Override
    protected void onDelayedInit() {

    }

    @Override
    protected void loadData() {
        // The launching intent is expected to carry an "imageUrls" string list, and each entry
        // becomes one gallery item. Both thumbnail sizes fall back to 100 when their extras are
        // absent.
        ArrayList<String> imageUrls = getIntent().getStringArrayListExtra("imageUrls");
        int horizontalItemSize = getIntent().getIntExtra("thumbnailWidth", 100);
        int verticalItemSize = getIntent().getIntExtra("thumbnailHeight", 100);
        // The list is presized to the URL count because each URL adds exactly one item.
        List<GalleryItem> list = new ArrayList<>(imageUrls.size());
        for (String imageUrl : imageUrls) {
            // GalleryImage receives the height before the width here, so the argument order
            // matters if this call is changed.
            list.add(GalleryItem.from(new GalleryImage(imageUrl, verticalItemSize, horizontalItemSize)));
        }
        // The gallery view receives the fragment manager, which it needs in order to host its
        // pages, before addMedia hands over the list.
        galleryView
                .setThumbnailWidth(horizontalItemSize)
                .setThumbnailHeight(verticalItemSize)
                .setZoom(true)
                .setFragmentManager(obtainFragmentManager()).addMedia(list);
    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected void startTimers() {

    }

    @Override
    protected void onWindowAttached() {

    }



    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before initActivity, because bindViews inside it calls
        // findViewById.
        setContentView(R.layout.activity_gallery);
        super.initActivity();
    }

    @Override
    protected BaseFragment findFragment(int i) {
        return null;
    }

    @Override
    public void setDrawable(Drawable drawable) {
    }
}
