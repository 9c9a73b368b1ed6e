/*
 * A list of GroupEntry values that also carries a name and description; as an ArrayList it is
 * filled and read with the usual list methods.
 */
package tv.telvaza.iptv.api.model;

import java.util.ArrayList;

public class Group extends ArrayList<GroupEntry> {

    private String name;
    private String description;

    public Group() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
