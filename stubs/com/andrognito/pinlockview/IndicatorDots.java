// Stand-in for com.andrognito.pinlockview (not served by any registry): a row of dots, one per PIN
// digit, filled for the digits entered so far.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class IndicatorDots extends LinearLayout {
    private static final int DOT_COLOR = 0xFF555555;

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dot size, spacing and colours are fixed in this stub, unlike the library, which reads
        // them from the view's XML attributes.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    void initDots(int pinLength) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (14 * density);
        int margin = (int) (6 * density);
        for (int i = 0; i < pinLength; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            addView(dot, lp);
        }
        updateDots(0);
    }

    void updateDots(int filled) {
        int stroke = Math.max(1, (int) (2 * getResources().getDisplayMetrics().density));
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setStroke(stroke, DOT_COLOR);
            shape.setColor(i < filled ? DOT_COLOR : 0);
            getChildAt(i).setBackground(shape);
        }
    }
}
