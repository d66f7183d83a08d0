package com.solnevex.community.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps the activity's content above the soft keyboard when the window itself is not resized for
 * it: while the keyboard is open the content's root view is shrunk to the visible part of the
 * window, and given back its height when the keyboard closes. Call onResume, onPause and
 * onDestroy from the matching lifecycle methods.
 */
public class SoftInputAssist {

    private final ViewGroup contentContainer;
    private final View rootView;
    private final int originalHeight;
    private ViewTreeObserver viewTreeObserver;
    private final Rect contentAreaOfWindowBounds = new Rect();
    private int usableHeightPrevious = 0;
    private final ViewTreeObserver.OnGlobalLayoutListener listener = this::possiblyResizeChildOfContent;

    public SoftInputAssist(Activity activity) {
        contentContainer = activity.findViewById(android.R.id.content);
        rootView = contentContainer.getChildAt(0);
        originalHeight = rootView.getLayoutParams().height;
    }

    public void onResume() {
        viewTreeObserver = rootView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(listener);
    }

    public void onPause() {
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnGlobalLayoutListener(listener);
        }
    }

    public void onDestroy() {
        rootView.getLayoutParams().height = originalHeight;
        rootView.requestLayout();
    }

    private void possiblyResizeChildOfContent() {
        contentContainer.getWindowVisibleDisplayFrame(contentAreaOfWindowBounds);
        int usableHeightNow = contentAreaOfWindowBounds.height();
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        usableHeightPrevious = usableHeightNow;
        int fullHeight = contentContainer.getRootView().getHeight();
        // More than a quarter of the screen hidden: the keyboard is showing.
        boolean keyboardShown = fullHeight - usableHeightNow > fullHeight / 4;
        int[] location = new int[2];
        contentContainer.getLocationOnScreen(location);
        rootView.getLayoutParams().height = keyboardShown ? contentAreaOfWindowBounds.bottom - location[1] : originalHeight;
        rootView.requestLayout();
    }
}
