/*
 * Stacks a ViewPager over a horizontal thumbnail strip, both fed from the items list. addMedia
 * appends items and thumbnails at matching indices. setFragmentManager attaches an adapter that
 * makes each page on demand from that list, and a page change scrolls the strip to centre the
 * matching thumbnail. Setters return this for chaining, but thumbnail size is read when a
 * thumbnail is made, so set it before addMedia.
 */
package tv.telvaza.iptv.android.view.scrollGalleryView;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import tv.telvaza.iptv.android.R;

/**
 * Gallery: a pager of full images above a horizontally scrolling row of thumbnails. A thumbnail
 * click shows its image; paging scrolls the row to the shown thumbnail.
 */
public class ScrollGalleryView extends LinearLayout {
    private final ViewPager pager;
    private final HorizontalScrollView thumbnailScroller;
    private final LinearLayout thumbnails;
    /**
     * Index i here is both page i and thumbnail child i; addMedia keeps the two in step.
     */
    private final List<GalleryItem> items = new ArrayList<>();
    private int thumbnailWidth = 100;
    private int thumbnailHeight = 100;
    private boolean zoom;

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pager = new ViewPager(context);
        // The fragment adapter attaches its pages to the pager by id, so the pager needs one.
        pager.setId(R.id.gallery_pager);
        // Zero height with weight 1 lets the pager take all the height the thumbnail strip leaves.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        thumbnailScroller = new HorizontalScrollView(context);
        thumbnails = new LinearLayout(context);
        thumbnailScroller.addView(thumbnails);
        addView(thumbnailScroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                View thumb = thumbnails.getChildAt(position);
                // Centres the thumbnail. With a strip 400 wide and a thumb 100 wide at left 500,
                // it scrolls to 500 − 150 = 350, so the thumb shows at 150..250. The scroll view
                // clamps targets below zero.
                thumbnailScroller.smoothScrollTo(thumb.getLeft() - (thumbnailScroller.getWidth() - thumb.getWidth()) / 2, 0);
            }
        });
    }

    public ScrollGalleryView setThumbnailWidth(int width) {
        thumbnailWidth = width;
        return this;
    }

    public ScrollGalleryView setThumbnailHeight(int height) {
        thumbnailHeight = height;
        return this;
    }

    public ScrollGalleryView setZoom(boolean zoom) {
        this.zoom = zoom;
        return this;
    }

    public ScrollGalleryView setFragmentManager(FragmentManager fragmentManager) {
        pager.setAdapter(new FragmentStatePagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                // zoom is read as each page is made, so setZoom affects only pages created after
                // it.
                return ImageFragment.create(items.get(position).getImage().getUrl(), zoom);
            }

            @Override
            public int getCount() {
                return items.size();
            }
        });
        return this;
    }

    public ScrollGalleryView addMedia(List<GalleryItem> media) {
        for (GalleryItem item : media) {
            // Captured before the add, so each thumbnail's click opens its own page.
            final int position = items.size();
            items.add(item);
            ImageView thumb = new ImageView(getContext());
            thumb.setLayoutParams(new LinearLayout.LayoutParams(thumbnailWidth, thumbnailHeight));
            thumb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position, true);
                }
            });
            thumbnails.addView(thumb);
            item.getImage().loadThumbnail(thumb);
        }
        // With no adapter yet there is nothing to notify; an adapter set later reads the list size
        // itself.
        if (pager.getAdapter() != null)
            pager.getAdapter().notifyDataSetChanged();
        return this;
    }

    /**
     * One full image; with zoom on, a tap toggles between 1x and 2x.
     */
    public static class ImageFragment extends Fragment {

        /**
         * URL and zoom travel in the arguments bundle so the fragment manager can recreate the
         * page with them.
         */
        static ImageFragment create(String url, boolean zoom) {
            ImageFragment fragment = new ImageFragment();
            Bundle args = new Bundle();
            args.putString("url", url);
            args.putBoolean("zoom", zoom);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final ImageView image = new ImageView(getActivity());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Picasso.with(getActivity()).load(getArguments().getString("url")).into(image);
            if (getArguments().getBoolean("zoom")) {
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any scale above 1 goes back to 1, otherwise to 2, so taps alternate.
                        float scale = image.getScaleX() > 1f ? 1f : 2f;
                        image.setScaleX(scale);
                        image.setScaleY(scale);
                    }
                });
            }
            return image;
        }
    }
}
