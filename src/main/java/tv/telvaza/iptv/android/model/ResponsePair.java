package tv.telvaza.iptv.android.model;

import tv.telvaza.iptv.api.PlaybackSession;
import tv.telvaza.iptv.api.model.Media2;

/**
 * Pairs a playback session with its media info. Both are final, and neither is checked for null.
 */
public class ResponsePair {
    private final PlaybackSession response;
    private final Media2 metadata;

    public ResponsePair(PlaybackSession response, Media2 metadata) {
        this.response = response;
        this.metadata = metadata;
    }

    public PlaybackSession getResponse() {
        return response;
    }

    public Media2 getMetadata() {
        return metadata;
    }

}
