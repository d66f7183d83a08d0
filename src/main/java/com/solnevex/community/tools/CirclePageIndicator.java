/*
 * Draws a row of dots, one for each page of a ViewPager's adapter, with a filled dot that slides
 * between them as the pager scrolls. setViewPager registers this view both as the pager's page
 * change listener and as an observer of its adapter. Page events update currentPage and pageOffset
 * and then redraw. Adapter changes also re-measure the view, because its width depends on the page
 * count. onMeasure and onDraw share one layout: dots of diameter 2r whose centres are 3r apart.
 */
package com.solnevex.community.tools;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of a ViewPager, the current page filled. The dots follow the pager through
 * its page change events or through onPageScrolled called by hand.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In pixels. The constructor sets 3 dp, which is 6 px at xhdpi (density 2).
     */
    private float radius;
    private ViewPager viewPager;
    /**
     * The page at the left of the current scroll position; pageOffset (0 to 1) is how far the
     * scroll has moved toward the next page.
     */
    private int currentPage;
    private float pageOffset;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A change in page count changes the measured width, so the view is laid out again and
            // not only redrawn.
            requestLayout();
            invalidate();
        }
    };

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * getResources().getDisplayMetrics().density;
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(Color.argb(120, 255, 255, 255));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
    }

    public void setRadius(float radius) {
        // Takes pixels, not dp; the size depends on it, hence requestLayout.
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    /** Call after the pager has its adapter. */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        pager.getAdapter().registerDataSetObserver(dataSetObserver);
        // Starts from the pager's current item so the fill dot is right before any scroll event
        // arrives.
        currentPage = pager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While scrolling from page 1 toward page 2, position stays 1 and the offset rises from 0
        // to 1, so the fill dot glides between the two dots.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Resetting the offset snaps the fill dot onto the selected page.
        pageOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private int getPageCount() {
        // With no pager the count is 0, so onDraw draws nothing and onMeasure asks only for the
        // padding plus 1 px.
        return viewPager == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Example: 4 pages, r = 6, no padding gives 4*12 + 3*6 + 1 = 67 px wide and 12 + 1 = 13 px
        // high; the extra pixel keeps the truncation from cutting off the dot edges.
        int wantedWidth = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius
                + Math.max(0, count - 1) * radius + 1);
        int wantedHeight = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Dots are 2r wide with r between them, centred in the space inside the padding.
        float step = 3 * radius;
        float totalWidth = count * 2 * radius + (count - 1) * radius;
        // With width 67 and totalWidth 66, the first centre is at (67 - 66) / 2 + 6 = 6.5, and the
        // following centres are at 24.5, 42.5 and 60.5.
        float left = getPaddingLeft()
                + (getWidth() - getPaddingLeft() - getPaddingRight() - totalWidth) / 2f + radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, radius, pagePaint);
        }
        // Clamps the page into 0..count-1, for example when the adapter has shrunk below the last
        // position reported.
        int page = Math.min(Math.max(currentPage, 0), count - 1);
        // Page 1 at offset 0.5 puts the fill at 6.5 + 1.5 * 18 = 33.5. On the last page the offset
        // is dropped, so the fill never moves past the last dot.
        float fillX = left + (page + (page < count - 1 ? pageOffset : 0)) * step;
        canvas.drawCircle(fillX, cy, radius, fillPaint);
    }
}
