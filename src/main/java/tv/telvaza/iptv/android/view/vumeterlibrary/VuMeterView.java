package tv.telvaza.iptv.android.view.vumeterlibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

import tv.telvaza.iptv.android.StyleableRes;

/**
 * Simple VU meter-like view, good to animate VU meter during
 * play of some music.
 * <p/>
 * There is no magic here: the view will randomly select a value
 * for the level of each block. So each block will have its own
 * independent coordinate function.
 */
public class VuMeterView extends View{
    // Fixed number of possible levels for each block.
    // Each level will file a discrete set from block top to bottom
    private static final int numLevels = 10;
    /**
     * startState is 0 when the view starts off, so blocks stay at rest, and 2 when it animates. A
     * blockWidth of 0 means onDraw must recompute it.
     */
    private int blockColor,
            blockIndex,
            blockNumber,
            blockWidth,
            startState,
            randomIndex,
            speed,
            viewHeight;
    private int paddingLeft,
            paddingTop,
            paddingRight,
            paddingBottom,
            contentWidth,
            blockTop,
            blockLeft,
            blockRight;

    private float stopSize,
            blockSpacing;

    // a matrix will hold all possible levels for all possible blocks
    private float[][] randomLevels;

    // need this to draw rectangles
    private Paint paint = new Paint();

    // we keep an array of bars to render while animation runs
    private VuBlock[] blocks;

    // we use this random object to roll the values
    private Random random = new Random();


    public VuMeterView(Context context) {
        super(context);
        // initialize the object
        loadAttributes(null, 0);
    }

