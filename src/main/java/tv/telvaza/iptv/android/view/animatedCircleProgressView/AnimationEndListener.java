/*
 * Callbacks fired at the opening's end, a progress ease's end, and pulse restart.
 */
package tv.telvaza.iptv.android.view.animatedCircleProgressView;

public interface AnimationEndListener {
	void onPhaseEnd();

	void onAnimationEnd();

	void onIndeterminateRestart();
}
