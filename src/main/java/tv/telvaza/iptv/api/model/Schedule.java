/*
 * Entity for one scheduled slot with start and end values, a title and a description, each set
 * through a write-only setter.
 */
package tv.telvaza.iptv.api.model;

public class Schedule extends Entity {

    private long start, end;
    private String title, description;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
