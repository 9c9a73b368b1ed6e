/*
 * Serializable media record extending Identified, so it also carries a name. Setters fill its
 * descriptive fields, its nested objects (Group, TrackList, Item, Option, ScheduleList, Counter,
 * Stats) and its lists of alerts, reminders, markers and ratings. The channel and media lists
 * start empty and grow through addChannel and addMedia, while getChannels and getMedia return the
 * live lists. getPrice applies a percentage discount, and isAccessible builds on getPrice and the
 * available flag.
 */
package tv.telvaza.iptv.api.model;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class Content extends Identified {

    /**
     * channels is final, so the list object stays fixed for the life of the instance, though its
     * contents change through addChannel or the list that getChannels returns.
     */
    private final ArrayList<Channel> channels = new ArrayList<>();
    private ArrayList<MediaFile> media = new ArrayList<>(10);
    private String title;
    private String subtitle;
    /**
     * Most fields are wrapper types, so an unset field reads as null; getDuration and getViews
     * turn a null into 0, and isFavorite turns a null into false.
     */
    private Long duration;
    private Long timestamp;
    private Group group;
    private TrackList tracks;
    private Item item;
    private Option option;
    private ScheduleList schedules;
    private Boolean favorite;
    private Boolean premium;
    private Boolean hidden;
    private Boolean available;
    private Boolean subscribed;
    private Long price;
    private Float discount;
    private Integer rank;
    private Integer year;
    private String cast;
    private String director;
    private String country;
    private String note;
    private String genre;
    private String poster;
    private Long views;
    private String language;
    private boolean locked;
    private String studio;
    private boolean flagged;
    private boolean visible;
    private Counter counter;
    private Stats stats;
    private List<Alert> alerts;
    private List<Reminder> reminders;
    private List<Marker> markers;
    private List<Rating> ratings;

    public void setYear(int year) {
        this.year = year;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public void setDiscount(Float discount) {
        this.discount = discount;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setReminders(List<Reminder> reminders) {
        this.reminders = reminders;
    }

    public void addChannel(Channel channel) {
        this.channels.add(channel);
    }

    public void setSchedules(ScheduleList schedules) {
        this.schedules = schedules;
    }

    public void addMedia(MediaFile content) {
        this.media.add(content);
    }

    public void setOption(Option option) {
        this.option = option;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public long getDuration() {
        return duration != null ? duration : 0;
    }

    public void setTracks(TrackList tracks) {
        this.tracks = tracks;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setStats(Stats stats) {
        this.stats = stats;
    }

    public void setCounter(Counter counter) {
        this.counter = counter;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSubscribed(Boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setAlerts(List<Alert> alerts) {
        this.alerts = alerts;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setViews(long views) {
        this.views = views;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setRatings(List<Rating> ratings) {
        this.ratings = ratings;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setMarkers(List<Marker> markers) {
        this.markers = markers;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setStudio(String studio) {
        this.studio = studio;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isFavorite() {
        return favorite != null ? favorite : false;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getGenre() {
        return genre;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getDirector() {
        return director;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCast() {
        return cast;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public long getViews() {
        return views != null ? views : 0;
    }

    /**
     * Returns the backing list under the List type; callers adding to it change this Content.
     */
    public List<MediaFile> getMedia() {
        return media;
    }

    /**
     * Returns the raw Boolean, which may be null; isAccessible compares it with Boolean.TRUE, so a
     * null counts as not available.
     */
    public Boolean getAvailable() {
        return this.available;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * The discount is a percentage taken off the price, computed in float, and Math.round on a
     * float yields an int. For price 999 and discount 12.5, 999 * 12.5 / 100 is 124.875, which
     * rounds to 125 and gives 874. With no price, no discount or a discount of 0 or below, the
     * stored price comes back unchanged and may be null.
     */
    public Long getPrice() {
        return price != null && discount != null && discount > 0
                ? Long.valueOf(price - Math.round(price * discount / 100)) : price;
    }

    /**
     * && binds tighter than ||, so this reads as "available, or else a non-null effective price of
     * 0". A price of 500 with discount 100 gives 500 - 500 = 0 and counts as accessible even when
     * available is null or false. getPrice runs twice here, and it recomputes the discount each
     * time.
     */
    public boolean isAccessible() {
        return Boolean.TRUE.equals(getAvailable()) || getPrice() != null && getPrice() == 0;
    }

    public Counter getCounter() {
        return counter;
    }

    public Group getGroup() {
        return group;
    }

    public Stats getStats() {
        return stats;
    }

    public boolean isFlagged() {
        return flagged;
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers show up in this
     * Content.
     */
    public ArrayList<Channel> getChannels() {
        return channels;
    }
}
