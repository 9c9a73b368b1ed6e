/*
 * Passes UI work to a SmallPlayerFragment through Android messages. handleMessage maps each id to
 * one fragment call and drops the message when get() returns no fragment. MSG_HIDE_UI is posted
 * with a delay by the fragment's fadeInTools to auto-hide the tools. MSG_RESIZE_SURFACE comes from
 * the fragment's video-size callbacks.
 */
package tv.telvaza.android.playerLibrary.player;

import android.os.Message;

import tv.telvaza.iptv.android.util.WeakHandler;

class FragmentHandler extends WeakHandler<SmallPlayerFragment> {
    // Posted whenever the tools are shown; not handled here.
    static final int MSG_TOOLS_SHOWN = 2;
    static final int MSG_RESIZE_SURFACE = 3;
    static final int MSG_HIDE_UI = 4;
    static final int MSG_SHOW_UI = 5;
    static final int MSG_SEEK_PROGRESS = 6;

    public FragmentHandler(SmallPlayerFragment context) {
        super(context);
    }

    @Override
    public void handleMessage(final Message aMessage) {
        final SmallPlayerFragment fragment = get();
        if (fragment != null) {
            switch (aMessage.what) {
                case MSG_HIDE_UI:
                    fragment.fadeOutTools();
                    break;
                case MSG_SHOW_UI:
                    // Shows the tools and schedules a hide 4000 ms later, subject to the playing
                    // and free-item checks in fadeInTools.
                    fragment.fadeInTools(4000);
                    break;
                case MSG_RESIZE_SURFACE:
                    fragment.changeSurfaceSize();
                    break;
                case MSG_SEEK_PROGRESS:
                    // Seeks the fragment's shared PlayerManager to the fragment's stored position
                    // field.
                    fragment.player.seekTo((long) (int) fragment.position);
                    break;
            }
        }
    }
}
