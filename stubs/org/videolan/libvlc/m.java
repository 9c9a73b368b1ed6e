package org.videolan.libvlc;

/** Stand-in for LibVLC's player event listener, under the one-letter name the app uses. */
public interface m {
}
