package tv.telvaza.iptv.android.model;

import tv.telvaza.iptv.api.PlaybackSession;
import tv.telvaza.iptv.sdk.remote.client.api.model.MediaInfo;

/**
 * Pairs a playback session with its media info. Both are final, and neither is checked for null.
 */
public class ResponsePair {
    private final PlaybackSession response;
    private final MediaInfo metadata;

    public ResponsePair(PlaybackSession response, MediaInfo metadata) {
        this.response = response;
        this.metadata = metadata;
    }

    public PlaybackSession getResponse() {
        return response;
    }

    public MediaInfo getMetadata() {
        return metadata;
    }

}
