/*
 * Stand-in for LibVLC's video output: setVideoView sets the view, addCallback/removeCallback
 * add/remove a callback, attachViews/detachViews attach/detach the views.
 */
package org.videolan.libvlc;

import android.view.SurfaceView;

public interface IVLCVout {
    void setVideoView(SurfaceView view);
    void addCallback(Callback callback);
    void attachViews();
    void removeCallback(Callback callback);
    void detachViews();

    interface Callback {
        void onSurfacesCreated(IVLCVout vout);
        void onSurfacesDestroyed(IVLCVout vout);
    }
}
