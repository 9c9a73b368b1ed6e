package org.videolan.libvlc;

import java.util.ArrayList;

/** Stand-in for LibVLC's library instance (native on devices): keeps the options it was built with. */
public class LibVLC {
    final ArrayList<String> options;

    public LibVLC(ArrayList<String> options) {
        this.options = new ArrayList<>(options);
    }
}
