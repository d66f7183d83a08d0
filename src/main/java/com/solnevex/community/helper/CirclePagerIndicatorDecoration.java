/*
 * Draws page dots in a strip it reserves below every item of a horizontal RecyclerView. On each
 * redraw it centres one dim dot per adapter item along the strip. It then puts a white dot over
 * the first visible position, shifted toward the next dot by the fraction of that item that has
 * scrolled off to the left. All sizes are fixed multiples of the system screen density.
 */
package com.solnevex.community.helper;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Page dots under a horizontal, one-item-per-page RecyclerView. The dot of the first visible item
 * is highlighted, and the highlight slides to the next dot while the list scrolls.
 */
public class CirclePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read once, when the class loads, from the system display metrics.
     */
    private static final float DP = Resources.getSystem().getDisplayMetrics().density;
    private static final int COLOR_ACTIVE = Color.WHITE;
    /**
     * White with an alpha of 100 out of 255.
     */
    private static final int COLOR_INACTIVE = Color.argb(100, 255, 255, 255);

    /**
     * Height of the dot strip: 16 dp, reserved under every item by getItemOffsets.
     */
    private final int indicatorHeight = (int) (DP * 16);
    private final float indicatorRadius = DP * 3;
    private final float indicatorItemPadding = DP * 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePagerIndicatorDecoration() {
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int itemCount = adapter == null ? 0 : adapter.getItemCount();
        if (itemCount == 0) {
            return;
        }

        // Example with 3 items at density 2: radius 6, padding 16, total 6*2*3 + 2*16 = 68 px,
        // with no padding after the last dot.
        float totalWidth = indicatorRadius * 2 * itemCount + Math.max(0, itemCount - 1) * indicatorItemPadding;
        // This is the centre of the first dot. The example continues with step 28, which puts the
        // dot centres at startX, startX+28 and startX+56, and the row is centred in the width.
        float startX = (parent.getWidth() - totalWidth) / 2f + indicatorRadius;
        // Vertical centre of the reserved strip at the bottom of the parent.
        float y = parent.getHeight() - indicatorHeight / 2f;
        float step = indicatorRadius * 2 + indicatorItemPadding;

        paint.setColor(COLOR_INACTIVE);
        for (int i = 0; i < itemCount; i++) {
            c.drawCircle(startX + i * step, y, indicatorRadius, paint);
        }

        // The cast needs a LinearLayoutManager; with any other layout manager it throws
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // NO_POSITION means no item is laid out, and then only the dim dots stay drawn.
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }
        View activeChild = layoutManager.findViewByPosition(activePosition);
        float progress = 0f;
        if (activeChild != null && activeChild.getWidth() > 0) {
            // How far the first visible item has moved out to the left, 0..1.
            progress = -activeChild.getLeft() / (float) activeChild.getWidth();
        }
        // Example: position 1 with a child 1000 px wide and left at -250 gives a progress of 0.25,
        // so the white dot sits 7 px (a quarter of the 28 px step) past dot 1.
        float activeX = startX + activePosition * step;
        // On the last item the highlight never moves past the last dot, and everywhere else the
        // progress is clamped to 0..1.
        if (activePosition < itemCount - 1) {
            activeX += step * Math.max(0f, Math.min(1f, progress));
        }
        paint.setColor(COLOR_ACTIVE);
        c.drawCircle(activeX, y, indicatorRadius, paint);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets the strip as a bottom inset, so the dots are drawn over this empty space
        // and not over the content.
        outRect.bottom = indicatorHeight;
    }
}
