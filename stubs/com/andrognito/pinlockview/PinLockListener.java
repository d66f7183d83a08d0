// Stand-in for com.andrognito.pinlockview (not served by any registry): what a PinLockView reports.
package com.andrognito.pinlockview;

public interface PinLockListener {
    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}
