/* Stand-in for LibVLC's library instance (native on devices): nothing here is native, so it holds nothing. */
package org.videolan.libvlc;

import java.util.ArrayList;

public class LibVLC {
    public LibVLC(ArrayList<String> options) {
    }
}
