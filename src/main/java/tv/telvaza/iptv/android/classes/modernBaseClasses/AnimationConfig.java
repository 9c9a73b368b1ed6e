package tv.telvaza.iptv.android.classes.modernBaseClasses;

import android.view.View;

/**
 * Animations of body changes (activity container) and child-body changes (fragment containers),
 * and the id of a view the fragments hide on init (none).
 */
class AnimationConfig {
    private static final AnimationConfig instance = new AnimationConfig();

    static AnimationConfig getInstance() {
        return instance;
    }

    int getBodyEnterAnim() {
        return android.R.anim.fade_in;
    }

    int getBodyExitAnim() {
        return android.R.anim.fade_out;
    }

    int getBodyPopEnterAnim() {
        return android.R.anim.fade_in;
    }

    int getBodyPopExitAnim() {
        return android.R.anim.fade_out;
    }

    int getEnterAnim() {
        return android.R.anim.slide_in_left;
    }

    int getExitAnim() {
        return android.R.anim.slide_out_right;
    }

    int getPopEnterAnim() {
        return android.R.anim.slide_in_left;
    }

    int getPopExitAnim() {
        return android.R.anim.slide_out_right;
    }

    int getHiddenViewId() {
        return View.NO_ID;
    }
}
