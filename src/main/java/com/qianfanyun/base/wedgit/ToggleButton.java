/*
 * Draws the switch itself in onDraw, after the label text, in space made by widening the right
 * padding. A tap flips the state and then tells the listener, while setToggle only changes the
 * state and redraws.
 */
package com.qianfanyun.base.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** A switch row: its label on the left, a green (on) or grey (off) track with a knob on the right; a tap flips it. */
public class ToggleButton extends TextView {
    private static final int ON_COLOR = 0xFF2DB84D;
    private static final int OFF_COLOR = 0xFFC8C8C8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final float density;
    private final int trackEnd;
    private boolean toggleOn;
    private OnToggleChanged onToggleChanged;

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // Read before setPadding so it keeps the layout's own right padding, and the track is
        // drawn that far from the right edge; reading it after would include the added 56 dp.
        trackEnd = getPaddingRight();
        // The extra 56 dp of padding holds the 46 dp track plus a 10 dp gap from the text.
        setPadding(getPaddingLeft(), getPaddingTop(), trackEnd + (int) (56 * density), getPaddingBottom());
        setGravity(Gravity.CENTER_VERTICAL);
        setOnClickListener(v -> {
            setToggle(!toggleOn);
            if (onToggleChanged != null) {
                onToggleChanged.onToggle(toggleOn);
            }
        });
    }

    public void setToggle(boolean on) {
        toggleOn = on;
        invalidate();
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        onToggleChanged = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = 26 * density;
        float right = getWidth() - trackEnd;
        float top = (getHeight() - h) / 2;
        track.set(right - 46 * density, top, right, top + h);
        paint.setColor(toggleOn ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob radius is 2 dp less than half the track height. At density 2 the track is 92 by
        // 52 px and the knob radius is 22 px, centred 26 px in from the on or off end.
        float r = h / 2 - 2 * density;
        canvas.drawCircle(toggleOn ? track.right - h / 2 : track.left + h / 2, track.centerY(), r, paint);
    }
}
