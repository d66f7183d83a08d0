// Stand-in for com.ncorti slidetoact (not served by any registry): a bar with a knob. Dragging the
// knob all the way to the right completes the slide and calls the listener; resetSlider() moves
// it back. A drag let go before the end springs back.
package com.ncorti.slidetoact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SlideToActView extends View {
    private static final int TRACK_COLOR = 0xFF3F51B5;
    private static final int KNOB_COLOR = 0xFFFFFFFF;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnSlideCompleteListener listener;
    private float position;
    private float grabOffset;
    private boolean dragging;
    private boolean completed;

    public interface OnSlideCompleteListener {
        void onSlideComplete(SlideToActView view);
    }

    public SlideToActView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(TRACK_COLOR);
        knobPaint.setColor(KNOB_COLOR);
    }

    public void setOnSlideCompleteListener(OnSlideCompleteListener listener) {
        this.listener = listener;
    }

    public void resetSlider() {
        completed = false;
        dragging = false;
        position = 0;
        invalidate();
    }

    private float knobSize() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private float maxPosition() {
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - knobSize());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (72 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float size = knobSize();
        float radius = size / 2f;
        // Only the track and knob are drawn, in fixed colours. The library also draws the bar's
        // text and arrow, reads colours and text from XML attributes, and animates the completed
        // slide.
        rect.set(left, top, getWidth() - getPaddingRight(), top + size);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        float inset = size * 0.08f;
        canvas.drawCircle(left + position + radius, top + radius, radius - inset, knobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (completed || !isEnabled()) {
            return false;
        }
        float x = event.getX() - getPaddingLeft();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (x < position || x > position + knobSize()) {
                    return false;
                }
                dragging = true;
                grabOffset = x - position;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    position = Math.max(0, Math.min(maxPosition(), x - grabOffset));
                    invalidate();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                position = Math.max(0, Math.min(maxPosition(), x - grabOffset));
                if (maxPosition() > 0 && position >= maxPosition()) {
                    completed = true;
                    position = maxPosition();
                    invalidate();
                    if (listener != null) {
                        listener.onSlideComplete(this);
                    }
                } else {
                    // A drag let go early jumps straight back to the start in this stub, whereas
                    // the library animates the knob back.
                    position = 0;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                position = 0;
                invalidate();
                return true;
            default:
                return false;
        }
    }
}
