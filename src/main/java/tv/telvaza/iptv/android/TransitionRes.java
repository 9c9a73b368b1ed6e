/*
 * Exposes the change_image_trans transition resource id as a static constant.
 */
package tv.telvaza.iptv.android;

public final class TransitionRes {
    public static final int change_image_trans = R.transition.change_image_trans;
}
