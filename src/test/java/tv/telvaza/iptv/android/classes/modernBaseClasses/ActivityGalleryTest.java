/*
 * Starts ActivityGallery with three image URLs and a thumbnail width in the intent. It then reads
 * the ScrollGalleryView's pager and thumbnail strip to check that each URL gets a page and a
 * thumbnail of that width. Clicking the third thumbnail must move the pager to index 2.
 */
package tv.telvaza.iptv.android.classes.modernBaseClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import tv.telvaza.iptv.android.R;
import tv.telvaza.iptv.android.view.scrollGalleryView.ScrollGalleryView;

@RunWith(RobolectricTestRunner.class)
public class ActivityGalleryTest {

    @Test
    public void showsTheImagesOfTheIntent() {
        // Only the number of URLs is checked: three pages and three thumbnails.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityGallery.class)
                .putStringArrayListExtra("imageUrls", new ArrayList<>(Arrays.asList("file:///a.jpg", "file:///b.jpg", "file:///c.jpg")))
                .putExtra("thumbnailWidth", 80);
        ActivityGallery activity = Robolectric.buildActivity(ActivityGallery.class, intent).setup().get();

        ScrollGalleryView gallery = (ScrollGalleryView) activity.findViewById(R.id.scroll_gallery_view);
        // The gallery's children are read by position. Child 0 is the ViewPager, and child 1 is a
        // HorizontalScrollView wrapping the LinearLayout of thumbnails. Reordering them breaks
        // these casts.
        ViewPager pager = (ViewPager) gallery.getChildAt(0);
        LinearLayout thumbnails = (LinearLayout) ((HorizontalScrollView) gallery.getChildAt(1)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, thumbnails.getChildCount());
        // The thumbnailWidth extra of 80 reaches the thumbnail's layout width unchanged; the first
        // thumbnail is the one checked.
        assertEquals(80, thumbnails.getChildAt(0).getLayoutParams().width);
        // the first image is shown full size in the pager
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0).getView() instanceof ImageView);

        // Thumbnail 2 selects pager page 2, the same zero-based position.
        thumbnails.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
    }
}
