/*
 * Entity holding a title, a note and a position; the position starts at 0 rather than null.
 */
package tv.telvaza.iptv.api.model;

public class Bookmark extends Entity {

    private String title;
    private String note;
    private Long position = 0L;

    public void setPosition(long position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
