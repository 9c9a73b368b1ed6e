/*
 * Lets the engines report video width, height and aspect ratio to whoever supplied the surface.
 */
package tv.telvaza.android.playerLibrary.player;

public interface VideoSizeListener {

    public void onVideoSize(int width, int height, float ratio);
}
