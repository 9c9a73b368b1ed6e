/* Stand-in for LibVLC's player event listener, under the one-letter name the app uses. */
package org.videolan.libvlc;

public interface m {
}
