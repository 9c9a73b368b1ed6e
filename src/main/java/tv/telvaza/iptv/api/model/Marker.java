/*
 * Entity marking a point in time with a label; both fields are write-only.
 */
package tv.telvaza.iptv.api.model;

public class Marker extends Entity {

    private long time;
    private String label;

    public void setTime(long time) {
        this.time = time;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
