/*
 * Base RecyclerView adapter that holds its items as plain Objects and tracks paging. Callers set
 * the page they are about to fetch with setRequestedPage. Each item added afterwards marks that
 * page as current, so isRequestedPageLoaded becomes true once at least one item of the new page
 * arrives. hasNextPage compares the requested page with the total from setTotalPages. Binding
 * attaches a per-position click listener that forwards to the registered OnItemClickListener.
 */
package tv.telvaza.iptv.android.classes.modernBaseClasses;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

import tv.telvaza.iptv.android.AppConfig;

public class BaseItemAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    protected Context context;
    private int currentPage;
    private int requestedPage;
    private Integer totalPages;
    protected ArrayList<Object> items = new ArrayList<>();
    protected final String language = AppConfig.getInstance().getLanguage();
    protected OnItemClickListener itemClickListener;
    // A list position that AlbumNodesFragment.switchToDefaultOrder shifts by one once set; nothing sets it
    // from the server (AlbumNodesCallback stores the server's page total in totalPages).
    private Integer position;

    public int getCurrentPage() {
        return currentPage;
    }


    public Object getItem(int position) {
        return items.get(position);
    }


    /**
     * Loads a local file path, not a URL, through Picasso and skips a null path. It resizes only
     * when rWidth is positive and then uses rHeight as given. context must already have been set
     * by onCreateViewHolder.
     */
    protected void loadImage(ImageView iv, String path, int rWidth, int rHeight) {
        if (path != null) {
            RequestCreator builder = Picasso.with(context).load(new File(path));
            if (rWidth > 0) {
                builder.resize(rWidth, rHeight);
            }
            builder.into(iv);
        }
    }

    public void setTotalPages(Integer pages) {
        totalPages = pages;
    }

    public void addItem(Object item) {
        currentPage = requestedPage;
        items.add(item);
    }

    public void addItems(Object[] qItems) {
        for (Object item : qItems) {
            addItem(item);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setRequestedPage(int p) {
        requestedPage = p;
    }

    public boolean isRequestedPageLoaded() {
        return currentPage == requestedPage;
    }

    public void setCurrentPage(int p) {
        currentPage = p;
    }

    /**
     * Example: with totalPages 3, requested page 1 has a next page (3 > 2), but page 2 does not (3
     * > 3 is false). A null total always means no next page.
     */
    public boolean hasNextPage() {
        return totalPages != null && totalPages > requestedPage + 1;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        // The listener keeps the position from bind time; it changes only when the holder is bound
        // again.
        holder.itemView.setOnClickListener(new ItemClickListener(BaseItemAdapter.this, position));
    }

    /**
     * Stores the parent's context for loadImage and returns no holder of its own, so view holders
     * must come from an override.
     */
    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        return null;
    }
}