    public VuMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initialize the object
        loadAttributes(attrs, 0);
    }

    public VuMeterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initialize the object
        loadAttributes(attrs, defStyle);
    }

    /**
     * Here we precompute a number of random levels to avoid calling this
     * function on each drawing cycle (even putting random numbers take some time!)
     */
    private void randomizeLevels() {
        for( int b =0; b<blockNumber; b++ ) {
            for( int n = 0; n<numLevels; n++ ) {
                randomLevels[b][n] = random.nextFloat();
                // A level is the bar's top offset as a fraction of the content height. The 0.1
                // floor keeps every bar at most 90% tall: with viewHeight 200 the top never rises
                // above 20.
                if( randomLevels[b][n] < 0.1 )
                    randomLevels[b][n] = 0.1f;
            }
        }
    }

    /**
     * Start a new block for animation.
     * @param height Reference height, scaled by a random level to get the bar's target
     * @param _start Position the bar starts from
     */
    private void startBlock(int height, float _start) {
        blocks[blockIndex] = new VuBlock(speed, _start);
        // The index moves before the target is read, so the target comes from the next column, not
        // the one used for the start position.
        advanceRandomIndex();
        blocks[blockIndex].setTarget( height*randomLevels[blockIndex][randomIndex] );
    }

    /**
     * What XML attributes are we using for this view?
     */
    private void loadAttributes(AttributeSet attrs, int defStyle) {
        // Load attributes
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, StyleableRes.VuMeterView, defStyle, 0);

        // This color is the paint of the bars themselves, not a fill behind them.
        blockColor = a.getColor(StyleableRes.VuMeterView_backgroundColor, Color.BLACK);
        blockNumber = a.getInt(StyleableRes.VuMeterView_blockNumber, 3);
        blockSpacing = a.getDimension(StyleableRes.VuMeterView_blockSpacing, 20.0f);
        speed = a.getInt(StyleableRes.VuMeterView_vuSpeed, 10);
        stopSize = a.getDimension(StyleableRes.VuMeterView_stopSize, 30.0f);
        boolean onOff = a.getBoolean( StyleableRes.VuMeterView_startOff, false);

        // The TypedArray must not be read after recycle, so every attribute is copied out first.
        a.recycle();

        // Initialize a bunch of stuff
        allocateBlocks(); // bars
        paint.setColor(blockColor);

        // start the view state
        if(onOff) {
            startState = 0;
        }
        else {
            startState = 2;
        }

        blockRight = 0;
        paddingBottom =0;
        paddingRight =0;
        blockTop=0;
        blockLeft=0;
        paddingTop=0;
        paddingLeft=0;
        contentWidth=0;
        viewHeight=0;
        blockIndex=0;
        randomIndex=0;

    }

    /**
     * One index is shared by all blocks and wraps within 0..numLevels-1.
     */
    private int advanceRandomIndex() {
        randomIndex++;
        if( randomIndex >= numLevels )
            randomIndex = 0;
        return randomIndex;
    }

    private void updateBlock(int i, float _target) {
        advanceRandomIndex();
        blocks[i].setTarget( _target );
    }

    private void allocateBlocks() {
        randomLevels = new float[blockNumber][numLevels];
        blocks = new VuBlock[blockNumber];
        randomizeLevels();
    }

    // get functions
    public int getBlockNumber() {
        return blockNumber;
    }

    public float getBlockSpacing() {
        return blockSpacing;
    }

    public int getColor() {
        return blockColor;
    }

    public int getSpeed() {
        return speed;
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //get the padding of the canvas
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();

        // Allocate as much width as possible to the content
        contentWidth = getWidth() - paddingLeft - paddingRight;
        // Allocate as much height as possible to the content
        viewHeight = getHeight() - paddingTop - paddingBottom;

        // recalculate the width of all blocks if necessary
        if( blockWidth == 0 ) {
            // This runs only while blockWidth is 0, so setters reset it to force a new width.
            // Example: content 300, 3 blocks and spacing 20 give (300 - 40) / 3 = 86.
            blockWidth = (int)( ( contentWidth - (blockNumber-1)*blockSpacing ) / ((float)blockNumber) );
            // start switched off: blocks rest at the stop size
            if( startState == 0 ) {
                // Position is the top offset, so resting at viewHeight - stopSize leaves a bar
                // stopSize tall. With 200 and 30 the top sits at 170.
                int initial_height = (int) (viewHeight - stopSize);
                for(int i=0; i<blockNumber; i++) {
                    blocks[i] = new VuBlock(speed, initial_height);
                    blocks[i].setDone( true ); // render
                }
            }
        }

        // now we can redner the blocks
        blockIndex = 0;
        for(blockIndex = 0; blockIndex<blockNumber; blockIndex++ ) {
            blockLeft = paddingLeft + blockIndex * blockWidth;
            blockLeft += blockSpacing * blockIndex;
            blockRight = blockLeft + blockWidth;

            // Running views create their blocks lazily on the first draw.
            if( blocks[blockIndex] == null )
                startBlock(viewHeight, viewHeight * randomLevels[blockIndex][randomIndex] );

            // Finished blocks get a new target only while running. While off, nothing moves.
            if( blocks[blockIndex].isDone() ) {
                if( startState == 2 ) {
                    updateBlock( blockIndex, viewHeight * randomLevels[blockIndex][randomIndex] );
                }
            }
            else if( startState != 0 ) {
                // and we also allow the animation to finish
                blocks[blockIndex].step();
            }

            // Bars grow upward from the bottom, so a larger position means a shorter bar.
            blockTop = paddingTop + (int) blocks[blockIndex].getPosition();

            canvas.drawRect(blockLeft, blockTop, blockRight, paddingTop + viewHeight, paint);
        }

        // Ensure we keep animating
        postInvalidateDelayed(16);
    }

    // set functions
    public void setBlockNumber(int blockNumber) {
        this.blockNumber = blockNumber;
        // Existing blocks are dropped here and onDraw rebuilds them.
        this.allocateBlocks(); // will recalculate the random levels matrix
        this.blockIndex = 0;
        // will recalculate block size in onDraw()
        this.blockWidth = 0;
    }

    public void setBlockSpacing(float blockSpacing) {
        this.blockSpacing = blockSpacing;
        // will recalculate block size in onDraw()
        blockWidth = 0;
    }

    public void setColor(int blockColor) {
        this.blockColor = blockColor;
        paint.setColor(blockColor);
    }

    /**
     * Existing blocks keep the speed they were built with. Only blocks created later use the new
     * value.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

}
