/*
 * Named, described and prioritised container of Channel objects, filled through addChannel.
 */
package tv.telvaza.iptv.api.model;

import java.util.ArrayList;

public class Folder {

    private String name;
    private String description;
    /**
     * priority is a nullable Integer, so an unset priority reads as null from getPriority rather
     * than 0.
     */
    private Integer priority;

    /**
     * getChannels returns this same list, so callers see and can change the folder's contents.
     */
    private ArrayList<Channel> channels = new ArrayList<>(10);

    public Folder() {

    }

    public String getName() {
        return name;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addChannel(Channel channel) {
        channels.add(channel);
    }

    public ArrayList<Channel> getChannels() {
        return channels;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getDescription() {
        return description;
    }
}
