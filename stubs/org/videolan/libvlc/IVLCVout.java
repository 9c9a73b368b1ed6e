/*
 * Stand-in for LibVLC's video output, under the one-letter member names the app uses:
 * a(SurfaceView) sets the view, a(Callback)/b(Callback) add/remove a callback,
 * a()/b() attach/detach the views.
 */
package org.videolan.libvlc;

import android.view.SurfaceView;

public interface IVLCVout {
    void a(SurfaceView view);
    void a(Callback callback);
    void a();
    void b(Callback callback);
    void b();

    /** a: surfaces created, b: surfaces destroyed. */
    interface Callback {
        void a(IVLCVout vout);
        void b(IVLCVout vout);
    }
}
