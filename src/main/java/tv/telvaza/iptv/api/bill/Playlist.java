/*
 * Holds a playlist's version, title and timestamp with its list of items, which callers fill
 * through getItems because no add method is offered.
 */
package tv.telvaza.iptv.api.bill;

import java.util.ArrayList;

public class Playlist {

    private Integer version = null;
    private String title = null;
    private long timestamp;

    /**
     * getItems returns this same list, so changes made by callers change the playlist.
     */
    private ArrayList<PlaylistItem> items = new ArrayList<>(10);

    public Playlist() {

    }

    public ArrayList<PlaylistItem> getItems() {
        return items;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
