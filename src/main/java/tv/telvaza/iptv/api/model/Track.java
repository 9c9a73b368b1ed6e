/*
 * Serializable audio track with an id, album, artist, title, genre, duration and owning Group;
 * only the id can be read back.
 */
package tv.telvaza.iptv.api.model;

import java.io.Serializable;

public class Track implements Serializable {

    private long id;

    private String album;
    private String artist;
    private String title;
    private String genre;

    /**
     * duration and id are primitives, so unset values read as 0, unlike the nullable duration in
     * Content.
     */
    private long duration;
    private Group group;

    public Track() {
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public long getId() {
        return id;
    }
}
