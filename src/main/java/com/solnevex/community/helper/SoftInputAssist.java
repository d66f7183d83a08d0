package com.solnevex.community.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps the activity's content above the soft keyboard when the window itself is not resized for
 * it: while the keyboard is open the content's root view is shrunk to the visible part of the
 * window, and given back its full height when the keyboard closes. Call onResume, onPause and
 * onDestroy from the matching lifecycle methods.
 */
public class SoftInputAssist {

    private ViewGroup contentContainer;
    private View rootView;
    private ViewTreeObserver viewTreeObserver;
    private final Rect contentAreaOfWindowBounds = new Rect();
    private int usableHeightPrevious = 0;
    private int originalHeight;
    private final ViewTreeObserver.OnGlobalLayoutListener listener = this::possiblyResizeChildOfContent;

    public SoftInputAssist(Activity activity) {
        contentContainer = activity.findViewById(android.R.id.content);
        if (contentContainer != null && contentContainer.getChildCount() > 0) {
            rootView = contentContainer.getChildAt(0);
            originalHeight = rootView.getLayoutParams() != null
                    ? rootView.getLayoutParams().height : ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    public void onResume() {
        if (contentContainer == null || rootView == null) {
            return;
        }
        if (viewTreeObserver == null || !viewTreeObserver.isAlive()) {
            viewTreeObserver = rootView.getViewTreeObserver();
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener);
    }

    public void onPause() {
        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnGlobalLayoutListener(listener);
        }
    }

    public void onDestroy() {
        onPause();
        if (rootView != null && rootView.getLayoutParams() != null
                && rootView.getLayoutParams().height != originalHeight) {
            rootView.getLayoutParams().height = originalHeight;
            rootView.requestLayout();
        }
        rootView = null;
        contentContainer = null;
        viewTreeObserver = null;
    }

    private void possiblyResizeChildOfContent() {
        if (contentContainer == null || rootView == null || rootView.getLayoutParams() == null) {
            return;
        }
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
        int wanted = keyboardShown ? contentAreaOfWindowBounds.bottom - location[1] : originalHeight;
        if (rootView.getLayoutParams().height != wanted) {
            rootView.getLayoutParams().height = wanted;
            rootView.requestLayout();
        }
    }
}
