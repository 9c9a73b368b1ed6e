/*
 * Entity holding a time value with a text; both fields are write-only here.
 */
package tv.telvaza.iptv.api.model;

public class Alert extends Entity {

    private long time;
    private String text;

    public void setTime(long time) {
        this.time = time;
    }

    public void setText(String text) {
        this.text = text;
    }
}
