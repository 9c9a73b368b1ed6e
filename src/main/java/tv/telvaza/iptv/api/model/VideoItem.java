/*
 * Content subtype with its own title, thumbnail, description, duration and Credits.
 */
package tv.telvaza.iptv.api.model;

public class VideoItem extends Content {
    private String title;
    private String thumbnail;
    private String description;
    /**
     * This primitive duration is separate from Content's field, so setDuration and getDuration
     * here bypass Content's null handling, and an unset value reads as 0.
     */
    private long duration;

    private Credits credits;

    public VideoItem() {
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Credits getCredits() {
        return credits;
    }

    public String getDescription() {
        return description;
    }
}
