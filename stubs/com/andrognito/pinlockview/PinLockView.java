// Stand-in for com.andrognito.pinlockview (not served by any registry): a number pad that collects
// a PIN of a set length, reports each change and calls onComplete when the PIN is full.
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class PinLockView extends LinearLayout {
    private static final String DELETE = "\u232B";
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};

    private final StringBuilder pin = new StringBuilder();
    private int pinLength = 4;
    private PinLockListener listener;
    private IndicatorDots indicatorDots;

    /**
     * XML attributes are ignored in this stub, so a pin length or keypad styling set in a layout
     * has no effect here. The library reads them from the AttributeSet, while this stub's length
     * changes only through setPinLength.
     */
    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (int col = 0; col < 3; col++) {
                final String key = KEYS[row * 3 + col];
                Button button = new Button(context);
                button.setText(key);
                if (key.isEmpty()) {
                    button.setVisibility(INVISIBLE);
                } else if (key.equals(DELETE)) {
                    button.setContentDescription("delete");
                }
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        press(key);
                    }
                });
                line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void press(String key) {
        if (key.equals(DELETE)) {
            if (pin.length() == 0) {
                return;
            }
            pin.setLength(pin.length() - 1);
        } else {
            if (pin.length() >= pinLength) {
                return;
            }
            pin.append(key);
        }
        if (indicatorDots != null) {
            indicatorDots.updateDots(pin.length());
        }
        if (listener == null) {
            return;
        }
        if (pin.length() == 0) {
            listener.onEmpty();
        } else if (pin.length() == pinLength) {
            listener.onComplete(pin.toString());
        } else {
            listener.onPinChange(pin.length(), pin.toString());
        }
    }

    public void attachIndicatorDots(IndicatorDots dots) {
        indicatorDots = dots;
        dots.initDots(pinLength);
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        pin.setLength(0);
        if (indicatorDots != null) {
            indicatorDots.initDots(pinLength);
        }
    }

    public void setPinLockListener(PinLockListener listener) {
        this.listener = listener;
    }

    public void resetPinLockView() {
        pin.setLength(0);
        if (indicatorDots != null) {
            indicatorDots.updateDots(0);
        }
    }
}
