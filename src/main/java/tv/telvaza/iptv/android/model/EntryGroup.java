/*
 * A serializable, ordered list of channel entries with an optional position; ChannelLoadTask
 * creates one with a null position and adds one entry per child channel.
 */
package tv.telvaza.iptv.android.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EntryGroup implements Serializable {
    private ArrayList<ChannelEntry> entries = new ArrayList<>();
    private Integer position;

    /**
     * Goes through the setters, so the initializer's list is replaced by the caller's list, and a
     * null list makes a later addEntry throw NullPointerException.
     */
    public EntryGroup(ArrayList<ChannelEntry> entries, Integer position) {
        setEntries(entries);
        setPosition(position);
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<ChannelEntry> getEntries() {
        return entries;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setEntries(ArrayList<ChannelEntry> entries) {
        this.entries = entries;
    }

    public void addEntry(ChannelEntry entry) {
        this.entries.add(entry);
    }

    public Integer getPosition() {
        return position;
    }
}
