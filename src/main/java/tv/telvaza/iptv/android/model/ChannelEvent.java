/*
 * One player event recorded against a channel: id, position, action, label and timestamp, all null
 * until set.
 */
package tv.telvaza.iptv.android.model;

import tv.telvaza.iptv.android.type.PlayerAction;

public class ChannelEvent {

    private Integer eventId;

    private Integer position;

    private PlayerAction action;

    private String label;

    private Long timestamp;

    public Integer getEventId() {
        return eventId;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAction(PlayerAction action) {
        this.action = action;
    }

    /**
     * Takes a primitive int that is autoboxed, so once set the id cannot be put back to null
     * through this setter.
     */
    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public PlayerAction getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Integer getPosition() {
        return position;
    }
}
