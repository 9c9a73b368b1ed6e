/*
 * An empty animation tagged with its fragment, which BaseFragment uses at zero duration while
 * animations are suppressed.
 */
package tv.telvaza.iptv.android.classes.modernBaseClasses;

import android.view.animation.Animation;

class FragmentAnimation extends Animation {

    final BaseFragment owner;

    FragmentAnimation(BaseFragment Object) {
        super();
        owner = Object;
    }
}
