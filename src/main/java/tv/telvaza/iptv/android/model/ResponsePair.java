/*
 * An immutable pair of a PlaybackSession and its MediaFile; both fields are final, set once in the
 * constructor and taken as given, null included.
 */
package tv.telvaza.iptv.android.model;

import tv.telvaza.iptv.api.PlaybackSession;
import tv.telvaza.iptv.api.model.MediaFile;

public class ResponsePair {
    private final PlaybackSession response;
    private final MediaFile metadata;

    public ResponsePair(PlaybackSession response, MediaFile metadata) {
        this.response = response;
        this.metadata = metadata;
    }

    public PlaybackSession getResponse() {
        return response;
    }

    public MediaFile getMetadata() {
        return metadata;
    }

}
