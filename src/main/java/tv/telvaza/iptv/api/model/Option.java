/*
 * Entity holding a write-only pair of key and value strings.
 */
package tv.telvaza.iptv.api.model;

public class Option extends Entity {

    private String key;
    private String value;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
