package tv.telvaza.phone.finaltv.adapters;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tv.telvaza.iptv.android.classes.modernBaseClasses.BaseItemAdapter;
import tv.telvaza.iptv.android.model.ChannelEntry;
import tv.telvaza.iptv.android.util.TextFormat;
import tv.telvaza.phone.finaltv.R;

/**
 * Album cards (ChannelEntry) of the paged grid: cover from the entry's local image file, at the
 * grid's item width and the 800x500 ratio of the requested images, and the title. Similar-album
 * cards (half as wide) show the cover only. A zero image size loads the file unscaled.
 */
public class AlbumAdapter extends BaseItemAdapter<AlbumAdapter.Holder> {
    private final int imageWidth;
    private final int imageHeight;
    private final boolean similar;
    private int itemWidth;

    public AlbumAdapter(int imageWidth, int imageHeight, boolean similar) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.similar = similar;
    }

    public void setItemWidth(int itemWidth) {
        if (this.itemWidth != itemWidth) {
            this.itemWidth = itemWidth;
            notifyDataSetChanged();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        return new Holder(LayoutInflater.from(context).inflate(R.layout.view_album_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        ChannelEntry entry = (ChannelEntry) getItem(position);
        if (itemWidth > 0) {
            holder.itemView.getLayoutParams().width = itemWidth;
            holder.image.getLayoutParams().height = itemWidth * 500 / 800;
        }
        // the card is the shared element of the album info transition, which needs a unique name
        ViewCompat.setTransitionName(holder.itemView, "album" + position);
        holder.title.setVisibility(similar ? View.GONE : View.VISIBLE);
        holder.title.setText(TextFormat.convertDigits(entry.getSource().getTitle(), language));
        loadImage(holder.image, entry.getUrl(), imageWidth, imageHeight);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        Holder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.imageView_albumItem);
            title = (TextView) view.findViewById(R.id.textView_albumItem_title);
        }
    }
}
