/*
 * Describes one queued playback: its label, item, autoplay choice and content reference are set at
 * construction, and only the start and end offsets change later. Both offsets stay null until set
 * and can be set back to null.
 */
package tv.telvaza.iptv.api;

public class QueueEntry {
    private final String label;
    private final boolean autoplay;
    private final PlaybackItem item;
    private Long endOffset;
    private Long startOffset;
    private ContentRef reference;

    public QueueEntry(String label, PlaybackItem item, boolean autoplay, ContentRef reference) {
        this.label = label;
        this.item = item;
        this.autoplay = autoplay;
        this.reference = reference;
    }

    public String getLabel() {
        return label;
    }

    public void setStartOffset(Long startOffset) {
        this.startOffset = startOffset;
    }

    public PlaybackItem getItem() {
        return item;
    }

    public void setEndOffset(Long endOffset) {
        this.endOffset = endOffset;
    }

    public boolean isAutoplay() {
        return autoplay;
    }

    public ContentRef getReference() {
        return reference;
    }

    public Long getStartOffset() {
        return startOffset;
    }

    public Long getEndOffset() {
        return endOffset;
    }
}
