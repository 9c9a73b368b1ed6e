/*
 * Serializable base that gives subclasses such as Content a name.
 */
package tv.telvaza.iptv.api.model;

import java.io.Serializable;

public class Identified implements Serializable {

    private String name;

    public Identified() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * True for any non-empty name, including one made only of spaces; null and empty give false.
     */
    public boolean hasName() {
        return name != null && name.length() > 0;
    }

}
