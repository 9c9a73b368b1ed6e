/*
 * Named list of Content objects, which addChannel appends and getChannels returns live.
 */
package tv.telvaza.iptv.api.model;

import java.util.ArrayList;

public class Section {

    private String name;

    private ArrayList<Content> channels = new ArrayList<>(10);

    public Section() {

    }

    public ArrayList<Content> getChannels() {
        return channels;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addChannel(Content channel) {
        channels.add(channel);
    }
}
