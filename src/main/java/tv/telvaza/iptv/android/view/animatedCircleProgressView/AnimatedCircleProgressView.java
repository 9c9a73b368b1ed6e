/*
 * Draws a circular progress indicator that starts as a pulsing filled circle and turns into a ring
 * of arcs showing a value from 0 to 2. TimedAnimationView calls animateFrame with the milliseconds
 * since the last frame, then drawFrame. animateFrame adds that time to stateElapsedTime and
 * advances the current state. A setProgress call made while pulsing goes through
 * STATE_PROGRESS_START, whose phases shrink the circle, lift it to the ring's top and open the
 * pending arc to 360 degrees; after that, STATE_PROGRESS_STATES eases displayedProgress toward
 * progress. STATE_PROGRESS_FULL_END reuses the phase numbers to reverse that sequence and resume
 * pulsing. Once the target is reached, STATE_PROGRESS_END stops frame requests until setProgress
 * restarts them.
 */
package tv.telvaza.iptv.android.view.animatedCircleProgressView;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import tv.telvaza.iptv.android.StyleableRes;

public class AnimatedCircleProgressView extends TimedAnimationView {
	/**
	 * States go from INDETERMINATE to PROGRESS_START, then PROGRESS_STATES and PROGRESS_END;
	 * PROGRESS_FULL_END leads back to INDETERMINATE.
	 */
	private static final int STATE_INDETERMINATE = 0;
	private static final int STATE_PROGRESS_START = 1;
	private static final int STATE_PROGRESS_STATES = 2;
	private static final int STATE_PROGRESS_END = 3;
	private static final int STATE_PROGRESS_FULL_END = 4;
	/**
	 * Phase numbers index the sub-steps of both transition states, and animatePhase and
	 * animateEndPhase give them different meanings; for example, MOVING_UP moves the circle back
	 * down when ending.
	 */
	private static final int PHASE_PROGRESS_INIT = 0;
	private static final int PHASE_PROGRESS_TRANSITION_HALF = 1;
	private static final int PHASE_PROGRESS_MOVING_UP = 2;
	private static final int PHASE_PROGRESS_SWEEP_FULL = 3;
	private static final int PHASE_PROGRESS_TRAVEL = 4;
	private static final int INDETERMINATE_INCREASING = 1;

	private static final float END_RADIUS_COEFFICIENT = .8f;
	private static final long DURATION_TRANSITION = 500;
	private static final long DURATION_PROGRESS = 1500;
	private static final long DURATION_INCREASE_DECREASE = 500;
	/**
	 * Tolerance below which displayedProgress counts as having reached progress, and below which
	 * setProgress treats displayedProgress as 0.
	 */
	private static final float MINIMUM_PROGRESS = 0.0001f;

	private int state = STATE_INDETERMINATE;

	private Paint firstPhasePaint;
	private Paint secondPhasePaint;
	private Paint pendingPaint;
	private Paint fillPaint;

	private RectF arcBounds;
	private DecelerateInterpolator decelerateInterpolator;
	private AccelerateDecelerateInterpolator accelerateInterpolator;
	/**
	 * progress is the clamped target in the range 0 to 2, progressStart is where the current ease
	 * began, and displayedProgress is the value drawn; values above 1 bring in the second-phase
	 * arc.
	 */
	private float progress;
	private float progressStart;
	private float displayedProgress;
	private float currentRadius;
	private int direction = INDETERMINATE_INCREASING;
	/**
	 * stateElapsedTime times the current pulse or phase and is zeroed at each phase change;
	 * progressElapsedTime times the progress ease separately, so phase changes do not restart it.
	 */
	private long stateElapsedTime;
	private long progressElapsedTime;
	private float strokeWidth;
	/**
	 * Written only by interpolate and read by isStateComplete, so completion refers to the most
	 * recent interpolation.
	 */
	private float stateFraction;
	private float startRadius;
	private float minRadius;
	private float centerY;
	private float startCenterY;
	private float currentCenterY;
	private float centerX;
	private float baseRadius;
	private float radiusAmplitude;
	private int phase = PHASE_PROGRESS_INIT;
	private float startSweep;
	private float sweepAngle;
	private AnimationEndListener animationEndListener;
	private int indeterminateColor;
	private int pendingColor;
	private int firstPhaseColor;
	private int secondPhaseColor;

	/**
	 * This constructor reads no attributes, so the four colours and strokeWidth are still 0 when
	 * the paints are built.
	 */
	public AnimatedCircleProgressView(Context context) {
		super(context);
		initPaints();
	}

