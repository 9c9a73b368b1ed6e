/*
 * Entity holding a write-only title and body text.
 */
package tv.telvaza.iptv.api.model;

public class Note extends Entity {

    private String title;
    private String body;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
