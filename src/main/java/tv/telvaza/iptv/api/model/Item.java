/*
 * Entity holding a write-only pair of name and value strings.
 */
package tv.telvaza.iptv.api.model;

public class Item extends Entity {

    private String name;
    private String value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
