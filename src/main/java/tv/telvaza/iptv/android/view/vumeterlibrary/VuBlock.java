package tv.telvaza.iptv.android.view.vumeterlibrary;

/**
 * Holds a single animation. Does it with very simple
 * speed-based movement. No acceleration involved.
 */

public class VuBlock {
    private int speed;
    private float position;
    private float target;
    private boolean reached;

    public VuBlock(int speed_px_frame, float source) {
        speed = speed_px_frame;
        position = source;
        reached = false;
    }

    /**
     * Moves a fixed speed in pixels per call and snaps to the target on overshoot. From 100 toward
     * 125 at speed 10 it goes 110, 120, then 125 and done.
     */
    public void step() {
        if( !reached ) {
            // we move in one direction or other depending on our position
            if( target > position ) {
                position += speed;
                if( position >= target ) {
                    // reached!
                    position = target;
                    reached = true;
                }
            }
            else{
                // A target equal to the position takes this branch and is reached in a single
                // step.
                position -= speed;
                if( position <= target ) {
                    // reached!
                    position = target;
                    reached = true;
                }
            }
        }
    }

    public void setTarget( float _target ) {
        target = _target;
        reached = false; // we have a new position to reach
    }

    public void setDone(boolean value) {
        reached = value;
    }

    public boolean isDone() {
        return reached;
    }

    public float getPosition() {
        return position;
    }
}
