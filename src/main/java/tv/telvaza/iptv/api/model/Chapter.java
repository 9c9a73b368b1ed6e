/*
 * Serializable chapter with a title, url and thumbnail, plus a list of Bookmark entries that grows
 * through addBookmark.
 */
package tv.telvaza.iptv.api.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Chapter implements Serializable {

    private String title;
    private String url;
    private String thumbnail;
    /**
     * bookmarks starts as an empty list, so addBookmark works without setup; duplicates and nulls
     * are appended as given.
     */
    private ArrayList<Bookmark> bookmarks = new ArrayList<>(10);

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void addBookmark(Bookmark bookmark) {
        this.bookmarks.add(bookmark);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
