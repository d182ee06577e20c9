/*
 * Drawing reads only progress and max. setProgress clamps the value, then redraws and notifies the
 * listener only on a real change. A touch maps the finger's angle around the centre to a progress
 * marked as coming from the user.
 */
package com.branevan.meditation.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round seek bar: a ring with the progress arc drawn clockwise from the top. Dragging around the
 * ring sets the progress from 0 to android:max of its layout.
 */
public class CircularSeekBar extends View {

    /**
     * Stroke width in pixels, also used as the ring's inset from each edge so the thick stroke is
     * not clipped.
     */
    private static final float STROKE = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max;
    private int progress;
    private OnCircularSeekBarChangeListener listener;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the android max attribute from the layout, defaulting to 100, so attrs must not be
        // null.
        max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE);
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    private void setProgress(int progress, boolean fromUser) {
        // With max 100, 130 becomes 100 and -5 becomes 0. An unchanged value triggers neither a
        // redraw nor a callback.
        progress = Math.max(0, Math.min(max, progress));
        if (progress != this.progress) {
            this.progress = progress;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(this, progress, fromUser);
            }
        }
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(STROKE, STROKE, getWidth() - STROKE, getHeight() - STROKE);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(bounds, paint);
        paint.setColor(Color.DKGRAY);
        // The sweep starts at -90 degrees, the top. With max 100 and progress 25, it covers 90
        // degrees, ending at the right.
        canvas.drawArc(bounds, -90, 360f * progress / max, false, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                // Lifting or cancelling only ends tracking; the up event's position does not
                // change progress.
                return true;
        }
        // The angle clockwise from the top of the ring picks the share of max.
        double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
        // atan2 gives -180 to 180 degrees, and adding 360 then taking the remainder maps that to 0
        // to 360. A touch left of centre gives -90, hence 270, and with max 100 the progress
        // becomes 75.
        setProgress((int) Math.round((angle + 360) % 360 / 360 * max), true);
        return true;
    }

    public interface OnCircularSeekBarChangeListener {

        void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(CircularSeekBar seekBar);

        void onStopTrackingTouch(CircularSeekBar seekBar);
    }
}
