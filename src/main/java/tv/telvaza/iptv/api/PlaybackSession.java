/*
 * Holds one playback session's details and a map of stream URLs keyed by protocol, apart from the
 * single stream URL set through setStreamUrl. The map is created on the first setUrl, so lookups
 * before that find no URLs.
 */
package tv.telvaza.iptv.api;

import java.util.HashMap;

import tv.telvaza.iptv.api.model.Identified;
import tv.telvaza.iptv.api.common.StreamProtocol;

public class PlaybackSession extends Identified {
    private String title;
    private long duration;
    private int priority;
    private Long startTime;
    private Boolean live;
    private String contentId;
    private String streamUrl;
    private HashMap<StreamProtocol, String> urls;

    public String getTitle() {
        return title;
    }

    public String getUrl(StreamProtocol protocol) {
        return urls != null ? urls.get(protocol) : null;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setLive(Boolean live) {
        this.live = live;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * One URL per protocol: setting a protocol again replaces its earlier value.
     */
    public void setUrl(StreamProtocol protocol, String url) {
        if (urls == null)
            urls = new HashMap<>();
        else if (urls.containsKey(protocol)) {
            urls.remove(protocol);
        }
        urls.put(protocol, url);
    }

    public long getDuration() {
        return duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Also rejects a stored text "null" in any letter case, so "NULL" counts as absent here while
     * getUrl still returns it.
     */
    public boolean hasUrl(StreamProtocol protocol) {
        return urls != null
                && urls.containsKey(protocol)
                && urls.get(protocol) != null
                && !urls.get(protocol).toLowerCase().equals("null");
    }

    public int getPriority() {
        return priority;
    }

    public void setStreamUrl(String url) {
        streamUrl = url;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    /**
     * Returns the session's own map, or null before any setUrl, so edits through it change the
     * session.
     */
    public HashMap<StreamProtocol, String> getUrls() {
        return urls;
    }

    public Boolean getLive() {
        return live;
    }
}
