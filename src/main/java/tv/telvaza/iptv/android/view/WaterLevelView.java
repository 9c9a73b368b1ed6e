/*
 * Fills the view from the bottom up to a fraction of its height set through setWaterLevel, clamped
 * to 0..1.
 */
package tv.telvaza.iptv.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a fill from the bottom up to the water level (0 = empty, 1 = full).
 */
public class WaterLevelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float waterLevel;

    public WaterLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(160, 33, 150, 243));
    }

    public void setWaterLevel(float level) {
        // Clamping keeps the rect inside the view: 1.4 becomes 1, -0.2 becomes 0.
        waterLevel = Math.max(0f, Math.min(1f, level));
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The top edge is height × (1 − level): height 200 and level 0.25 give a top of 150, a 50
        // px fill.
        canvas.drawRect(0, getHeight() * (1 - waterLevel), getWidth(), getHeight(), paint);
    }
}
