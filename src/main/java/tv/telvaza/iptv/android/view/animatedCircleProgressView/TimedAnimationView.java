/*
 * Runs a self-driven animation loop. Each onDraw measures the milliseconds since the previous
 * frame, passes them to animateFrame, draws through drawFrame, and calls invalidate again while
 * shouldRedraw returns true. Subclasses supply those three methods and call restartAnimation to
 * resume a stopped loop.
 */
package tv.telvaza.iptv.android.view.animatedCircleProgressView;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public abstract class TimedAnimationView extends View {
	/**
	 * Set at construction, so the first frame's delta counts from then.
	 */
	private long lastFrameTime = getCurrentTimeInMillis();

	public TimedAnimationView(Context context) {
		super(context);
	}

	public TimedAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimedAnimationView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public TimedAnimationView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	private long getCurrentTimeInMillis() {
		// nanoTime is monotonic, so deltas are not affected by wall-clock changes.
		return System.nanoTime() / 1000000L;
	}

	protected abstract void animateFrame(long stateDiff);

	protected abstract void drawFrame(Canvas canvas);

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		long currentFrameTime = getCurrentTimeInMillis();
		long stateDiff = currentFrameTime - lastFrameTime;
		lastFrameTime = currentFrameTime;
		animateFrame(stateDiff);
		drawFrame(canvas);
		if (shouldRedraw()) {
			invalidate();
		}
	}

	protected abstract boolean shouldRedraw();

	protected void restartAnimation() {
		// Resetting the clock first stops the first delta after an idle pause from covering the
		// whole pause.
		lastFrameTime = getCurrentTimeInMillis();
		invalidate();
	}
}
