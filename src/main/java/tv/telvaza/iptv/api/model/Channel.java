/*
 * Mutable, serializable record for one channel. It holds display text, score and rating, start and
 * end times, an EPG link, quality, version stamps, sort order, an owning Group and favorite state.
 * Setters fill most fields. Getters expose only title, description, duration, favorite, end time,
 * EPG id, quality and last-modified time.
 */
package tv.telvaza.iptv.api.model;

import java.io.Serializable;

@SuppressWarnings("unused")
public class Channel implements Serializable {

    private String title = null;
    private String url = null;
    private String logo = null;
    private String description = null;
    private double score = 0.0;

    private double rating = 0.0;

    /**
     * Null until setDuration is called, and getDuration gives 0 then. The setter takes a primitive,
     * so it cannot reset this field to null.
     */
    private Long duration = null;
    /**
     * favorite has three states: null means not set, which differs from false, and getFavorite
     * hands that null back unchanged.
     */
    private Boolean favorite = null;
    /**
     * startTime and endTime are primitives, so an unset time reads as 0.
     */
    private long startTime;
    private long endTime;

    /**
     * epgId stays null when no guide link was set; getEpgId returns it as is, so callers must
     * check for null before unboxing.
     */
    private Long epgId = null;

    private int quality;

    private long version;
    private long lastModified;

    private int sortOrder;

    /**
     * group is a Group, which is itself a list of GroupEntry values.
     */
    private Group group;

    private boolean hidden;

    /**
     * favoriteId is a nullable Long that is set independently of the favorite flag.
     */
    private Long favoriteId;

    public Channel() {

    }

    public String getTitle() {
        return title;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public void setEpgId(Long epgId) {
        this.epgId = epgId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /** A collection (the hidden flag) is not played itself. */
    public boolean isLocked() {
        return hidden;
    }

    public void setFavoriteId(Long favoriteId) {
        this.favoriteId = favoriteId;
    }

    public String getDescription() {
        return description;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getDuration() {
        return duration != null ? duration : 0;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public Long getEpgId() {
        return epgId;
    }

    public int getQuality() {
        return quality;
    }

    public long getLastModified() {
        return lastModified;
    }
}
