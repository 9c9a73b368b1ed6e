/*
 * Serializable bundle of browsing filters: tags, one chapter, alerts, notes, items and options,
 * plus a loaded flag. Only the tags can be read back; the rest are stored through setters.
 */
package tv.telvaza.iptv.api.model;

import java.io.Serializable;
import java.util.List;

public class Filters implements Serializable {
    private TagList tags;
    private Chapter chapter;
    private List<Alert> alerts;
    private NoteList notes;
    private ItemList items;
    private OptionList options;
    /**
     * loaded is a primitive, so it starts false until setLoaded is called; nothing here derives it
     * from the other fields.
     */
    private boolean loaded;

    public Filters() {
    }

    public TagList getTags() {
        return tags;
    }

    public void setAlerts(List<Alert> alerts) {
        this.alerts = alerts;
    }

    public void setChapter(Chapter chapter) {
        this.chapter = chapter;
    }

    public void setOptions(OptionList options) {
        this.options = options;
    }

    public void setTags(TagList tags) {
        this.tags = tags;
    }

    public void setItems(ItemList items) {
        this.items = items;
    }

    public void setNotes(NoteList notes) {
        this.notes = notes;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
