/*
 * Re-exports the styleable attribute sets of the two custom views, and the index of each attribute
 * within its set, so code can read those view attributes without using the generated R directly.
 * Each int[] is the set passed to obtainStyledAttributes, and each int constant is a position in
 * the TypedArray built from that same set.
 */
package tv.telvaza.iptv.android;

/**
 * Styleables of VuMeterView and AnimatedCircleProgressView, taken from the generated R (res/values/attrs.xml).
 */
public final class StyleableRes {
    /**
     * The index constants beginning VuMeterView_ are only valid with the TypedArray obtained from
     * this array.
     */
    public static final int[] VuMeterView = R.styleable.VuMeterView;
    public static final int VuMeterView_backgroundColor = R.styleable.VuMeterView_backgroundColor;
    public static final int VuMeterView_blockNumber = R.styleable.VuMeterView_blockNumber;
    public static final int VuMeterView_blockSpacing = R.styleable.VuMeterView_blockSpacing;
    public static final int VuMeterView_vuSpeed = R.styleable.VuMeterView_vuSpeed;
    public static final int VuMeterView_stopSize = R.styleable.VuMeterView_stopSize;
    public static final int VuMeterView_startOff = R.styleable.VuMeterView_startOff;
    /**
     * The index constants beginning AnimatedCircleProgressView_ are only valid with the TypedArray
     * obtained from this array.
     */
    public static final int[] AnimatedCircleProgressView = R.styleable.AnimatedCircleProgressView;
    public static final int AnimatedCircleProgressView_indeterminate_color = R.styleable.AnimatedCircleProgressView_indeterminate_color;
    public static final int AnimatedCircleProgressView_progress_pending_color = R.styleable.AnimatedCircleProgressView_progress_pending_color;
    public static final int AnimatedCircleProgressView_progress_first_phase_color = R.styleable.AnimatedCircleProgressView_progress_first_phase_color;
    public static final int AnimatedCircleProgressView_progress_second_phase_color = R.styleable.AnimatedCircleProgressView_progress_second_phase_color;
    public static final int AnimatedCircleProgressView_progress = R.styleable.AnimatedCircleProgressView_progress;
    public static final int AnimatedCircleProgressView_progress_stroke_width = R.styleable.AnimatedCircleProgressView_progress_stroke_width;
}
