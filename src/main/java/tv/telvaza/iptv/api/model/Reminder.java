/*
 * Entity holding a time with a message; both are write-only here.
 */
package tv.telvaza.iptv.api.model;

public class Reminder extends Entity {

    private long time;
    private String message;

    public void setTime(long time) {
        this.time = time;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
