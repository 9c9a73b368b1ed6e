package org.videolan.libvlc;

import android.net.Uri;

/** Stand-in for LibVLC's Media: the source a MediaPlayer plays. */
public class Media {
    final LibVLC libVlc;
    final Uri uri;

    public Media(LibVLC libVlc, Uri uri) {
        this.libVlc = libVlc;
        this.uri = uri;
    }
}