	public AnimatedCircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read before initPaints because the paints copy the colours and stroke
		// width when they are created.
		readAttributes(context, attrs);
		initPaints();

	}

	public AnimatedCircleProgressView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(context, attrs);
		initPaints();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public AnimatedCircleProgressView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		readAttributes(context, attrs);
		initPaints();
	}

	private float interpolateAccelerated(float stateDuration, float from,
			float to) {
		return interpolate(stateDuration, from, to, accelerateInterpolator);
	}

	/**
	 * The raw fraction is stored in stateFraction without clamping, so callers check
	 * isStateComplete and snap to the end value. Example: 250 ms into a 500 ms phase gives 0.5,
	 * which the accelerate-decelerate curve maps to 0.5, halfway between from and to.
	 */
	private float interpolate(float stateDuration, float from, float to,
			Interpolator interpolator) {
		stateFraction = stateElapsedTime / stateDuration;
		float fraction = interpolator.getInterpolation(stateFraction);
		return from + (to - from) * fraction;
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			// The TypedArray is recycled in the finally block even if one of the reads throws.
			TypedArray typedArray = context
					.getTheme()
					.obtainStyledAttributes(
							attrs,
							StyleableRes.AnimatedCircleProgressView, 0, 0);
			try {
				readColors(typedArray);
				readProgress(typedArray);
				readStrokeWidth(typedArray);
			} finally {
				typedArray.recycle();
			}
		}
	}

	private void readColors(TypedArray typedArray) {
		indeterminateColor = typedArray
				.getColor(
						StyleableRes.AnimatedCircleProgressView_indeterminate_color,
						0xFF00FF00);
		pendingColor = typedArray
				.getColor(
						StyleableRes.AnimatedCircleProgressView_progress_pending_color,
						0x60010000);
		firstPhaseColor = typedArray
				.getColor(
						StyleableRes.AnimatedCircleProgressView_progress_first_phase_color,
						0xFF0000FF);
		secondPhaseColor = typedArray
				.getColor(
						StyleableRes.AnimatedCircleProgressView_progress_second_phase_color,
						0xFFFF0000);
	}

	private float interpolateDecelerated(float stateDuration, float from,
			float to) {
		return interpolate(stateDuration, from, to, decelerateInterpolator);
	}

	/**
	 * Drives STATE_PROGRESS_START. INIT records the starting radius and falls through, so
	 * shrinking begins in the same frame. Each later step, when complete, zeroes the timer and
	 * recurses with the same delta so the next phase starts at once.
	 */
	private void animatePhase(long elapsedTime) {
		switch (phase) {
		case PHASE_PROGRESS_INIT:
			startShrinkPhase();
			// falls through
		case PHASE_PROGRESS_TRANSITION_HALF:
			animateShrink(elapsedTime);
			break;
		case PHASE_PROGRESS_MOVING_UP:
			animateCenterToTop(elapsedTime);
			break;
		case PHASE_PROGRESS_SWEEP_FULL:
			animateSweepFull(elapsedTime);
			break;
		case PHASE_PROGRESS_TRAVEL:
			endCycle(elapsedTime);
			break;
		}
	}

	private void readProgress(TypedArray typedArray) {
		progress = typedArray.getFloat(
				StyleableRes.AnimatedCircleProgressView_progress, 0f);
	}

	/**
	 * endCycle sets currentRadius to -1 once the arcs take over, which hides the circle here.
	 */
	private void drawCenterCircle(Canvas canvas) {
		if (currentRadius > 0) {
			canvas.drawCircle(centerX, currentCenterY, currentRadius, fillPaint);
		}
	}

	/**
	 * The fill paint takes the indeterminate colour; the three stroke paints share strokeWidth and
	 * round caps.
	 */
	private void initPaints() {
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setColor(indeterminateColor);
		fillPaint.setStyle(Paint.Style.FILL);

		pendingPaint = createPaint(pendingColor);

		firstPhasePaint = createPaint(firstPhaseColor);

		secondPhasePaint = createPaint(secondPhaseColor);

		decelerateInterpolator = new DecelerateInterpolator();
		accelerateInterpolator = new AccelerateDecelerateInterpolator();
		arcBounds = new RectF();
	}

	/**
	 * When the shrink completes, the circle's current y becomes the start of the upward move, and
	 * the next phase begins from its first value in this same frame.
	 */
	private void animateShrink(long stateDelta) {
		currentRadius = interpolateAccelerated(DURATION_TRANSITION,
				startRadius, minRadius);
		if (isStateComplete()) {
			currentRadius = minRadius;
			startCenterY = currentCenterY;
			phase = PHASE_PROGRESS_MOVING_UP;
			stateElapsedTime = 0;
			animatePhase(stateDelta);
		}
	}

	private void readStrokeWidth(TypedArray typedArray) {
		strokeWidth = typedArray.getDimension(
				StyleableRes.AnimatedCircleProgressView_progress_stroke_width,
				16);
	}

	/**
	 * Angles are clockwise from three o'clock, so -90 is twelve o'clock. Below 1, the first-phase
	 * arc sweeps displayedProgress of a turn from the top. From 1 up, the second-phase arc grows
	 * from the top while the first-phase arc keeps the rest. At 1.25, first = 0.75 is drawn from 0
	 * degrees over 270, and second = 0.25 from -90 over 90.
	 */
	private void drawArcs(Canvas canvas) {
		float firstArcProgress = displayedProgress;
		float secondArcProgress = 0;

		if (displayedProgress >= 1) {
			firstArcProgress = 2 - displayedProgress;
			secondArcProgress = displayedProgress - 1;
		}

		// The pending arc is drawn first so the progress arcs paint over it; its sweep is
		// sweepAngle, which opens to 360 during the opening sequence.
		if (firstArcProgress < 1) {
			canvas.drawArc(arcBounds, -90 + firstArcProgress * 360, sweepAngle,
					false, pendingPaint);
		}
		if (firstArcProgress >= 0 && secondArcProgress < 1) {
			float firstArcSweep = firstArcProgress * 360;
			// While progressing, the sweep is raised to a 0.1-degree minimum, so the arc is never
			// requested with zero sweep.
			if (isProgressing() && firstArcSweep < .1f) {
				firstArcSweep = .1f;
			}
			canvas.drawArc(arcBounds, -90 + secondArcProgress * 360,
					firstArcSweep, false, firstPhasePaint);
		}

		if (secondArcProgress > 0) {
			float secondArcSweep = secondArcProgress * 360;
			if (isProgressing() && secondArcSweep < .1f) {
				secondArcSweep = .1f;
			}
			canvas.drawArc(arcBounds, -90, secondArcSweep, false,
					secondPhasePaint);
		}
	}

	/**
	 * Pulses between baseRadius and baseRadius + radiusAmplitude, reversing every 500 ms. At 520
	 * ms the direction flips and 20 ms carry over, giving fraction 0.04. The local startRadius
	 * shadows the field and leaves it unchanged.
	 */
	private void animateIndeterminate() {
		if (stateElapsedTime > DURATION_INCREASE_DECREASE) {
			direction = -direction;
			stateElapsedTime -= DURATION_INCREASE_DECREASE;
		}
		float startRadius = baseRadius;
		float endRadius = baseRadius;
		if (direction > 0) {
			endRadius += radiusAmplitude;
		} else {
			startRadius += radiusAmplitude;
		}
		currentRadius = interpolateDecelerated(DURATION_INCREASE_DECREASE,
				startRadius, endRadius);
	}

	/**
	 * Moves the shrunken circle to arcBounds.top, which is where the arcs start at twelve o'clock.
	 */
	private void animateCenterToTop(long stateDelta) {
		currentCenterY = interpolateAccelerated(DURATION_TRANSITION,
				startCenterY, arcBounds.top);
		if (isStateComplete()) {
			currentCenterY = arcBounds.top;
			phase = PHASE_PROGRESS_SWEEP_FULL;
			stateElapsedTime = 0;
			animatePhase(stateDelta);
		}
	}

	private void startShrinkPhase() {
		startRadius = currentRadius;
		startSweep = 0;
		phase = PHASE_PROGRESS_TRANSITION_HALF;
	}

	/**
	 * Opens the pending arc from startSweep to 360 while the progress ease already runs, so the
	 * arcs fill as the ring appears.
	 */
	private void animateSweepFull(long stateDelta) {
		sweepAngle = interpolateAccelerated(DURATION_TRANSITION, startSweep,
				360);
		animateProgress(stateDelta);
		if (isStateComplete()) {
			sweepAngle = 360;
			phase = PHASE_PROGRESS_TRAVEL;
			stateElapsedTime = 0;
			animatePhase(stateDelta);
		}
	}

	/**
	 * Zeroing both target and start makes the next animateProgress set displayedProgress to 0; the
	 * arc closes from whatever sweep it currently has.
	 */
	private void resetProgress() {
		progress = 0;
		progressStart = 0;
		startSweep = sweepAngle;
		phase = PHASE_PROGRESS_TRANSITION_HALF;
	}

	/**
	 * Ends the opening sequence: it notifies the listener and switches to STATE_PROGRESS_STATES,
	 * which setState allows because the last phase just reached fraction 1. It then hides the
	 * centre circle and continues the ease.
	 */
	private void endCycle(long stateDelta) {
		if (animationEndListener != null) {
			animationEndListener.onPhaseEnd();
		}
		setState(STATE_PROGRESS_STATES);
		currentRadius = -1;
		animateProgress(stateDelta);
	}

	private void restartIndeterminate() {
		if (animationEndListener != null) {
			animationEndListener.onIndeterminateRestart();
		}
		setState(STATE_INDETERMINATE);
		animateIndeterminate();
	}

	/**
	 * Eases from progressStart to progress over 1500 ms of progressElapsedTime with the decelerate
	 * curve. Example: start 0.2, target 1.0, at 750 ms the fraction is 0.5, which maps to 0.75,
	 * giving 0.2 + 0.8 * 0.75 = 0.8. Within tolerance in STATE_PROGRESS_STATES, it fires
	 * onAnimationEnd and moves to STATE_PROGRESS_END.
	 */
	private void animateProgress(long stateDelta) {
		progressElapsedTime += stateDelta;
		// Clamped at 1, since the decelerate curve falls again past its end.
		float progressStateFraction = Math.min(1f, progressElapsedTime
				/ (float) DURATION_PROGRESS);
		if (Math.abs(displayedProgress - progress) < MINIMUM_PROGRESS
				&& state == STATE_PROGRESS_STATES) {
			if (animationEndListener != null)
				animationEndListener.onAnimationEnd();
			setState(STATE_PROGRESS_END);
		} else {
			displayedProgress = progressStart
					+ (progress - progressStart)
					* decelerateInterpolator
							.getInterpolation(progressStateFraction);
			// Snapping to the exact target once within tolerance lets the end check above succeed
			// on the next frame.
			if (Math.abs(displayedProgress - progress) < MINIMUM_PROGRESS) {
				if (progressStart < progress) {
					displayedProgress = progress;
				} else if (progress < progressStart) {
					displayedProgress = progress;
				}
			}
		}
	}

	/**
	 * Drives STATE_PROGRESS_FULL_END with the phase numbers reused: close the arc, move the circle
	 * back to centre, grow it to the pulse radius, then resume pulsing.
	 */
	private void animateEndPhase(long stateDelta) {
		switch (phase) {
		case PHASE_PROGRESS_INIT:
			resetProgress();
			// falls through
		case PHASE_PROGRESS_TRANSITION_HALF:
			animateSweepToZero(stateDelta);
			break;
		case PHASE_PROGRESS_MOVING_UP:
			animateCenterToCenter(stateDelta);
			break;
		case PHASE_PROGRESS_SWEEP_FULL:
			animateRadiusToRing(stateDelta);
			break;
		case PHASE_PROGRESS_TRAVEL:
			restartIndeterminate();
			break;
		}
	}

	private boolean isStateComplete() {
		return stateFraction >= 1f;
	}

	/**
	 * Once the arc has closed, the centre circle reappears at minRadius, since endCycle had set it
	 * to -1.
	 */
	private void animateSweepToZero(long stateDelta) {
		sweepAngle = interpolateAccelerated(DURATION_TRANSITION, startSweep, 0);
		animateProgress(stateDelta);
		if (isStateComplete()) {
			sweepAngle = 0;
			phase = PHASE_PROGRESS_MOVING_UP;
			stateElapsedTime = 0;
			currentRadius = minRadius;
			animateEndPhase(stateDelta);
		}
	}

	private boolean isProgressing() {
		return state == STATE_PROGRESS_STATES || state == STATE_PROGRESS_END;
	}

	private void animateCenterToCenter(long stateDelta) {
		currentCenterY = interpolateAccelerated(DURATION_TRANSITION,
				arcBounds.top, centerY);
		if (isStateComplete()) {
			currentCenterY = centerY;
			phase = PHASE_PROGRESS_SWEEP_FULL;
			stateElapsedTime = 0;
			animateEndPhase(stateDelta);
		}
	}

	private void animateRadiusToRing(long stateDelta) {
		currentRadius = interpolateAccelerated(DURATION_TRANSITION, minRadius,
				baseRadius);
		if (isStateComplete()) {
			currentRadius = baseRadius;
			// startCenterY is put back to centerY before the next phase.
			startCenterY = centerY;
			phase = PHASE_PROGRESS_TRAVEL;
			stateElapsedTime = 0;
			animateEndPhase(stateDelta);
		}
	}

	// Switching between indeterminate and progress states goes through a transition state first
	private void setState(int newState) {
		switch (state) {
		case STATE_INDETERMINATE:
			switch (newState) {
			case STATE_INDETERMINATE:
				return;
			// A progress request made while pulsing is redirected to STATE_PROGRESS_START at phase
			// INIT with its timer zeroed.
			case STATE_PROGRESS_STATES:
			case STATE_PROGRESS_END:
				phase = PHASE_PROGRESS_INIT;
				newState = STATE_PROGRESS_START;
				resetState();
				break;
			}
			break;

		// In the two transition states, any request is ignored until the current phase's fraction
		// reaches 1; a setProgress call during the opening only updates the target.
		case STATE_PROGRESS_START:
		case STATE_PROGRESS_FULL_END:
			if (isStateComplete()) {
				resetState();
			} else {
				return;
			}
			break;
		// Any change made from these two states zeroes progressElapsedTime, so a setProgress call
		// here starts a fresh 1500 ms ease from progressStart.
		case STATE_PROGRESS_STATES:// fall down intentionally
		case STATE_PROGRESS_END:
			switch (newState) {
			case STATE_INDETERMINATE:
				phase = PHASE_PROGRESS_INIT;
				newState = STATE_PROGRESS_FULL_END;
				resetState();
				break;
			}
			resetProgressTime();
			break;
		}

		state = newState;
	}

	private void resetState() {
		stateElapsedTime = 0;
	}

	private void resetProgressTime() {
		progressElapsedTime = 0;
	}

	/**
	 * Reads strokeWidth at call time; later changes to the field do not reach paints already made.
	 */
	public Paint createPaint(int color) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(strokeWidth);
		return paint;
	}

	@Override
	protected void animateFrame(long stateDelta) {
		stateElapsedTime += stateDelta;
		switch (state) {
		case STATE_INDETERMINATE:
			animateIndeterminate();
			break;
		case STATE_PROGRESS_START:
			animatePhase(stateDelta);
			break;
		case STATE_PROGRESS_STATES:
			animateProgress(stateDelta);
			break;
		case STATE_PROGRESS_FULL_END:
			animateEndPhase(stateDelta);
			break;
		}
	}

	@Override
	protected void drawFrame(Canvas canvas) {
		drawCenterCircle(canvas);
		drawArcs(canvas);
	}

	@Override
	protected boolean shouldRedraw() {
		return state != STATE_PROGRESS_END;
	}

	public float getProgress() {
		return progress;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);
		if (state instanceof SavedState) {
			SavedState savedState = (SavedState) state;
			// Only progress and state are restored. Phase, radius and timers keep their current
			// values; a progress state shows the whole ring at the saved progress.
			progress = savedState.progress;
			this.state = savedState.state;
			if (isProgressing()) {
				displayedProgress = progress;
				sweepAngle = 360;
			}
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		return new SavedState(superState, progress, state);
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth,
			int oldHeight) {
		// For a 200x100 view with stroke 16: centre (100, 50), endRadius 50, pulse from 40 to 50,
		// arcBounds from 66,16 to 134,84, and minRadius 8.
		centerX = width * .5f;
		centerY = height * .5f;
		float endRadius = Math.min(centerX, centerY);
		baseRadius = END_RADIUS_COEFFICIENT * endRadius;
		radiusAmplitude = endRadius - baseRadius;
		arcBounds.left = centerX - endRadius + strokeWidth;
		arcBounds.right = centerX + endRadius - strokeWidth;
		arcBounds.top = centerY - endRadius + strokeWidth;
		arcBounds.bottom = centerY + endRadius - strokeWidth;
		currentCenterY = centerY;
		minRadius = .5f * strokeWidth;
	}

	public void setOnAnimationEndListener(
			AnimationEndListener animationEndListener) {
		this.animationEndListener = animationEndListener;
	}

	public void setProgress(float progress) {
		// setState runs first, so a call made while pulsing starts the opening sequence, and a
		// call made while progressing zeroes progressElapsedTime.
		setState(STATE_PROGRESS_STATES);
		// The new ease starts from what is on screen: with 0.6 displayed, setProgress(2.5) eases
		// from 0.6 to the clamped 2.0.
		progressStart = (displayedProgress > MINIMUM_PROGRESS ? displayedProgress
				: 0);
		if (progress > 2) {
			this.progress = 2f;
		} else if (progress < 0) {
			this.progress = 0f;
		} else {
			this.progress = progress;
		}
		// Resets the frame clock and invalidates, resuming drawing that STATE_PROGRESS_END had
		// stopped.
		restartAnimation();
	}
}
