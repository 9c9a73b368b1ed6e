/*
 * Serializable entry of a Group with a name, label, index, start and end; only the name can be
 * read back.
 */
package tv.telvaza.iptv.api.model;

import java.io.Serializable;

public class GroupEntry implements Serializable {

    private String name;
    /**
     * start, end and index are primitives, so unset values read as 0.
     */
    private long start;
    private long end;
    private int index;
    private String label;

    public GroupEntry() {

    }

    public String getName() {
        return name;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
