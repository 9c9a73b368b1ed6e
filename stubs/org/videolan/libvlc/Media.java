/* Stand-in for LibVLC's Media: the source a MediaPlayer plays; nothing is decoded, so it holds nothing. */
package org.videolan.libvlc;

import android.net.Uri;

public class Media {
    public Media(LibVLC libVlc, Uri uri) {
    }
}
