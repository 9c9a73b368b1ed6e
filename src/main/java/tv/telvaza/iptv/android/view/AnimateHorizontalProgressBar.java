/*
 * Moves the bar to a new progress value over 300 ms while it is on screen, and sets the value at
 * once otherwise.
 */
package tv.telvaza.iptv.android.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar that moves to a new progress value in a short animation while shown.
 */
public class AnimateHorizontalProgressBar extends ProgressBar {
    private ValueAnimator animator;

    public AnimateHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // A bar that is not shown jumps straight to the value, so no animator runs for a view
        // nobody sees.
        if (!isShown()) {
            super.setProgress(progress);
            return;
        }
        if (animator != null)
            animator.cancel();
        // The previous animator is cancelled first and the new one starts from the current
        // progress. A bar caught at 60 on its way from 40 to 80 animates from 60 to 20 when set to
        // 20.
        animator = ValueAnimator.ofInt(getProgress(), progress).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                // Calls the superclass setter, because this class's own override would start a
                // fresh animation on every frame.
                AnimateHorizontalProgressBar.super.setProgress((Integer) a.getAnimatedValue());
            }
        });
        animator.start();
    }
}
