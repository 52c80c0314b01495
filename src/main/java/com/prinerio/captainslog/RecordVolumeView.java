/*
 * Draws a round volume indicator behind a microphone icon and turns presses on the icon into
 * clicks. setPercent stores a level and redraws. onDraw paints a circle whose radius grows with
 * that level, then paints the active or idle icon chosen by setActive, recording the icon's
 * rectangle in bounds. onTouchEvent tests each press against bounds. setActive does not call
 * invalidate, so the icon changes only on the next redraw.
 */
package com.prinerio.captainslog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RecordVolumeView extends View {
    private static String TAG = RecordVolumeView.class.getSimpleName();

    private Drawable activeIcon;
    private Drawable idleIcon;
    private boolean active;
    private float percent;

    Rect bounds;

    private int alertColor = Color.RED;
    /**
     * Applied to circlePaint once, in initAttributes; changing the field afterwards does not
     * change the drawing.
     */
    private int circleColor = Color.LTGRAY;
    private float initialPercent = 0;
    private TextPaint textPaint;
    private Paint circlePaint;

    public RecordVolumeView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public RecordVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public RecordVolumeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    private void onInit() {
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        // The styled attributes are obtained and recycled without any being read, so XML
        // attributes do not change the icons or colors.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RecordVolumeView, defStyle, 0);

        active = false;
        activeIcon = getResources().getDrawable(R.drawable.microphone_red_128);
        idleIcon = getResources().getDrawable(R.drawable.microphone_white_128);
        a.recycle();

        // Set up a default TextPaint object
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);

        circlePaint = new Paint();
        circlePaint.setColor(circleColor);

        onInit();
    }

    public float getPercent() {
        return percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;

        Drawable icon = idleIcon;

        if (active) {
            icon = activeIcon;
        }

        // radius is half the width, whatever the height. With a width of 400, radius is 200 and
        // the circle grows from 150 at percent 0 to 196 at percent 1. Below a width of about 306,
        // the growth term is negative and the circle shrinks as percent rises.
        int radius = getWidth() / 2;

        // Circle grows from 150px towards almost the full half width with the volume percentage
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, 150 + (((radius * 0.98f) - 150) * percent), circlePaint);

        // Halving the intrinsic size before centring makes the bounds half the icon's size,
        // centred. For example, a 128-wide icon in a 400-wide view gives left (400-64)/2 = 168 and
        // right 400-168 = 232, so it is 64 wide.
        int left = (getWidth() - icon.getIntrinsicWidth() / 2) / 2;
        int top = (getHeight() - icon.getIntrinsicHeight() / 2) / 2;

        bounds = new Rect(left, top, getWidth() - left, getHeight() - top);
        icon.setBounds(bounds);
        icon.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean result = false;

        // Only a down event inside the icon's bounds counts as a click. Presses outside it, and
        // every move or up event, return false so the view does not consume them.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && bounds.contains((int)motionEvent.getX(), (int)motionEvent.getY())) {
            performClick();
            result = true;
        }

        return result;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setPercent(float percent) {
        // The circle formula treats 0 as the smallest and 1 as the largest circle; invalidate
        // makes onDraw read the new value.
        this.percent = percent;
        invalidate();
    }
}
