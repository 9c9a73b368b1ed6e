/*
 * Holds one channel's screen type, start and end times, logo and stream urls, title, description
 * and last-update time, plus the player events recorded for it. Every scalar field is boxed and
 * stays null until its setter runs. The event list starts empty, addEvent appends to it, and
 * getEvents hands out that same list.
 */
package tv.telvaza.iptv.android.model;

import java.util.ArrayList;
import java.util.List;

import tv.telvaza.iptv.android.type.ScreenType;

public class ChannelConfig {

    private Integer channelId;

    private ScreenType screen;

    private Long startTime;

    private Long endTime;

    private String logoUrl;

    private String streamUrl;

    private String title;

    private String description;

    private Long lastUpdated;

    /**
     * Starts as an empty list, so getEvents returns an empty list rather than null for a fresh
     * config.
     */
    private List<ChannelEvent> events = new ArrayList<>();

    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Recreates the list if the field is null, then appends the event unless it is already
     * present.
     */
    public void addEvent(ChannelEvent event) {
        if (events == null) {
            events = new ArrayList<>();
        }
        // ChannelEvent does not override equals, so indexOf compares by identity: adding the same
        // instance twice keeps one copy, while two separate events with identical fields are both
        // kept.
        if (events.indexOf(event) < 0) {
            events.add(event);
        }
    }

    public void setScreen(ScreenType screen) {
        this.screen = screen;
    }

    public ScreenType getScreen() {
        return screen;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setLastUpdated(Long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getLastUpdated() {
        return lastUpdated;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this config.
     */
    public List<ChannelEvent> getEvents() {
        return events;
    }

    public String getStreamUrl() {
        return streamUrl;
    }
}
