/*
 * Immutable pair of a content kind and a timestamp, both fixed when built.
 */
package tv.telvaza.iptv.api;

public class ContentRef {
    private final ContentKind kind;
    private final long timestamp;

    public ContentRef(ContentKind kind, long timestamp) {
        this.kind = kind;
        this.timestamp = timestamp;
    }

    public ContentKind getKind() {
        return kind;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
